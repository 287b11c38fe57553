/*
 * Shows the description of an IIS account and lets the user start opening one. In onCreate it
 * builds the list adapters and both view models. onViewCreated then logs a screen view, binds the
 * RecyclerViews and subscribes showInfo to the view model's info output. showInfo switches between
 * a progress bar, the filled content and an error toast. Every onResume asks the view model to
 * update the data. The open button logs a click, may start a one-shot Pnd check service, then
 * either shows a blocking dialog or opens ApplicationActivity for the IIS account type.
 */
package com.pelvalin.septem.accounts.view.newIisAccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.newAccountDescription.AccountDescription
import com.pelvalin.septem.accounts.view.newAccountDescription.DocumentsAdapter
import com.pelvalin.septem.accounts.view.newAccountDescription.FeaturesAdapter
import com.pelvalin.septem.analytics.AnalyticsViewModel
import com.pelvalin.septem.analytics.EventDetail
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.application.view.ApplicationActivity
import com.pelvalin.septem.databinding.FragmentNewIisAccountBinding
import com.pelvalin.septem.periodic.PndCheckSmevResultService
import com.pelvalin.septem.pnd.domain.PndBlockState
import com.pelvalin.septem.pnd.view.PndBlockDialog
import com.pelvalin.septem.helpers.PndHelper
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import androidx.lifecycle.ViewModelProvider

class NewIisAccountFragment : Fragment(R.layout.fragment_new_iis_account) {

    private val binding by viewBinding(FragmentNewIisAccountBinding::bind)

    private lateinit var viewModel: NewIisAccountViewModel

    private lateinit var featuresAdapter: FeaturesAdapter
    private lateinit var documentsAdapter: DocumentsAdapter
    private lateinit var analyticsViewModel: AnalyticsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        featuresAdapter = FeaturesAdapter()

        // Only the three document titles below produce an analytics event, and any other title is
        // ignored. The lambda reads analyticsViewModel, which is assigned further down in
        // onCreate, so the callback must not run before onCreate completes.
        documentsAdapter = DocumentsAdapter {
            when (it) {
                "Регламент брокерского обслуживания" -> analyticsViewModel.sendEvent(
                    EventName(
                        ScreenName.ASSETS_IIS,
                        null,
                        EventType.CLICK_ON_LINK,
                        EventDetail.REGLAMENT
                    )
                )
                "Уведомления и декларации" -> analyticsViewModel.sendEvent(
                    EventName(
                        ScreenName.ASSETS_IIS,
                        null,
                        EventType.CLICK_ON_LINK,
                        EventDetail.UVEDOMLENIE_DEKLARACIA
                    )
                )
                "Договор на ведение ИИС" -> analyticsViewModel.sendEvent(
                    EventName(
                        ScreenName.ASSETS_IIS,
                        null,
                        EventType.CLICK_ON_LINK,
                        EventDetail.DOGOVOR_IIS
                    )
                )
            }
            // The callback returns false for every title, whether or not it matched.
            false
        }

        // Both view models are scoped to this fragment. The Toothpick factory only builds an
        // instance when the provider holds none yet, so a recreated fragment receives the existing
        // view model.
        viewModel = ViewModelProvider(
            this,
            ToothpickFactory(LifecycleScope(this).bind { }.get())
        )[NewIisAccountViewModel::class.java]

        analyticsViewModel = ViewModelProvider(
            this,
            ToothpickFactory(LifecycleScope(this).bind { }.get())
        )[AnalyticsViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsViewModel.sendEvent(
            EventName(ScreenName.ASSETS_IIS, null, EventType.SCREEN_VIEW, null)
        )
        // Observing with viewLifecycleOwner ties rendering to the view's lifetime, which matters
        // because showInfo writes to binding.
        viewModel.info().observe(viewLifecycleOwner, ::showInfo)

        binding.accountFeatures.layoutManager = LinearLayoutManager(requireContext())
        binding.accountFeatures.adapter = featuresAdapter

        binding.accountDocuments.layoutManager = LinearLayoutManager(requireContext())
        binding.accountDocuments.adapter = documentsAdapter

        binding.openAccountButton.setOnClickListener {
            analyticsViewModel.sendEvent(
                EventName(ScreenName.ASSETS_IIS, null, EventType.CLICK_ON_BUTTON, EventDetail.ACCOUNT_OPEN)
            )
            // This check runs before the block check and independently of it, so the service can
            // start even when the block dialog is then shown.
            if (PndHelper.getInstance().isPndCheckInProgress) {
                // Запускаем сервис опроса СМЭВ
                requireActivity().startService(
                    Intent(
                        context,
                        PndCheckSmevResultService::class.java
                    ).putExtra("pnd_check_service_one_execution_only", true)
                )
            }

            if (PndHelper.getInstance().isPndBlocksOperations) {
                // When operations are blocked, the dialog replaces navigation and
                // ApplicationActivity is not started.
                PndBlockDialog.newInstance(PndBlockState.PND_OPERATIONS_BLOCKED)
                    .show(
                        requireFragmentManager(),
                        "pnd_block_dialog"
                    )
            } else {
                val intent = ApplicationActivity.newIntent(
                    requireContext(),
                    AccountType.IIS.type
                )
                startActivity(intent)
            }
        }
    }

    private fun showInfo(info: State<AccountDescription>) = when (info) {
        State.Loading -> {
            binding.content.isVisible = false
            binding.progressBar.isVisible = true
        }
        is State.Completed -> {
            binding.content.isVisible = true
            binding.progressBar.isVisible = false
            binding.accountName.text = info.data.name

            // An empty tariff string hides the tariff view, but its text is still set to the empty
            // value.
            binding.accountTariff.isVisible = info.data.tariff.isNotEmpty()
            binding.accountTariff.text = info.data.tariff

            featuresAdapter.setItems(info.data.features)

            // The documents header and text show when either part has content. For example, null
            // documentsText with one document gives true, while null text and an empty list hide
            // both.
            val isDocumentsVisible =
                info.data.documentsText.isNullOrEmpty().not() || info.data.documents.isEmpty().not()
            binding.documentsTitle.isVisible = isDocumentsVisible
            binding.documentsText.isVisible = isDocumentsVisible

            binding.documentsText.text = info.data.documentsText

            documentsAdapter.setItems(info.data.documents)
        }
        is State.Error -> {
            binding.content.isVisible = false
            binding.progressBar.isVisible = false
            // On error both content and progress are hidden, leaving only the toast with the error
            // message.
            Toast.makeText(requireContext(), info.error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onViewCreated, so the data is
        // requested again each time the user returns to this screen.
        viewModel.update()
    }
}
