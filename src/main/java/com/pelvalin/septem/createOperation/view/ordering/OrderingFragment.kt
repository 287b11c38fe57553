/*
 * Shows a summary of an order about to be placed, asks the user to confirm it with an SMS code,
 * and then opens a success or failure dialog. The arguments built by `instance` are bound as a
 * `Bundle` into the Toothpick scope that creates `OrderingViewModel`. `onViewCreated` subscribes
 * to the view model's streams. Tapping the get-SMS button, or resend in the input view, calls
 * `getSmsBtnClicked`. Its `firstStepResult` reveals the code input, and the entered code goes back
 * through `smsCodeEntered`. The `completed` stream ends the flow with a dialog in
 * `childFragmentManager`.
 */
package com.pelvalin.septem.createOperation.view.ordering

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelvalin.septem.R
import com.pelvalin.septem.createOperation.view.orderResult.failure.OrderFailureFragment
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment
import com.pelvalin.septem.databinding.FragmentOrderingBinding
import com.pelvalin.septem.sms.view.InputSMSView
import com.pelvalin.septem.sms.view.VerifySmsItem

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

import toothpick.Scope
import toothpick.config.Module

/**
 * Implementing `InputSmsCallback` lets `binding.inputSms` report code entry and resend taps here,
 * and both are forwarded to the view model.
 */
class OrderingFragment : Fragment(R.layout.fragment_ordering),
    InputSMSView.InputSmsCallback {

    /**
     * The binding comes from the fragment's view, so this code touches it only from view callbacks
     * and observers tied to `viewLifecycleOwner`.
     */
    private val binding by viewBinding(FragmentOrderingBinding::bind)

    /**
     * The scope and view model are built on first access in `onViewCreated`, and
     * `ViewModelProvider` keyed on this fragment returns the same instance when the view is
     * recreated.
     */
    private val viewModel: OrderingViewModel by lazy {
        // Fragment arguments are exposed to the view model scope only when present
        val scope: Scope = LifecycleScope(this).bind {
            arguments?.let { bind(Bundle::class.java).toInstance(it) }
        }.get()
        ViewModelProvider(this, ToothpickFactory(scope)).get(OrderingViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `orderingDetails`, `firstStepResult` and `completed` are observed as `State` wrappers,
        // while the `observeData` streams hand their callbacks a bare value.
        viewModel.orderingDetails().observe(viewLifecycleOwner, ::showDetails)
        viewModel.phone().observeData(viewLifecycleOwner) {
            binding.sms.getSmsTitle.text = it
        }

        binding.includeViewToolbar.toolbar.apply {
            setTitle(R.string.ordering_title)
            setNavigationIcon(R.drawable.ic_back_arrow_white)
            setNavigationOnClickListener {
                // `activity` is nullable, so the back tap does nothing if the fragment is
                // detached.
                activity?.onBackPressed()
            }
        }

        viewModel.firstStepResult().observe(viewLifecycleOwner, ::onSendSms)
        viewModel.attemptsCount().observeData(viewLifecycleOwner, ::updateAttemptsCount)
        viewModel.smsLimitExceed().observeData(viewLifecycleOwner, ::smsLimitExceed)
        viewModel.completed().observe(viewLifecycleOwner, ::complete)

        binding.sms.getSmsButton.setOnClickListener {
            viewModel.getSmsBtnClicked()
        }

    }

    /**
     * Loading shows only the spinner, Error hides all three areas and toasts the message, and
     * Completed shows content and the SMS request block before filling the fields.
     */
    private fun showDetails(state: State<OrderingDetails>) {
        when (state) {
            State.Loading -> {
                binding.content.isVisible = false
                binding.sms.root.isVisible = false
                binding.progressBar.isVisible = true
            }
            is State.Error -> {
                binding.content.isVisible = false
                binding.sms.root.isVisible = false
                binding.progressBar.isVisible = false
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_LONG).show()
            }
            is State.Completed -> {
                binding.content.isVisible = true
                binding.sms.root.isVisible = true
                binding.progressBar.isVisible = false

                with(state.data) {
                    // With a null warning the subtitle is left untouched, so it keeps whatever
                    // visibility and text it already had.
                    if (sellWarning != null) {
                        binding.sms.getSmsSubTitle.isVisible = true
                        binding.sms.getSmsSubTitle.text = sellWarning
                    }
                    binding.isin.text = securityNumber
                    binding.ideaName.text = ideaName
                    binding.rating.rating = rating

                    binding.categoryTitle.text = categoryTitle
                    binding.category.text = category

                    // A null `validDate` is shown as the "valid until execution" string resource.
                    binding.validDate.text = validDate ?: getString(R.string.ordering_validity_until_execution)
                    binding.price.text = price

                    // One flag controls both the best price value and its label, so they appear or
                    // hide together.
                    binding.bestPrice.isVisible = bestPriceVisibility
                    binding.bestPrice.text = bestPrice
                    binding.bestPriceLabel.isVisible = bestPriceVisibility
                    binding.bestPriceLabel.text = bestPriceLabel

                    binding.volume.text = volume
                    binding.totalPrice.text = totalPrice
                }
            }
        }
    }


    /**
     * Loading swaps the get-SMS button for a spinner, and Error swaps it back, showing a toast
     * only when a message exists. Completed hides the request block and opens the code input.
     */
    private fun onSendSms(state: State<VerifySmsItem>) {
        when (state) {
            is State.Loading -> {
                binding.sms.getSmsButton.isVisible = false
                binding.sms.smsProgressBar.isVisible = true

            }
            is State.Error -> {
                binding.sms.getSmsButton.isVisible = true
                binding.sms.smsProgressBar.isVisible = false
                state.error?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                }
            }
            is State.Completed -> {
                // The request block is hidden once the first code is sent, and the code input then
                // takes over.
                if (binding.sms.root.isVisible) {
                    binding.sms.root.isVisible = false
                }
                showInputSmsView(state.data)
                binding.sms.smsProgressBar.isVisible = false
            }
        }
    }

    /**
     * The timeout from the item is formatted into the limit message, and the button is restored so
     * the user can try again later.
     */
    private fun smsLimitExceed(item: VerifySmsItem) {
        Toast.makeText(requireContext(), getString(R.string.ordering_sms_limit, item.timeout), Toast.LENGTH_SHORT)
            .show()
        binding.sms.smsProgressBar.isVisible = false
        binding.sms.getSmsButton.isVisible = true
    }

    /**
     * The callback is set and the slide-in plays only when the input view is still hidden. Later
     * resends just refresh its attempts and timer through `resendSucceed`.
     */
    private fun showInputSmsView(data: VerifySmsItem) {
        val animationSlideIn = AnimationUtils.loadAnimation(requireContext(), R.anim.animation_slide_in_up)
        if (!binding.inputSms.isVisible) {
            binding.inputSms.setCallback(this)
            binding.inputSms.startAnimation(animationSlideIn)
            binding.inputSms.isVisible = true
        }
        // `timeout` is converted with `toInt` because `resendSucceed` takes an Int.
        binding.inputSms.resendSucceed(attemptsCount = data.attemptsLeft, timeout = data.timeout.toInt())
    }

    override fun smsCodeEntered(smsCode: String) {
        viewModel.smsCodeEntered(smsCode)
    }

    /**
     * Resend uses the same view model call as the first request, so its result also arrives
     * through `onSendSms`.
     */
    override fun resendBtnClicked() {
        viewModel.getSmsBtnClicked()
    }


    /**
     * Each emission lowers the input view's attempts by one, whatever value is emitted.
     */
    private fun updateAttemptsCount(count: Int) {
        binding.inputSms.decreaseAttemptsNumber()
    }

    /**
     * Loading changes nothing, and both outcomes hide the code input before showing their dialog.
     * The tags identify the dialogs in the child fragment manager.
     */
    private fun complete(state: State<CompletedInfo>) {
        when (state) {
            is State.Loading -> Unit
            is State.Error -> {
                binding.inputSms.isVisible = false
                val orderFailureFragment = OrderFailureFragment.instance(state.error)
                orderFailureFragment.show(childFragmentManager, "order_failure")
            }
            is State.Completed -> {
                binding.inputSms.isVisible = false
                val data = state.data
                val orderSuccessFragment =
                    OrderSuccessFragment.instance(
                        accountId = data.accountId,
                        ideaName = data.ideaName,
                        isin = data.isin,
                        ideaOfferPrice = data.offerPrice,
                        ideaBidPrice = data.bidPrice,
                        volume = data.volume,
                        commission = data.commission,
                        mode = data.mode.mode,
                        ideaType = data.ideaType.type,
                    )
                orderSuccessFragment.show(childFragmentManager, "order_success")
            }
        }
    }

    override fun onDestroyView() {
        // The input view is cleaned up before `super.onDestroyView`, while the binding can still
        // reach it.
        binding.inputSms.onDestroyView()
        super.onDestroyView()
    }

    /**
     * These keys name the entries of the argument `Bundle` that is bound into the view model's
     * scope.
     */
    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val IDEA_ID_KEY = "IDEA_ID_KEY"
        const val IDEA_NAME_KEY = "IDEA_NAME_KEY"
        const val VOLUME_KEY = "VOLUME_KEY"

        const val MODE_KEY = "MODE_KEY"

        const val ASSET_ID_KEY = "ASSET_ID_KEY"

        const val IDEA_OFFER_PRICE_KEY = "IDEA_OFFER_PRICE_KEY"
        const val IDEA_BID_PRICE_KEY = "IDEA_BID_PRICE_KEY"
        const val IDEA_CLEAR_PRICE_PERCENT_KEY = "IDEA_CLEAR_PRICE_PERCENT_KEY"
        const val IDEA_TYPE_KEY = "IDEA_TYPE_KEY"

        /**
         * Builds the fragment with its order parameters packed into arguments. Every value is
         * stored under its key, except that `assetId` is written only when it is non-null.
         */
        fun instance(
            accountId: Int,
            ideaId: Int,
            ideaName: String,
            ideaOfferPrice: Double,
            ideaBidPrice: Double,
            clearPricePercentEntered: Double,
            assetId: Int?,
            volume: Int,
            mode: Int,
            ideaType: Int
        ): OrderingFragment {
            val fragment = OrderingFragment()
            val bundle = Bundle().apply {
                putInt(ACCOUNT_ID_KEY, accountId)
                putInt(IDEA_ID_KEY, ideaId)
                putString(IDEA_NAME_KEY, ideaName)
                putDouble(IDEA_OFFER_PRICE_KEY, ideaOfferPrice)
                putDouble(IDEA_BID_PRICE_KEY, ideaBidPrice)
                putDouble(IDEA_CLEAR_PRICE_PERCENT_KEY, clearPricePercentEntered)
                putInt(VOLUME_KEY, volume)
                putInt(MODE_KEY, mode)
                // A null `assetId` leaves `ASSET_ID_KEY` out of the bundle entirely. For example,
                // `assetId = null` yields nine entries instead of ten.
                assetId?.let {
                    putInt(ASSET_ID_KEY, it)
                }
                putInt(IDEA_TYPE_KEY, ideaType)
            }

            // Arguments are set before the fragment is attached, so the lazy view model scope
            // finds them on first use.
            fragment.arguments = bundle
            return fragment
        }
    }
}
