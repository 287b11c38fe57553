/*
 * Shows one account's details. The account id arrives as an Intent extra, the whole extras Bundle
 * is handed to the view model, and the view model's info() LiveData drives showInfo. Each State
 * toggles between a progress bar, an error toast and the filled content. Tapping a signed document
 * opens DocumentViewActivity with that document's id and name.
 */
package com.pelvalin.septem.accounts.view.accountInfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.activity.DocumentViewActivity
import com.pelvalin.septem.accounts.view.newAccountDescription.FeaturesAdapter
import com.pelvalin.septem.databinding.ActivityAccountInfoBinding
import kotlin.jvm.JvmStatic
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class AccountInfoActivity : BaseActivity() {
    companion object {
        /**
         * This is the extra key that intent() writes. The view model receives the entire extras
         * Bundle, this key included.
         */
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"

        @JvmStatic
        fun intent(context: Context, accountId: Int) = Intent(context, AccountInfoActivity::class.java)
            .putExtra(ACCOUNT_ID_KEY, accountId)
    }

    /**
     * The binding is resolved from the view with id root, so the inflated layout must contain that
     * id.
     */
    private val binding: ActivityAccountInfoBinding by viewBinding(R.id.root)
    private lateinit var viewModel: AccountInfoViewModel
    private lateinit var featuresAdapter: FeaturesAdapter
    private lateinit var documentsAdapter: DocumentsAdapter

    @LayoutRes
    override fun getLayoutResourceId() = R.layout.activity_account_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up navigation finishes this activity instead of navigating to a parent screen.
        binding.toolbar.setNavigationOnClickListener { finish() }

        featuresAdapter = FeaturesAdapter()
        documentsAdapter = DocumentsAdapter(::onSignedDocumentClick)

        // The block binds the Bundle type to the launch extras. These can be null if the activity
        // was started without the intent() factory.
        viewModel = ViewModels.get(AccountInfoViewModel::class.java, this) {
            bind(Bundle::class.java)
                .toInstance(intent.extras)
        }

        // The observer is tied to this activity's lifecycle, so showInfo only runs while the
        // activity is active.
        viewModel.info().observe(this, ::showInfo)

        binding.accountFeatures.layoutManager = LinearLayoutManager(this)
        binding.accountFeatures.adapter = featuresAdapter

        binding.accountDocuments.layoutManager = LinearLayoutManager(this)
        binding.accountDocuments.adapter = documentsAdapter
    }

    private fun showInfo(state: State<AccountInfo>) {
        when (state) {
            State.Loading -> {
                binding.content.isVisible = false
                binding.progressBar.isVisible = true
            }
            is State.Error -> {
                // On error both the content and the spinner are hidden, so only the toast is left
                // on screen.
                binding.content.isVisible = false
                binding.progressBar.isVisible = false
                Toast.makeText(this, state.error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                binding.content.isVisible = true
                binding.progressBar.isVisible = false

                binding.accountIcon.setImageResource(state.data.icon)
                binding.accountName.text = state.data.name
                binding.accountNumberAndDate.text = state.data.numberAndDate
                // The text is set even when it is null; the view is simply gone.
                binding.accountEndDate.isGone = state.data.endDate == null
                binding.accountEndDate.text = state.data.endDate
                // Tariff is never null, but an empty Spanned still hides the row.
                binding.accountTariff.isGone = state.data.tariff.isEmpty()
                binding.accountTariff.text = state.data.tariff

                featuresAdapter.setItems(state.data.features)

                // The title and text are shown if either source has content. For example, if
                // documentsText is null and there is one signed document, both views become
                // visible and the text view stays blank.
                val isDocumentsNotEmpty = !state.data.documentsText.isNullOrEmpty() ||
                    state.data.documents.isNotEmpty()

                binding.documentsTitle.isVisible = isDocumentsNotEmpty
                binding.documentsText.isVisible = isDocumentsNotEmpty
                binding.documentsText.text = state.data.documentsText

                // The list is passed even when it is empty, so items from an earlier state get
                // replaced.
                documentsAdapter.setItems(state.data.documents)
            }
        }
    }

    /**
     * Only Signed documents reach this handler, and it passes their id and name on to
     * DocumentViewActivity.
     */
    private fun onSignedDocumentClick(document: AccountInfo.Document.Signed) {
        startActivity(DocumentViewActivity.newIntent(this, document.id, document.name))
    }
}
