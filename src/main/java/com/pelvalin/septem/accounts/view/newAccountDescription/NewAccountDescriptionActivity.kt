/*
 * Shows the description of an account type before it is opened. The activity hands its intent
 * extras to NewAccountDescriptionViewModel as the Bundle argument and renders each State it emits
 * through showInfo. showInfo switches between a progress bar, the content and a toast. The open
 * button forwards the same contract type to ApplicationActivity.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.application.view.ApplicationActivity
import com.pelvalin.septem.databinding.ActivityNewAccountDescriptionBinding

import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class NewAccountDescriptionActivity : BaseActivity() {

    /**
     * Created on first use from the view with id root, so that view must already be in place when
     * onCreate first touches binding.
     */
    private val binding by viewBinding(ActivityNewAccountDescriptionBinding::bind, R.id.root)

    private lateinit var featuresAdapter: FeaturesAdapter
    private lateinit var documentsAdapter: DocumentsAdapter

    private lateinit var viewModel: NewAccountDescriptionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Both adapters are assigned before the view model is observed because showInfo calls
        // setItems on them, and reading an unassigned lateinit field throws.
        featuresAdapter = FeaturesAdapter()
        documentsAdapter = DocumentsAdapter { _ -> false }

        // The view model reads the contract type from these extras under the same
        // CONTRACT_TYPE_KEY string.
        viewModel = ViewModels.get(NewAccountDescriptionViewModel::class.java, this) {
            bind(Bundle::class.java).toInstance(intent.extras)
        }

        viewModel.info().observe(this, ::showInfo)

        with(binding.accountFeatures) {
            layoutManager = LinearLayoutManager(this@NewAccountDescriptionActivity)
            adapter = featuresAdapter
        }

        with(binding.accountDocuments) {
            layoutManager = LinearLayoutManager(this@NewAccountDescriptionActivity)
            adapter = documentsAdapter
        }

        binding.openAccountButton.setOnClickListener {
            // If the extra is absent, contract type 0 is forwarded.
            startActivity(
                ApplicationActivity.newIntent(this, intent.getIntExtra(CONTRACT_TYPE_KEY, 0))
            )
        }
    }

    /**
     * Loading shows only the progress bar, Completed shows only the filled content, and Error
     * hides both and shows the error as a short toast.
     */
    private fun showInfo(state: State<AccountDescription>) {
        when (state) {
            is State.Loading -> {
                binding.content.isVisible = false
                binding.progressBar.isVisible = true
            }
            is State.Completed<AccountDescription> -> {
                binding.content.isVisible = true
                binding.progressBar.isVisible = false

                val data = state.data
                binding.accountName.text = data.name

                binding.accountTariff.isVisible = data.tariff.isNotEmpty()
                binding.accountTariff.text = data.tariff
                featuresAdapter.setItems(data.features)

                // The documents header and text show if either documentsText is non-empty or there
                // is at least one document, so a null text with two documents still shows both
                // views.
                val hasDocuments =
                    !data.documentsText.isNullOrEmpty() || data.documents.isNotEmpty()
                binding.documentsTitle.isVisible = hasDocuments
                binding.documentsText.isVisible = hasDocuments
                binding.documentsText.text = data.documentsText
                documentsAdapter.setItems(data.documents)
            }
            is State.Error -> {
                binding.content.isVisible = false
                binding.progressBar.isVisible = false
                Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getLayoutResourceId() = R.layout.activity_new_account_description

    companion object {

        const val CONTRACT_TYPE_KEY = "CONTRACT_TYPE_KEY"

        @JvmStatic
        fun intent(context: Context, contractType: Int): Intent {
            // Building the launch intent here stores the extra under the key that onCreate and the
            // view model read.
            return Intent(context, NewAccountDescriptionActivity::class.java).apply {
                putExtra(CONTRACT_TYPE_KEY, contractType)
            }
        }
    }
}
