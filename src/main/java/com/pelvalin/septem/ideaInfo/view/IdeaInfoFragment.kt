/*
 * Shows the details of one investment idea and lets the user pick an amount on a seek bar and make
 * an offer. onCreate builds the view model through a Toothpick factory scoped to the fragment's
 * lifecycle, and binds an error adapter and the fragment's arguments bundle into that scope.
 * onViewCreated forwards clicks, switch changes and seek bar moves to the view model. It also
 * observes three streams: one-shot actions handed to IdeaInfoActionImplWrapper, the full idea
 * state drawn by showData and setData, and recalculated values drawn by updateData. The seek bar
 * position is shared state: setData seeds it from the model, moves report it to the view model,
 * and the purchase actions read it back.
 */
package com.pelvalin.septem.ideaInfo.view

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.FragmentIdeaInfoBinding
import com.pelvalin.septem.helpers.AssetsHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoModel
import com.pelvalin.septem.dialogs.DialogDemoMode
import com.squareup.picasso.Picasso
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class IdeaInfoFragment : Fragment(R.layout.fragment_idea_info), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The delegate binds to the view inflated from R.layout.fragment_idea_info, so it can only be
     * used while the fragment's view exists, from onViewCreated on.
     */
    val binding: FragmentIdeaInfoBinding by viewBinding(FragmentIdeaInfoBinding::bind)
    private lateinit var viewModel: IdeaInfoViewModel
    private lateinit var ideaInfoActionImplWrapper: IdeaInfoActionImplWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate, where requireActivity() is already valid. Every navigation, dialog
        // and error message below goes through this wrapper.
        ideaInfoActionImplWrapper = IdeaInfoActionImplWrapper(requireActivity())

        // ViewModelProvider keeps the view model across configuration changes. The Toothpick scope
        // passes it the ErrorAdapter and the arguments bundle, which holds the ids written by
        // instance().
        viewModel = ViewModelProvider(this, ToothpickFactory(
            LifecycleScope(this).bind {
                bind(RxViewOutput.ErrorAdapter::class.java)
                    .toInstance(ErrorAdapter(requireContext()))
                bind(Bundle::class.java).toInstance(arguments)
            }.get()
        )).get(IdeaInfoViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigationClicked()
        }

        binding.swipeContainer.setOnRefreshListener(this)
        binding.swipeContainer.setColorSchemeResources(
            R.color.color_blue_two, R.color.color_canary_yellow
        )

        // Each action maps to exactly one UI effect. The two actions at the end are ignored on
        // this screen.
        viewModel.action().observeData(viewLifecycleOwner) { action ->
            when (action) {
                IdeaInfoAction.OpenYieldInfoActivity -> ideaInfoActionImplWrapper.openYieldInfoActivity()
                is IdeaInfoAction.OpenIssuerActivity -> ideaInfoActionImplWrapper.openIssuerScreen(
                    action.securityId,
                    action.shortName
                )
                IdeaInfoAction.CloseScreen -> ideaInfoActionImplWrapper.closeScreen()
                IdeaInfoAction.StartPndCheckService -> ideaInfoActionImplWrapper.startPndCheckService()
                IdeaInfoAction.PndBlockDialog -> ideaInfoActionImplWrapper.showPndBaseBlockDialog()
                IdeaInfoAction.ShowMainScreen -> ideaInfoActionImplWrapper.showMainScreen()
                IdeaInfoAction.ShowEdoStart -> ideaInfoActionImplWrapper.showEdoStart()
                IdeaInfoAction.ShowOpenAccountScreen -> ideaInfoActionImplWrapper.showOpenAccountScreen(
                    this
                )
                IdeaInfoAction.NoActiveAccountsInfo -> ideaInfoActionImplWrapper.showNoActiveAccountsInfo()
                IdeaInfoAction.IdeaInfoOperationsNotAvailable ->
                    ideaInfoActionImplWrapper.showError(getString(R.string.idea_info_operations_not_available))
                is IdeaInfoAction.BuyIdeaEnterAmount -> {
                    // A progress of 0 is sent as 1, so the amount screen never gets zero. For
                    // example, progress 0 gives 1 and progress 7 gives 7. The listener below uses
                    // the same rule.
                    binding.calculatorSeekbar.progress.let {
                        ideaInfoActionImplWrapper.showBuyIdeaEnterAmountActivity(
                            action, if (it != 0) it else 1
                        )
                    }
                }
                is IdeaInfoAction.ShowDSAgreementActivity -> {
                    // Same floor of 1 as the amount screen, applied to the seek bar value passed
                    // to the agreement screen.
                    binding.calculatorSeekbar.progress.let {
                        ideaInfoActionImplWrapper.showDSAgreementActivity(
                            action, if (it != 0) it else 1
                        )
                    }
                }
                is IdeaInfoAction.ShowDialogDemoContent -> {
                    // The dialog's registration callback goes back to the view model, which
                    // decides the next action.
                    DialogDemoMode(requireContext(), object : DialogDemoMode.DialogDemoModeCallback {
                        override fun onRegistration() {
                            viewModel.dialogDemoClicked()
                        }
                    }, action.dialogMode).show()
                }
                is IdeaInfoAction.NeedToGetTested -> ideaInfoActionImplWrapper
                    .showQuizDialog(this, action.securityClass)
                IdeaInfoAction.DataNotReady -> ideaInfoActionImplWrapper.showError(
                    getString(R.string.idea_info_error_data_not_ready)
                )
                is IdeaInfoAction.ShowError -> ideaInfoActionImplWrapper.showError(
                    action.errorMessage ?: getString(R.string.idea_info_allowed_error)
                )
                // Only the initial-offering card sends these.
                is IdeaInfoAction.OpenInfoLink, IdeaInfoAction.IdeaDateIsOver -> Unit
            }
        }

        binding.filterLayout.filterHelp.setOnClickListener {
            viewModel.onOpenYieldInfo()
        }
        binding.filterLayout.filterSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onIisFilterChecked(isChecked)
        }
        // Uses the nested interface so that only onProgressChanged needs a body. SeekBar also
        // calls this for progress set in code, so setData triggers it too, with fromUser false.
        binding.calculatorSeekbar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Zero is reported as 1, matching the floor used when starting a purchase.
                viewModel.seekBarProgressChanged(if (progress == 0) 1 else progress)
            }
        })

        binding.ideaOffer.setOnClickListener {
            viewModel.makeOffer()
        }

        // Full idea state, which drives the spinner, the refresh indicator and every static field.
        viewModel.idea().observe(viewLifecycleOwner, ::showData)
        // Partial state sent after recalculation, which changes only the computed texts and the
        // secondary progress.
        viewModel.changeData().observe(viewLifecycleOwner, ::updateData)
    }

    /**
     * Only request code 1 is handled. RESULT_OK retries makeOffer, and RESULT_FIRST_USER closes
     * the host activity. Any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> when (resultCode) {
                Activity.RESULT_OK -> viewModel.makeOffer()
                Activity.RESULT_FIRST_USER -> requireActivity().finish()
            }
        }
    }

    /**
     * Loading shows nothing here, so recalculation causes no flicker. An error only shows a
     * message and leaves the screen open.
     */
    private fun updateData(state: State<IdeaInfoItemChangeData>) {
        when (state) {
            State.Loading -> {
            }
            is State.Error -> {
                ideaInfoActionImplWrapper.showError(state.error)
            }
            is State.Completed -> {
                state.data.apply {
                    binding.calculatorSeekbar.secondaryProgress = secondaryProgress
                    // The NDFL row is shown only when the recalculated data asks for it.
                    binding.ideaNdflLayout.visibility =
                        if (ndflVisibility) View.VISIBLE else View.GONE
                    binding.ideaNdfl.text = ndfl
                    binding.ideaOfferPrice.text = offerPrice
                    binding.ideaProfit.text = obligationProfit
                    binding.ideaInvesting.text = investing
                    binding.ideaDescription.text = description
                    binding.ideaPercent.text = ideaPercent
                }
            }
        }
    }

    /**
     * Renders the main load. Both Error and Completed stop the spinner and the pull-to-refresh
     * indicator started by onRefresh.
     */
    private fun showData(state: State<IdeaInfoModel>) {
        when (state) {
            State.Loading -> {
                binding.progress.visibility = View.VISIBLE
            }
            is State.Error -> {
                binding.progress.visibility = View.GONE
                binding.swipeContainer.isRefreshing = false
                ideaInfoActionImplWrapper.showError(state.error)
                // A failed load closes the whole host activity after showing the error, because
                // the screen has nothing to display.
                requireActivity().finish()
            }
            is State.Completed -> {
                binding.progress.visibility = View.GONE
                binding.swipeContainer.isRefreshing = false
                // The listener is replaced on each completed state, so the header always opens the
                // issuer from the latest data.
                binding.ideaHeader.setOnClickListener {
                    viewModel.onOpenIssuerInfo(
                        state.data.ideaInfoItem.securityId,
                        state.data.ideaInfoItem.securityShortName
                    )
                }

                setData(state.data.ideaInfoItem)
            }
        }
    }

    /**
     * Fills every static field from the item and decides which purchase views are visible.
     */
    private fun setData(ideaInfoItem: IdeaInfoItem) {
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // For example, with an old max of 100 and a new progress of 300, setting progress first
        // would leave it at 100.
        binding.calculatorSeekbar.max = ideaInfoItem.calculatorParameters.max
        binding.calculatorSeekbar.progress = ideaInfoItem.calculatorParameters.progress
        binding.calculatorSeekbar.secondaryProgress =
            ideaInfoItem.calculatorParameters.secondaryProgress
        // When the idea cannot be bought, the description, offer button and gain block are hidden
        // and the DU info label is shown instead.
        if (!ideaInfoItem.canBuy) {
            binding.ideaDescription.visibility = View.GONE
            binding.ideaOffer.visibility = View.GONE
            binding.ideaLayoutGain.visibility = View.GONE
            binding.ideaDuInfoLabel.visibility = View.VISIBLE
            // Set margins for separator
            val params = binding.separator.layoutParams as RelativeLayout.LayoutParams
            // Converts 64 dp to pixels with the system display density. At density 2.0 the top
            // margin is 128 px.
            params.setMargins(
                0, (64 * Resources.getSystem().getDisplayMetrics().density).toInt(), 0, 0
            )
            binding.separator.layoutParams = params
        } else {
            binding.ideaDescription.visibility = View.VISIBLE
            binding.ideaOffer.visibility = View.VISIBLE
            binding.ideaLayoutGain.visibility = View.VISIBLE
            binding.ideaDuInfoLabel.visibility = View.GONE
        }
        // The IIS filter switch only appears when the item allows it.
        binding.filterLayout.root.visibility =
            if (ideaInfoItem.showIisSwitch) View.VISIBLE else View.GONE

        // A server path is expanded to a full URL, and the placeholder is used if loading fails.
        // With no path, the placeholder is loaded directly.
        if (ideaInfoItem.imageUrl != null) {
            Picasso.get()
                .load(UrlHelper.getFullServerImageUrlByPath(ideaInfoItem.imageUrl))
                .error(R.drawable.idea_placeholder)
                .into(binding.ideaImage)
        } else {
            Picasso.get()
                .load(R.drawable.idea_placeholder)
                .into(binding.ideaImage)
        }

        binding.ideaName.text = ideaInfoItem.name
        // Formats the fixed "ISIN" label and the code with the shared one-line-with-space
        // resource.
        binding.ideaIsin.text = getString(
            R.string.idea_info_values_one_line_with_space, "ISIN", ideaInfoItem.isin
        )
        binding.ideaType.text = ideaInfoItem.issuerIndustry
        binding.ideaTime.text = ideaInfoItem.placementPeriod
        binding.repaymentDaysTitle.text = ideaInfoItem.securityRepaymentDaysTitle
        binding.repaymentDays.text = ideaInfoItem.securityRepaymentDays
        binding.ideaPlacement.text = ideaInfoItem.securityDateBegin
        binding.repaymentDateTitle.text = ideaInfoItem.securityRepaymentDateTitle
        binding.repaymentDate.text = ideaInfoItem.securityRepaymentDate
        binding.ideaNominal.text = ideaInfoItem.securityFaceValue
        binding.ideaVolume.text = ideaInfoItem.securityIssueSize
        binding.ideaCoupon.text = ideaInfoItem.couponNumber
        // Payments per year is not a string, so it is converted before being shown.
        binding.ideaPaymentsPerYear.text = ideaInfoItem.securityYearPaymentValue.toString()
        binding.ideaNearestPayment.text = ideaInfoItem.paymentDate
        binding.ideaSize.text = ideaInfoItem.securityCouponValue
        binding.ideaNkd.text = ideaInfoItem.securityAccruedInterest
        // Agencies and ratings are joined by the two-line string resource.
        binding.ratingBase.text = getString(
            R.string.idea_info_values_two_lines,
            ideaInfoItem.agencies, ideaInfoItem.ratings
        )
        // Colours are prepared on both rating bars before the rating is set, so the top and bottom
        // bars look the same.
        AssetsHelper.prepareRatingBarColors(binding.ratingTop, requireContext())
        AssetsHelper.prepareRatingBarColors(binding.ideaRatingBottom, requireContext())
        binding.ratingTop.rating = ideaInfoItem.rating
        binding.ideaRatingBottom.rating = ideaInfoItem.rating
    }

    /**
     * Pull-to-refresh asks the view model to reload. The indicator is cleared in showData when the
     * reload ends, whether it fails or succeeds.
     */
    override fun onRefresh() {
        viewModel.update()
    }

    /**
     * Gives default empty bodies for the two tracking callbacks, so an object only has to
     * implement onProgressChanged.
     */
    interface OnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Not use
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Not use
        }
    }

    companion object {
        @JvmStatic
        fun instance(ideaId: Int, accountId: Int) = IdeaInfoFragment().apply {
            arguments = Bundle().apply {
                putInt("IDEA_ID_KEY", ideaId)
                putInt("ACCOUNT_ID_KEY", accountId)
            }
        }
    }

}
