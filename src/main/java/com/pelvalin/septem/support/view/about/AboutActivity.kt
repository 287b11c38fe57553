/*
 * Shows the application description from AboutViewModel. It switches between a progress bar, an
 * error toast and HTML text as the observed state changes. onCreate gets the view model before
 * subscribing to it. The toolbar's up button reuses the back path, so both exits play the same
 * slide animation.
 */
package com.pelvalin.septem.support.view.about

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ActivityAboutBinding
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class AboutActivity : AppCompatActivity(R.layout.activity_about) {

    private lateinit var viewModel: AboutViewModel

    private val binding: ActivityAboutBinding by viewBinding(
        ActivityAboutBinding::bind,
        R.id.root
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModels.get<AboutViewModel>(this)

        // Observing with the activity as lifecycle owner ties delivery of states to this screen's
        // lifecycle.
        viewModel.applicationDescription().observe(this, this::setResult)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            item.itemId == android.R.id.home -> {
                // Up is routed through onBackPressed so it finishes with the slide animation.
                // Super is still called below, and its result is returned.
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Set after super.onBackPressed so the animation applies to the transition that finishing
        // starts.
        overridePendingTransition(
            R.anim.animation_slide_in_left,
            R.anim.animation_slide_out_right
        )
    }

    private fun setResult(result: State<String>) = when(result){
        is State.Loading -> {
            with(binding) {
                applicationDescription.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }
        }

        is State.Error -> with(binding) {
            applicationDescription.visibility = View.GONE
            progressBar.visibility = View.GONE
            Toast.makeText(this@AboutActivity, result.error, Toast.LENGTH_SHORT).show()
        }

        is State.Completed -> with(binding) {
            applicationDescription.visibility = View.VISIBLE
            val data = result.data
            applicationDescription.movementMethod = LinkMovementMethod.getInstance()
            // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the single-argument form.
            // LinkMovementMethod above makes links in the HTML clickable.
            applicationDescription.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY)
            else
                Html.fromHtml(data)
            progressBar.visibility = View.GONE
        }
    }
}
