/*
 * Shows the details of one initial-offering idea and turns user input into view-model calls.
 * onCreate builds a lifecycle-bound Toothpick scope that holds the fragment arguments and an error
 * adapter, and gets the view model through it. onViewCreated wires clicks, the IIS filter switch
 * and pull-to-refresh to the view model, then observes three streams. The idea state is drawn by
 * showData and setData, the percent goes into one label, and one-shot actions go mostly to
 * IdeaInfoActionImplWrapper. The amount and agreement screens are opened with request code 1,
 * which onActivityResult handles.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.FragmentInitialOfferingIdeaInfoBinding
import com.pelvalin.septem.dialogs.DialogDemoMode
import com.pelvalin.septem.helpers.AssetsHelper
import com.pelvalin.septem.ideaInfo.view.ErrorAdapter
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActionImplWrapper
import com.squareup.picasso.Picasso
import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory
import toothpick.Scope

class InitialOfferingIdeaInfoFragment : Fragment(R.layout.fragment_initial_offering_idea_info),
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var viewModel: InitialOfferingIdeaInfoViewModel

    private lateinit var ideaInfoActionImplWrapper: IdeaInfoActionImplWrapper

    /**
     * The binding is tied to the fragment's view, so it is read only from onViewCreated onward.
     */
    private val binding: FragmentInitialOfferingIdeaInfoBinding by viewBinding(FragmentInitialOfferingIdeaInfoBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wrapper is created before any observer is registered, because every action branch
        // below relies on it.
        ideaInfoActionImplWrapper = IdeaInfoActionImplWrapper(requireActivity())
        // The arguments Bundle and the ErrorAdapter are bound into this scope, so the view model
        // built by the factory can get the ids put there by instance() and can report errors.
        val scope: Scope = LifecycleScope(this).bind {
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext()))
            bind(Bundle::class.java).toInstance(arguments)
        }.get()
        // ViewModelProvider keeps one view model per fragment, so the factory and scope are used
        // only when no stored instance exists.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(InitialOfferingIdeaInfoViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigationClicked()
        }
        // The fragment itself is the refresh listener. The spinner is turned off in showData when
        // an Error or Completed state arrives, not here.
        binding.swipeContainer.setOnRefreshListener(this)
        binding.swipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow)

        binding.filterLayout.filterHelp.setOnClickListener {
            viewModel.onOpenYieldInfo()
        }

        binding.filterLayout.filterSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onIisFilterChecked(isChecked)
        }

        binding.ideaBid.setOnClickListener {
            viewModel.ideaBidClicked()
        }

        // All three observers use viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        viewModel.idea().observe(viewLifecycleOwner, ::showData)

        viewModel
            .ideaPercent()
            .observeData(viewLifecycleOwner) {
                binding.ideaPercent.text = it
            }

        // Each action maps to exactly one screen, dialog or message. The three error-like cases
        // with no payload use fixed string resources.
        viewModel
            .action()
            .observeData(viewLifecycleOwner) { action ->
                when (action) {
                    IdeaInfoAction.OpenYieldInfoActivity -> {
                        ideaInfoActionImplWrapper.openYieldInfoActivity()
                    }
                    is IdeaInfoAction.OpenIssuerActivity -> {
                        ideaInfoActionImplWrapper.openIssuerScreen(
                            action.securityId,
                            action.shortName
                        )
                    }
                    IdeaInfoAction.CloseScreen -> {
                        ideaInfoActionImplWrapper.closeScreen()
                    }
                    IdeaInfoAction.StartPndCheckService -> {
                        ideaInfoActionImplWrapper.startPndCheckService()
                    }
                    IdeaInfoAction.PndBlockDialog -> {
                        ideaInfoActionImplWrapper.showPndBaseBlockDialog()
                    }
                    IdeaInfoAction.ShowMainScreen -> {
                        ideaInfoActionImplWrapper.showMainScreen()
                    }
                    IdeaInfoAction.ShowEdoStart -> {
                        ideaInfoActionImplWrapper.showEdoStart()
                    }
                    IdeaInfoAction.ShowOpenAccountScreen -> {
                        ideaInfoActionImplWrapper.showOpenAccountScreen(this)
                    }
                    IdeaInfoAction.NoActiveAccountsInfo -> {
                        ideaInfoActionImplWrapper.showNoActiveAccountsInfo()
                    }
                    IdeaInfoAction.IdeaInfoOperationsNotAvailable -> {
                        ideaInfoActionImplWrapper.showError(getString(R.string.idea_info_operations_not_available))
                    }
                    is IdeaInfoAction.BuyIdeaEnterAmount -> {
                        // Request code 1 must match the branch in onActivityResult that repeats
                        // the bid click.
                        ideaInfoActionImplWrapper.showBuyIdeaEnterAmountActivity(action,
                            1
                        )
                    }
                    is IdeaInfoAction.ShowDSAgreementActivity -> {
                        // Uses the same request code 1 as the enter-amount screen, so both results
                        // are handled the same way.
                        ideaInfoActionImplWrapper.showDSAgreementActivity(action,
                            1
                        )
                    }
                    is IdeaInfoAction.ShowDialogDemoContent -> {
                        // The demo dialog reports only the registration tap back to the view
                        // model.
                        DialogDemoMode(
                            requireContext(),
                            object : DialogDemoMode.DialogDemoModeCallback {
                                override fun onRegistration() {
                                    viewModel.dialogDemoClicked()
                                }
                            },
                            action.dialogMode
                        ).show()
                    }
                    IdeaInfoAction.IdeaDateIsOver -> {
                        ideaInfoActionImplWrapper.showError(getString(R.string.initial_offering_idea_info_date_over))
                    }
                    IdeaInfoAction.DataNotReady -> {
                        ideaInfoActionImplWrapper.showError(getString(R.string.idea_info_error_data_not_ready))
                    }
                    is IdeaInfoAction.OpenInfoLink -> {
                        openInfoLink(
                            action.infoLink,
                            action.errorMessage
                        )
                    }
                    is IdeaInfoAction.NeedToGetTested -> {
                        ideaInfoActionImplWrapper.showQuizDialog(this, action.securityClass)
                    }
                    is IdeaInfoAction.ShowError -> {
                        // A null errorMessage falls back to the generic allowed-error text.
                        ideaInfoActionImplWrapper.showError(
                            action.errorMessage ?: getString(R.string.idea_info_allowed_error)
                        )
                    }
                }
            }
    }

    /**
     * Only request code 1 is handled. RESULT_OK runs ideaBidClicked again, RESULT_FIRST_USER
     * closes the host activity, and any other result, such as RESULT_CANCELED, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.ideaBidClicked()
                    }

                    Activity.RESULT_FIRST_USER -> {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    /**
     * Loading only shows the progress bar. Error hides both indicators, shows the message and
     * finishes the activity, so a failed refresh also closes the screen. Completed rebinds the
     * header click each time with the latest data.
     */
    private fun showData(state: State<InitialOfferingIdeaInfoItem>) {
        when (state) {
            State.Loading -> {
                binding.progress.isVisible = true
            }
            is State.Error -> {
                binding.progress.isVisible = false
                binding.swipeContainer.isRefreshing = false
                ideaInfoActionImplWrapper.showError(state.error)
                requireActivity().finish()
            }
            is State.Completed -> {
                binding.progress.isVisible = false
                binding.swipeContainer.isRefreshing = false
                binding.ideaHeader.setOnClickListener {
                    openIssuerInfo(state.data.securityId, state.data.name)
                }
                setData(state.data)
            }
        }
    }

    private fun setData(item: InitialOfferingIdeaInfoItem) {
        binding.ideaName.text = item.name
        binding.ideaRegNo.text = item.regNoFormatted
        binding.ideaIndustry.text = item.industry

        // A non-blank URL is loaded with the placeholder as the error image. A null or blank URL
        // loads the placeholder directly.
        if (!item.imageUrl.isNullOrBlank()) {
            Picasso
                .get()
                .load(item.imageUrl)
                .error(R.drawable.idea_placeholder)
                .into(binding.ideaImage)
        } else {
            Picasso
                .get()
                .load(R.drawable.idea_placeholder)
                .into(binding.ideaImage)
        }

        binding.ideaClosing.text = item.ideaClosing
        // The bar colours are prepared before the ratings are set below, and the same rating value
        // feeds both bars.
        AssetsHelper.prepareRatingBarColors(binding.ratingTop, requireContext())
        AssetsHelper.prepareRatingBarColors(binding.ideaRatingBottom, requireContext())
        binding.ratingTop.rating = item.rating
        binding.ideaRatingBottom.rating = item.rating
        binding.ideaTime.text = item.ideaTime
        binding.ideaClosingCountdown.text = item.ideaClosingCountdown
        binding.ideaPlacement.text = item.ideaPlacement
        binding.repaymentDateTitle.text = item.repaymentDateTitle
        binding.repaymentDate.text = item.repaymentDate

        binding.ideaNominal.text = item.ideaNominal
        binding.ideaVolume.text = item.ideaVolume
        binding.ideaCouponValues.text = item.ideaCouponValues
        binding.ideaPeriod.text = item.ideaPeriod

        // The IIS filter row is shown only when the item says so. Toggling it goes to
        // onIisFilterChecked.
        binding.filterLayout.root.visibility = if (item.showIisSwitch) View.VISIBLE else View.GONE

        // Both the issuer view and the header route through openIssuerInfo, so they share its null
        // check on the id.
        binding.issuer.setOnClickListener {
            openIssuerInfo(item.securityId, item.name)
        }

        // When there is no link, the listener is cleared as well as the view hidden. This keeps a
        // listener from earlier data from firing after a refresh.
        if (item.infoLink != null) {
            binding.infoLink.visibility = View.VISIBLE
            binding.infoLink.setOnClickListener {
                viewModel.infoLinkClicked(item.infoLink)
            }
        } else {
            binding.infoLink.visibility = View.GONE
            binding.infoLink.setOnClickListener(null)
        }

        // The description and instruction sections each hide their whole layout when the text is
        // null or blank, not just the text view.
        if (!item.description.isNullOrBlank()) {
            binding.ideaDescriptionLayout.visibility = View.VISIBLE
            binding.ideaDescription.text = item.description
        } else {
            binding.ideaDescriptionLayout.visibility = View.GONE
        }

        if (!item.instructions.isNullOrBlank()) {
            binding.ideaInstructionsLayout.visibility = View.VISIBLE
            binding.ideaInstructions.text = item.instructions
        } else {
            binding.ideaInstructionsLayout.visibility = View.GONE
        }

        // An empty ratings string hides the label; this branch does not set it visible again.
        if (item.ratings.isNotEmpty()) {
            binding.ratingBase.text = item.ratings
        } else {
            binding.ratingBase.visibility = View.GONE
        }
    }

    /**
     * makeMainSelectorActivity with CATEGORY_APP_BROWSER limits the target to a browser app, and
     * the link is attached as the data Uri. If no browser can handle it, ActivityNotFoundException
     * is caught and errorMessage is shown as a short toast.
     */
    fun openInfoLink(infoLink: String, errorMessage: String) {
        val intent = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_BROWSER
        )
        intent.data = Uri.parse(infoLink)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null issuerId makes the click do nothing, so ideas without a security id never open the
     * issuer screen.
     */
    private fun openIssuerInfo(issuerId: Int?, name: String) {
        if (issuerId != null) {
            viewModel.onOpenIssuerInfo(issuerId, name)
        }
    }

    /**
     * Pull-to-refresh asks the view model to reload. The result comes back through the idea()
     * observer into showData.
     */
    override fun onRefresh() {
        viewModel.update()
    }

    companion object {

        /**
         * The only place that fills the arguments. For example, instance(5, 12) stores
         * IDEA_ID_KEY=5 and ACCOUNT_ID_KEY=12 in the Bundle that onCreate binds into the scope.
         */
        @JvmStatic
        fun instance(ideaId: Int, accountId: Int): InitialOfferingIdeaInfoFragment {
            val fragment = InitialOfferingIdeaInfoFragment()
            val args = Bundle()
            args.putInt("IDEA_ID_KEY", ideaId)
            args.putInt("ACCOUNT_ID_KEY", accountId)
            fragment.arguments = args
            return fragment
        }
    }
}
