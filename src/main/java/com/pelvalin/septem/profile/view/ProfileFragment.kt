/*
 * Shows the user's profile screen and turns the user's actions there into navigation, dialogs and
 * logout. The fragment holds no profile logic itself: it forwards taps, pull-to-refresh and
 * outside results to ProfileViewModel, then reacts to what comes back. Profile states from
 * profileData() are drawn by setProfile and setProfileData, and ProfileAction values from
 * actions() are routed by doAction. Sticky EventBus events about the Pnd Smev result are received
 * between onStart and onStop and passed to the view model, which answers with actions that switch
 * layouts. The promocode dialog reports back through a fragment result keyed by PROMOCODE_KEY.
 */
package com.pelvalin.septem.profile.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.MyProfileActivity
import com.pelvalin.septem.activity.PincodeChangeActivity
import com.pelvalin.septem.activity.SupportActivity
import com.pelvalin.septem.analytics.AnalyticsViewModel
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.authorization.view.LoginActivity
import com.pelvalin.septem.bankAccounts.view.BankAccountsActivity
import com.pelvalin.septem.databinding.FragmentProfileBinding
import com.pelvalin.septem.documents.view.SignedDocumentsActivity
import com.pelvalin.septem.helpers.PndSmevErrorEvent
import com.pelvalin.septem.helpers.PndSmevSuccessEvent
import com.pelvalin.septem.helpers.riskquestionnaire.HideRiskQuestLayoutEvent
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.splash.view.SplashActivity
import com.pelvalin.septem.tutorialnew.TutorialActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class ProfileFragment : Fragment(R.layout.fragment_profile) {
    companion object {
        /**
         * Extra key read by SupportActivity; openSupportScreen fills it from the action's isDemo
         * flag.
         */
        const val IS_DEMO_TAG = "isDemoMode"
        /**
         * Extra key set to true by openTutorialScreen.
         */
        const val STARTED_FROM_PROFILE_TAG = "started_from_profile_tag"
        /**
         * Fragment-manager tag for the dialog shown in showPromocodeEnterDialog.
         */
        const val PROMOCODE_DIALOG_FRAGMENT_TAG = "promocode_dialog_fragment_tag"
        /**
         * PROMOCODE_KEY is the fragment-result request key, and PROMOCODE is the boolean entry
         * inside that result bundle.
         */
        const val PROMOCODE_KEY = "promocode_key"
        const val PROMOCODE = "promocode"
        fun newInstance() = ProfileFragment()

        const val USER_INIT_FILL_QUESTIONNAIRE = "user_init_fill_questionnaire"
    }

    /**
     * Assigned in onCreate, before onViewCreated first uses it to observe data and attach
     * listeners.
     */
    private lateinit var viewModel: ProfileViewModel
    private lateinit var analyticsViewModel: AnalyticsViewModel
    /**
     * The view-binding delegate binds to the fragment's view, so it can only be used while that
     * view exists, from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentProfileBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The configuration block provides an ErrorAdapter instance for RxViewOutput.ErrorAdapter.
        // The adapter is built from requireContext(), which is already available in onCreate.
        viewModel = ViewModels.get(this) {
            bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext()))
        }
        analyticsViewModel = ViewModels.get(this)

        // Registered in onCreate so a result is not missed if it arrives while the view is being
        // recreated. Bundle.getBoolean returns false when PROMOCODE is absent.
        setFragmentResultListener(PROMOCODE_KEY) { _, args ->
            viewModel.promocodeEntered(args.getBoolean(PROMOCODE))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering a sticky subscriber delivers the latest sticky event of each subscribed type
        // straight away, so a result posted while this screen was hidden still arrives.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Each sticky event is removed here so it is not delivered again when the next onStart
        // registers.
        EventBus.getDefault().getStickyEvent(HideRiskQuestLayoutEvent::class.java)?.let {
            EventBus.getDefault().removeStickyEvent(it)
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().getStickyEvent(PndSmevErrorEvent::class.java)?.let {
            EventBus.getDefault().removeStickyEvent(it)
        }
        EventBus.getDefault().getStickyEvent(PndSmevSuccessEvent::class.java)?.let {
            EventBus.getDefault().removeStickyEvent(it)
        }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh spinner is turned off by setProfile once the view model emits an Error or
        // Completed state.
        binding.swipeContainer.setOnRefreshListener { viewModel.refresh() }
        binding.swipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow)

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
        // which keeps binding from being used after the view is gone.
        viewModel.profileData().observe(viewLifecycleOwner, ::setProfile)
        viewModel.actions().observeData(viewLifecycleOwner, ::doAction)
        setClickListeners()
    }

    /**
     * Loading shows the swipe spinner, and both Error and Completed hide it. An Error state shows
     * its message in a short toast.
     */
    private fun setProfile(state: State<ProfileItem>) {
        when (state) {
            State.Loading -> binding.swipeContainer.isRefreshing = true
            is State.Error -> {
                binding.swipeContainer.isRefreshing = false
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
            }
            is State.Completed -> {
                binding.swipeContainer.isRefreshing = false
                setProfileData(state.data)
            }
        }
    }

    /**
     * Runs on every Completed state, so the listeners set here replace any earlier ones on the
     * same views.
     */
    private fun setProfileData(item: ProfileItem) {
        binding.mainAccountLayout.visibility = if (item.mainLayoutVisibility) View.VISIBLE else View.GONE
        // The swipe container follows the same flag as the main layout, so pull-to-refresh is
        // hidden together with it.
        binding.swipeContainer.visibility = if (item.mainLayoutVisibility) View.VISIBLE else View.GONE

        binding.demoAccountLayout.visibility = if (item.demoLayoutVisibility) View.VISIBLE else View.GONE

        binding.profileUserNameTv.text = item.userName
        binding.profileUserPhoneTv.text = item.userPhone

        binding.profileBankaccountsClickableArea.setOnClickListener { viewModel.bankAccountsClicked() }
        // The sign-in-as-client listener is attached only when the item is in demo mode.
        if (item.isDemoMode) {
            binding.profileButtonSigninAsClient.setOnClickListener { viewModel.signInAsClientClicked() }
        }

        binding.profilePndInProgressLabel.visibility = if (item.pndData.pndInProgressLabelVisibility) View.VISIBLE else View.GONE
        binding.profileClientInfoClickableArea.visibility = if (item.pndData.clientInfoAreaVisibility) View.VISIBLE else View.GONE
        // The listener is attached only when the client info area is shown.
        if (item.pndData.clientInfoAreaVisibility) {
            binding.profileClientInfoClickableArea.setOnClickListener { viewModel.clientInfoClicked() }
        }
        binding.profileClientInfoClickableAreaContent.visibility = if (item.pndData.clientInfoAreaVisibility) View.VISIBLE else View.GONE
        binding.profileClientPndInfoLayout.visibility = if (item.pndData.pndInfoLayoutVisibility) View.VISIBLE else View.GONE

        // The Pnd info layout has its own copies of the name and phone fields, filled with the
        // same values.
        binding.profileUserNameTvPnd.text = item.userName
        binding.profileUserPhoneTvPnd.text = item.userPhone

        // The warning strings are parsed as HTML, so markup in the string resources is rendered
        // rather than shown as text.
        binding.profilePndWarningText1.text = HtmlCompat.fromHtml(getString(R.string.profile_pnd_warning_1), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.profilePndWarningText2.text = HtmlCompat.fromHtml(getString(R.string.profile_pnd_warning_2), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.profilePndWarningText3.text = HtmlCompat.fromHtml(getString(R.string.profile_pnd_warning_3), HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.profileChangePin.visibility = if (item.pndData.changePinVisibility) View.VISIBLE else View.GONE
        // Both client info areas lead to the same clientInfoClicked call.
        binding.profileClientInfoClickableAreaPnd.setOnClickListener { viewModel.clientInfoClicked() }
    }

    /**
     * Called once from onViewCreated. These listeners do not depend on profile data, unlike the
     * ones in setProfileData.
     */
    private fun setClickListeners() {
        binding.profileChangePin.setOnClickListener { viewModel.changePinClicked() }
        binding.profilePromocodeClickableArea.setOnClickListener { viewModel.promocodeClicked() }
        binding.profileDocumentsClickableArea.setOnClickListener { viewModel.documentsClicked() }
        binding.profileSupportClickableArea.setOnClickListener {
            viewModel.supportClicked()
            // Besides the support action, this tap also sends an analytics click event tagged with
            // ScreenName.TUTORIAL.
            analyticsViewModel.sendEvent(
                EventName(
                    screenName = ScreenName.TUTORIAL,
                    eventType = EventType.CLICK_ON_ELEMENT
                )
            )
        }
        binding.tutorialClickableArea.setOnClickListener { viewModel.tutorialClicked() }
        binding.logoutClickableArea.setOnClickListener { viewModel.exitButtonClicked() }

        // The demo layout's support and tutorial areas call the same view-model methods, but send
        // no analytics event.
        binding.profileSupportClickableAreaDemo.setOnClickListener { viewModel.supportClicked() }
        binding.tutorialClickableAreaDemo.setOnClickListener { viewModel.tutorialClicked() }
    }

    /**
     * Maps each action emitted by the view model to a screen change, a dialog or a layout update.
     */
    private fun doAction(action: ProfileAction) {
        when (action) {
            ProfileAction.OpenPincodeChangeScreen -> openPincodeChangeScreen()
            ProfileAction.ShowPromocodeEnterDialog -> showPromocodeEnterDialog()
            ProfileAction.OpenSignedDocumentsScreen -> openSignedDocumentsScreen()
            is ProfileAction.OpenSupportScreen -> openSupportScreen(action.isDemo)
            is ProfileAction.OpenTutorialScreen -> openTutorialScreen()
            ProfileAction.ExitButtonClicked -> exitButtonClicked()
            ProfileAction.LogOut -> logOut()
            ProfileAction.PndSmevErrorEvent -> setUIPndSmevError()
            ProfileAction.PndSmevSuccessEvent -> setUIPndSmevSuccess()
            ProfileAction.OpenClientInfoScreen -> openClientInfoScreen()
            // The bank accounts and login screens open without the slide transition that the other
            // screens use.
            ProfileAction.OpenBankAccountsScreen -> {
                startActivity(Intent(requireActivity(), BankAccountsActivity::class.java))
            }
            ProfileAction.OpenLoginScreen -> {
                startActivity(Intent(requireActivity(), LoginActivity::class.java))
            }
            ProfileAction.PromocodeEntered -> {
                promocodeEntered()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. OK selects tab index 1 on the
     * host activity, which must be MainActivity or the cast throws.
     */
    private fun promocodeEntered() {
        val alertDialog = AlertDialog.Builder(requireActivity())
        alertDialog.setMessage(R.string.profile_promocode_activated)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(R.string.profile_promocode_dialog_ok) { _, _ ->
            (requireActivity() as MainActivity).selectTab(1)
        }
        alertDialog.create().show()
    }

    /**
     * Success hides the Pnd info layout and the in-progress label, and shows the client info area.
     */
    private fun setUIPndSmevSuccess() {
        binding.profileClientPndInfoLayout.visibility = View.GONE
        binding.profileClientInfoClickableArea.visibility = View.VISIBLE
        binding.profilePndInProgressLabel.visibility = View.GONE
    }

    /**
     * Error shows the Pnd info layout and hides both the client info area and the in-progress
     * label.
     */
    private fun setUIPndSmevError() {
        binding.profileClientPndInfoLayout.visibility = View.VISIBLE
        binding.profileClientInfoClickableArea.visibility = View.GONE
        binding.profilePndInProgressLabel.visibility = View.GONE
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the current task and starts SplashActivity as its
     * new root, so Back cannot return to the profile.
     */
    private fun logOut() {
        val intent = Intent(requireActivity(), SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Confirms logout before doing it. OK forwards to logoutDialogOkClicked, and Cancel only
     * closes the dialog.
     */
    private fun exitButtonClicked() {
        val builder = AlertDialog.Builder(requireActivity())
        builder
            .setMessage(R.string.exit_dialog_message)
            .setCancelable(true)
            .setPositiveButton(R.string.exit_dialog_positive) { _, _ -> viewModel.logoutDialogOkClicked() }
            .setNegativeButton(R.string.exit_dialog_negative) { _, _ -> }

        builder.create().show()
    }

    private fun openTutorialScreen() {
        val intent = Intent(requireActivity(), TutorialActivity::class.java)
        intent.putExtra(STARTED_FROM_PROFILE_TAG, true)
        startActivity(intent)
        // overridePendingTransition is called right after startActivity so the slide animation
        // applies to this screen change.
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    private fun openSupportScreen(isDemo: Boolean) {
        val intent = Intent(requireActivity(), SupportActivity::class.java)
        // Passes on the demo flag carried by the action, so the support screen knows whether the
        // user is in demo mode.
        intent.putExtra(IS_DEMO_TAG, isDemo)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    private fun openSignedDocumentsScreen() {
        startActivity(SignedDocumentsActivity.newIntent(requireContext()))
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    /**
     * The dialog is shown on parentFragmentManager, the same manager the fragment-result listener
     * from onCreate is registered on, so its result reaches that listener.
     */
    private fun showPromocodeEnterDialog() {
        EnterPromocodeDialogFragment.newInstance().show(
            parentFragmentManager,
            PROMOCODE_DIALOG_FRAGMENT_TAG
        )
    }

    private fun openPincodeChangeScreen() {
        startActivity(Intent(requireActivity(), PincodeChangeActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    private fun openClientInfoScreen() {
        startActivity(Intent(requireActivity(), MyProfileActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left)
    }

    /**
     * A sticky subscriber on the main thread. Only the event type matters here, so the event
     * itself is unused and the call is just forwarded to the view model.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onMessageEvent(event: PndSmevErrorEvent) {
        viewModel.pndSmevErrorEvent()
    }

    /**
     * Same as the error handler above, but for the success event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onMessageEvent(event: PndSmevSuccessEvent) {
        viewModel.pndSmevSuccessEvent()
    }
}
