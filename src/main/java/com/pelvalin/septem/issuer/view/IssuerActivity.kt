/*
 * Shows an issuer's details and credit ratings on a screen launched with a security id and a short
 * name. The intent extras go to an IssuerViewModel, and each State it emits goes to showIssuer.
 * Loading shows only the progress bar, Error hides the content and the progress bar and shows a
 * toast, and Completed fills the content views and the ratings list. The toolbar's close button
 * finishes the activity with a slide-down transition.
 */
package com.pelvalin.septem.issuer.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.databinding.ActivityIssuerBinding
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class IssuerActivity : BaseActivity() {

    /**
     * The binding is looked up from the view with id root, inside the layout returned by
     * getLayoutResourceId.
     */
    private val binding by viewBinding(ActivityIssuerBinding::bind, R.id.root)

    override fun getLayoutResourceId() = R.layout.activity_issuer

    private lateinit var viewModel: IssuerViewModel

    private lateinit var adapter: RatingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        binding.toolbar.setNavigationOnClickListener {
            finish()
            overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down)
        }
        // The launching intent's extras, including the two keys written by intent(), are bound as
        // the Bundle that the view model is built with.
        viewModel = ViewModels.get(IssuerViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras)
        }
        viewModel.securityIssuer().observe(this, ::showIssuer)
        adapter = RatingAdapter()
        binding.ratingsList.layoutManager = LinearLayoutManager(this)
        binding.ratingsList.adapter = adapter
    }

    private fun showIssuer(result: State<IssuerItem>) {
        when (result) {
            State.Loading -> {
                binding.content.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.content.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this, result.error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                binding.content.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                val issuerInfo = result.data
                // The short name passed to intent() takes priority over the loaded issuer name,
                // which is used only when that extra is absent.
                binding.toolbar.title = intent.extras?.getString(SHORT_NAME_KEY) ?: issuerInfo.name
                binding.issuerName.text = issuerInfo.name
                binding.industryName.setText(issuerInfo.industry)
                binding.issuerDescription.setText(issuerInfo.textDescription)
                binding.issuerWebsite.text = issuerInfo.url
                // url is read once, so the visibility rule and the click listener below test the
                // same value; a null, empty or whitespace-only url hides the link.
                val url = issuerInfo.url
                binding.issuerWebsite.visibility = if (url == null || url.isBlank()) View.GONE else View.VISIBLE
                // A new listener replaces the previous one on every Completed state, so clicks
                // always open the most recently loaded url.
                binding.issuerWebsite.setOnClickListener {
                    if (url == null || url.isBlank()) return@setOnClickListener
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    // If no installed app can open the URI, startActivity throws
                    // ActivityNotFoundException; it is shown as a short toast instead of crashing
                    // the screen.
                    try {
                        startActivity(intent)
                    } catch (activityNotFound: ActivityNotFoundException) {
                        Toast.makeText(this, "Что-то пошло не так", Toast.LENGTH_SHORT).show()
                    }
                }
                adapter.setItems(issuerInfo.creditRatings)
            }
        }
    }

    companion object {
        const val SECURITY_ID_KEY = "SECURITY_ID_KEY"
        const val SHORT_NAME_KEY = "SHORT_NAME_KEY"

        /**
         * Builds the launch intent with both extras this activity reads: the security id for the
         * view model's Bundle and the short name for the toolbar title.
         */
        @JvmStatic
        fun intent(context: Context, securityId: Int, shortName: String) =
            Intent(context, IssuerActivity::class.java).apply {
                putExtra(SECURITY_ID_KEY, securityId)
                putExtra(SHORT_NAME_KEY, shortName)
            }
    }
}
