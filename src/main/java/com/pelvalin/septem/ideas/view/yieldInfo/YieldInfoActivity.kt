/*
 * Shows a static screen with the yield explanation text under a toolbar that serves as the action
 * bar; callers get the launch Intent from the companion's intent().
 */
package com.pelvalin.septem.ideas.view.yieldInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ActivityYieldInfoBinding

class YieldInfoActivity : AppCompatActivity(R.layout.activity_yield_info) {

    /**
     * Binds to the view with id root inside the layout passed to the constructor, so
     * activity_yield_info must contain that id.
     */
    private val binding: ActivityYieldInfoBinding by viewBinding(ActivityYieldInfoBinding::bind, R.id.root)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            setSupportActionBar(includeViewToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The up arrow only finishes this activity.
            includeViewToolbar.toolbar.setNavigationOnClickListener { finish() }
            yieldInfo.setText(R.string.yield_info_text)
        }
    }

    companion object {

        @JvmStatic
        fun intent(context: Context): Intent {
            return Intent(context, YieldInfoActivity::class.java)
        }
    }
}
