/*
 * Shows a blocking error screen that the user can leave only with its OK button, since back does
 * nothing. An OK tap goes to the view model, which resets the manager flag and emits a result. The
 * activity then disables the button and closes its whole task.
 */
package com.pelvalin.septem.yango_broken.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ActivityYangoBrokenBinding
import ru.cylevik.architecture.mvvm.ViewModels
import toothpick.config.Module

class YangoBrokenActivity : AppCompatActivity() {

    companion object {
        fun instance(context: Context): Intent {
            return Intent(context, YangoBrokenActivity::class.java).apply {
                // NEW_TASK lets a non-activity context start this screen, and CLEAR_TASK removes
                // the screens already in that task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }

    private val binding by viewBinding<ComponentActivity, ActivityYangoBrokenBinding>(
            viewBinder = { activity ->
                ActivityYangoBrokenBinding.bind(ActivityCompat.requireViewById(activity, R.id.root))
            }
    )

    private val viewModel: YangoBrokenViewModel
            by lazy { ViewModels.get(YangoBrokenViewModel::class.java, this) {
                // The launching intent is bound into the view model's scope when it is present.
                intent?.let { bind(Intent::class.java).toInstance(it) }
            } }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yango_broken)

        viewModel.okClickedResult().observeData(this, ::doAction)

        binding.ok.setOnClickListener { viewModel.okClicked() }
    }

    override fun onBackPressed() {
        // Back pressing is prohibited
    }

    private fun doAction(any: Any) {
        // Disabling OK stops repeat taps while the task closes.
        binding.ok.isEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            finishAffinity()
        }
    }
}
