/*
 * Runs the main screen: three tabs tied to a ViewPager fed by TabAdapter, a toolbar menu and an
 * add-account button. It turns the view model's output into navigation, dialogs and a broadcast
 * receiver. onCreate builds the view model through a lifecycle-bound scope. onViewCreated starts
 * DeepLinkActivity, sets up the tabs and then subscribes to the view model's actions, accounts,
 * tab screens, active flag and menu item streams. onResume and onPause pass the active flag to the
 * view model, and the isFragmentActive stream decides when SmevReceiver is registered. Many dialog
 * buttons call back into the view model rather than acting directly.
 */
package com.pelvalin.septem.main.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayout
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.Accounts
import com.pelvalin.septem.accounts.view.account.AccountActionWarningDialog
import com.pelvalin.septem.accounts.view.account.AccountActionWarningDialog.Action
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.accounts.view.account.AccountOperationOpportunityItem
import com.pelvalin.septem.accounts.view.account.AccountOperationType
import com.pelvalin.septem.accounts.view.account.CouponPaymentExpectedBlocked
import com.pelvalin.septem.accounts.view.account.CouponPaymentExpectedNotBlocked
import com.pelvalin.septem.accounts.view.account.IdeaLinkableData
import com.pelvalin.septem.accounts.view.accountInfo.AccountInfoActivity
import com.pelvalin.septem.accounts.view.close.AccountCloseOfferActivity
import com.pelvalin.septem.accounts.view.openAccount.OpenAccountFragment
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.activity.CloseAccountWarningActivity
import com.pelvalin.septem.activity.EditProfileActivity
import com.pelvalin.septem.activity.EdoContractPropsActivity
import com.pelvalin.septem.activity.EdoContractPropsSmevActivity
import com.pelvalin.septem.activity.ReceiptDataActivity
import com.pelvalin.septem.activity.StrategyDescriptionActivity
import com.pelvalin.septem.assets.view.asset.AssetActivity
import com.pelvalin.septem.assets.view.asset.AssetActivityDto
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountActivity
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountDto
import com.pelvalin.septem.databinding.FragmentMainBinding
import com.pelvalin.septem.deeplinks.view.DeepLinkActivity
import com.pelvalin.septem.dialogs.DialogSmevFail
import com.pelvalin.septem.dialogs.DialogSmevSuccess
import com.pelvalin.septem.dialogs.DialogWithdrawWarning
import com.pelvalin.septem.helpers.FileHelper
import com.pelvalin.septem.helpers.InvokeEdoStateHolder
import com.pelvalin.septem.helpers.PndHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.helpers.strings.SpanWithPlaceholderBuilder
import com.pelvalin.septem.helpers.strings.asClickableSpan
import com.pelvalin.septem.main.domain.Tab
import com.pelvalin.septem.operationsHistory.view.OperationsHistoryActivity
import com.pelvalin.septem.periodic.PndCheckSmevResultService
import com.pelvalin.septem.preorders.view.list.PreordersActivity
import com.pelvalin.septem.preorders.view.list.StartFrom
import com.pelvalin.septem.reports.view.ReportsActivity

import ru.cylevik.architecture.mvvm.LifecycleScope
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ToothpickFactory

class MainFragment : Fragment(R.layout.fragment_main) {
    /**
     * Assigned only in initTabLayoutAndViewPager, so it is usable only after onViewCreated has
     * run; showDialogSmevSuccess checks isInitialized before touching it.
     */
    lateinit var tabAdapter: TabAdapter

    private lateinit var viewModel: MainViewModel

    /**
     * The binding follows the fragment's view, so it is read only from view callbacks and from
     * observers tied to viewLifecycleOwner.
     */
    private val binding by viewBinding(FragmentMainBinding::bind)

    /**
     * Non-null while the receiver is registered with the activity; setting it back to null after
     * unregistering marks it as not registered.
     */
    private var smevReceiver: SmevReceiver? = null

    /**
     * Holds the last dialog from showSmevErrorDialog or showPndDialog, so a new one can dismiss
     * the previous one and only one of them is on screen.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scope bound to the fragment lifecycle, providing the error adapter to the view model
        val scope = LifecycleScope(this)
            .bind { bind(RxViewOutput.ErrorAdapter::class.java).toInstance(ErrorAdapter(requireContext())) }
            .get()
        // ViewModelProvider keeps the view model across configuration changes and calls the
        // factory only when none exists yet, so the error adapter bound above reaches the view
        // model only on first creation.
        viewModel = ViewModelProvider(this, ToothpickFactory(scope)).get(MainViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the enter and the exit animation are the no-change animation, so the deep-link
        // activity opens without a visible transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            R.anim.animation_no_change,
            R.anim.animation_no_change
        )
        // This runs on every view creation, including when the view is rebuilt after recreation.
        startActivity(DeepLinkActivity.newInstance(requireContext()), options.toBundle())

        // The tabs must exist before the observers below, because a tabsScreens emission styles
        // and selects tabs on this same TabLayout.
        initTabLayoutAndViewPager()

        binding.addAccountButton.setOnClickListener {
            viewModel.addAccountButtonClicked()
        }

        // The handlers show the two kinds of stream: actions, tab screens and the active flag
        // arrive as plain values through observeData, while accounts and menu items arrive as
        // State wrappers with Loading, Error and Completed.
        viewModel.actions().observeData(viewLifecycleOwner, ::doAction)
        viewModel.accounts().observe(viewLifecycleOwner, ::accounts)
        viewModel.tabsScreens().observeData(viewLifecycleOwner) {
            tabAdapter.setTabs(it)
            // Text and icons are set again after the adapter gets new tabs, because tabs linked by
            // setupWithViewPager are rebuilt from the adapter when it reports changed data.
            setupTabsTextAndIcon()
            // Every emission selects the tab from the arguments again. When the arguments hold no
            // tab it falls back to the ideas tab.
            selectTabNumber(arguments?.getInt(ACTIVE_TAB, Tab.IDEAS.id) ?: Tab.IDEAS.id)
        }
        // A true value registers SmevReceiver and a false value unregisters it, so broadcasts are
        // handled only while the view model reports the fragment as active.
        viewModel.isFragmentActive().observeData(viewLifecycleOwner, ::registerOrUnregisterReceiver)
        viewModel.menuItems().observe(viewLifecycleOwner, ::menuItems)

        binding.toolbar.setOnMenuItemClickListener {
            // The id is mapped back through AccountMenuItem.from; it matches because fillMenu adds
            // each item under its own id. Returning true marks the click as handled.
            viewModel.onMenuItemClicked(AccountMenuItem.from(it.itemId))
            true
        }
    }

    /**
     * The number is a tab position. Tab ids serve as positions throughout, so Tab.IDEAS.id selects
     * the ideas tab.
     */
    fun selectTabNumber(tabNumber: Int) {
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(tabNumber))
    }

    private fun disableMenuItems(menuItemsDisabled: List<AccountMenuItem>) {
        // An empty list returns early and leaves the menu as it is.
        if (menuItemsDisabled.isEmpty()) return

        menuItemsDisabled.forEach {
            // Ids that are not in the current menu give null from findItem and are skipped, so
            // this must run after fillMenu has added the items.
            binding.toolbar.menu.findItem(it.id)?.run {
                val spanItem = SpannableString(title)
                // The span covers the whole title, from 0 to its length, so the full text turns
                // grey. isEnabled then stops the item from taking clicks.
                spanItem.setSpan(ForegroundColorSpan(Color.GRAY), 0, spanItem.length, 0)
                title = spanItem
                isEnabled = false
            }
        }
    }

    private fun menuItems(state: State<MenuItems>) {
        when (state) {
            // Loading and Error leave the menu and the add button as they already are.
            State.Loading -> {}
            is State.Error -> {}
            is State.Completed -> {
                // The order matters: fillMenu clears and rebuilds the menu, so greying items
                // before it would be lost on the cleared items.
                fillMenu(state.data.allMenuItems)
                binding.addAccountButton.isVisible = state.data.addAccountButtonVisible
                disableMenuItems(state.data.disabledMenuItems)
            }
        }
    }

    private fun fillMenu(menuItems: List<AccountMenuItem>) {
        with(binding.toolbar) {
            // Clearing on every Completed state keeps repeated emissions from adding duplicate
            // items.
            menu.clear()
        }
        if (menuItems.isNotEmpty()) {
            menuItems.forEach {
                // Every item uses Menu.NONE as its order, so items show up in the order of the
                // list.
                binding.toolbar.menu.add(Menu.NONE, it.id, Menu.NONE, it.titleRes)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reporting the active flag here and in onPause limits broadcast handling to the resumed
        // state, because the isFragmentActive stream drives the receiver.
        viewModel.setFragmentIsActive(true)
    }

    override fun onPause() {
        super.onPause()

        viewModel.setFragmentIsActive(false)
    }

    private fun registerOrUnregisterReceiver(register: Boolean) {
        if (register) {
            // A receiver that already exists is reused; a new one is created only after an
            // unregister has cleared the field.
            if (smevReceiver == null) {
                smevReceiver = SmevReceiver()
            }
            val intentFilter = IntentFilter().apply {
                addAction("com.sparun.septem.ACTION_SMEV_SUCCESS")
                addAction("com.sparun.septem.ACTION_SMEV_FAIL")
            }
            // From API 33 a receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The receiver is registered on the activity, not the fragment, so
                // unregisterReceiver below must be called on the same activity.
                requireActivity().registerReceiver(smevReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                requireActivity().registerReceiver(smevReceiver, intentFilter)
            }
        } else {
            // Unregistering happens only when a receiver exists. The field is then cleared, so a
            // later false value is a no-op.
            smevReceiver?.let {
                requireActivity().unregisterReceiver(it)
            }
            smevReceiver = null
        }
    }

    private fun accounts(state: State<Any>) {
        when (state) {
            // The progress view is shown only while loading. A completed or failed load hides it,
            // and a failed load also shows the error.
            State.Loading -> binding.progress.isVisible = true
            is State.Completed -> binding.progress.isGone = true
            is State.Error -> {
                binding.progress.isGone = true
                showError(state.error)
            }
        }
    }

    private fun showError(error: String?) {
        // A null error message hides the progress view with no toast.
        error?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    private fun doAction(item: MainActionItem) {
        when (item) {
            // The open-account sheet is a child dialog of this fragment, shown under the tag
            // open_account.
            MainActionItem.OpenAccountScreen -> OpenAccountFragment().show(childFragmentManager, "open_account")
            is MainActionItem.OpenReceiptDataScreen -> openReceiptDataScreen(item.accountId)
            is MainActionItem.OpenSelectBankAccount -> openSelectBankAccountScreen(item.account)
            is MainActionItem.ShowAlertDialog -> showAlertDialog(item.message, item.positiveButtonText)
            is MainActionItem.ShowWithdrawWarningDialog -> showWithdrawWarningDialog(item.days, item.isPositiveBalance)
            is MainActionItem.ShowCloseAccountWarningScreen -> {
                showCloseAccountScreen(
                    item.accountId,
                    item.accountContractType
                )
            }

            is MainActionItem.ShowNegativeBalanceDialog -> showNegativeBalanceDialog(item.accountId)
            is MainActionItem.ShowPositiveBalanceDialog -> showPositiveBalanceDialog(item.account)
            is MainActionItem.ShowAccountCloseOfferScreen -> showAccountCloseOfferScreen(item.accountId)
            is MainActionItem.ShowPreordersScreen -> startActivity(
                PreordersActivity.instance(requireContext(), item.accountId, StartFrom.FROM_MENU)
            )

            is MainActionItem.ShowAccountInfoActivity -> showAccountInfoActivity(item.accountId)
            is MainActionItem.ShowReportsScreen -> showReportsScreen(item.accountId)
            is MainActionItem.ShowOperationsHistoryActivity -> showOperationsHistoryActivity(item.accountId)
            is MainActionItem.ShowStrategyDescriptionScreen -> showStrategyDescription(item.accountId)
            MainActionItem.EdoContractImmediate -> openEdoContractPropsActivity()
            // The host activity must be a BaseActivity; otherwise the cast throws.
            MainActionItem.PndBlockDialog ->
                (requireActivity() as BaseActivity).getPndBaseBlockDialog(PndHelper.getInstance()).show()
            // The service is started with the boolean extra pnd_check_service_one_execution_only
            // set to true.
            MainActionItem.StartPndCheckService -> requireActivity().startService(
                Intent(requireContext(), PndCheckSmevResultService::class.java).putExtra(
                    "pnd_check_service_one_execution_only",
                    true
                )
            )

            MainActionItem.SmevFail -> showDialogSmevFail()
            MainActionItem.SmevSuccess -> showDialogSmevSuccess()
            MainActionItem.EditProfileOpenForPndAnnuallyUpdate -> openEditProfileActivity()
            MainActionItem.SmevPndError -> showSmevErrorDialog()
            MainActionItem.RenewPnd30Days -> showPndDialog()
            // Tab selection items need no work in the fragment and are ignored here.
            MainActionItem.SelectedAssetsTab,
            MainActionItem.SelectedIdeasTab,
            MainActionItem.SelectedProfileTab -> return
            is MainActionItem.HaveExpectedPayments -> showExpectedPaymentsDialog(item.item)
        }
    }

    /**
     * A not-blocked item gives a cancellable warning whose action opens bank account selection
     * with the item's dto. A blocked item gives a non-cancellable warning listing clickable asset
     * names. Any other item type shows nothing.
     */
    private fun showExpectedPaymentsDialog(item: AccountOperationOpportunityItem) {
        when (item) {
            is CouponPaymentExpectedNotBlocked -> {
                val action = Action(R.string.account_closing_dialog_continue) {
                    startSelectBankAccount(item.selectBankAccountDto)
                }
                showAccountActionWarningDialog(message = item.message, action = action)
            }

            is CouponPaymentExpectedBlocked -> {
                // The action body is empty, so pressing the button runs no extra code of its own.
                val action = Action(R.string.account_closing_dialog_close) {}
                val assetsString = buildLinkableMessage(item.data, item.operationType)
                // The dialog cannot be cancelled, so the user must use the action button or a
                // clickable asset name.
                showAccountActionWarningDialog(message = assetsString, action = action, cancellable = false)
            }
            else -> {}
        }
    }

    @Suppress("SameParameterValue")
    private fun showAccountActionWarningDialog(
        message: CharSequence,
        action: Action,
        cancellable: Boolean = true
    ) {
        // The dialog is shown in parentFragmentManager under its class name, the same manager and
        // tag that hideAccountActionWarningDialog looks up.
        AccountActionWarningDialog()
            .withMessage(message)
            .withAction(action)
            .isCancellable(cancellable)
            .show(parentFragmentManager, AccountActionWarningDialog::class.java.name)
    }

    /**
     * This does nothing when no dialog has that tag or when it is already being removed, so the
     * same dialog is never dismissed twice.
     */
    private fun hideAccountActionWarningDialog() {
        (parentFragmentManager.findFragmentByTag(AccountActionWarningDialog::class.java.name) as? DialogFragment)
            ?.takeIf { it.isRemoving.not() }
            ?.dismiss()
    }

    /**
     * Names are joined with ", " and each name is clickable as a whole. For "ABC" and "DEF" the
     * text is "ABC, DEF".
     */
    private fun buildLinkableMessage(data: List<IdeaLinkableData>, type: AccountOperationType): CharSequence {
        val assetsString = SpannableStringBuilder()
        data.forEach { ideaLinkableData ->
            if (assetsString.isNotEmpty()) assetsString.append(", ")
            // A click on a name first dismisses the warning dialog and then opens that asset's
            // screen, so the dialog is not left open behind it.
            assetsString.append(ideaLinkableData.name.asClickableSpan {
                hideAccountActionWarningDialog()
                navigateToAssetActivity(ideaLinkableData.assetActivityDto)
            })
        }
        // Only WITHDRAWAL_AND_CLOSE uses the withdrawal-and-close text; every other operation type
        // uses the close text.
        val pluralsRes = if (type == AccountOperationType.WITHDRAWAL_AND_CLOSE) {
            R.plurals.have_expected_payments_for_withdrawal_and_close_message_with_placeholder
        } else {
            R.plurals.have_expected_payments_for_close_message_with_placeholder
        }
        // The quantity is the number of assets, so a list of two names picks the plural form for
        // 2.
        val messageTemplate = resources.getQuantityString(pluralsRes, data.size)
        // The template must contain the "[]" placeholder given here; replaceFirst gets the
        // span-bearing names so the clickable spans stay in the result.
        return SpanWithPlaceholderBuilder(messageTemplate, "[]").replaceFirst(assetsString)
    }

    private fun navigateToAssetActivity(assetActivityDto: AssetActivityDto) {
        startActivity(AssetActivity.newIntent(requireContext(), assetActivityDto))
        // overridePendingTransition acts on the activity start just made, so it must come right
        // after startActivity.
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_left,
            R.anim.animation_slide_out_right
        )
    }

    private fun showStrategyDescription(accountId: Int) {
        // The account id travels under the extra key account_id.
        startActivity(
            Intent(requireContext(), StrategyDescriptionActivity::class.java)
                .putExtra("account_id", accountId)
        )
        // Like the other account screens below, this one slides up when it opens.
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    private fun showOperationsHistoryActivity(accountId: Int) {
        startActivity(OperationsHistoryActivity.intent(requireContext(), accountId))
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    private fun showReportsScreen(accountId: Int) {
        startActivity(ReportsActivity.newIntent(requireContext(), accountId))
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    private fun showAccountInfoActivity(accountId: Int) {
        startActivity(AccountInfoActivity.intent(requireContext(), accountId))
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    private fun startSelectBankAccount(account: Accounts.Account) {
        // Builds the dto from the account's id, contract type and balance, then uses the dto
        // overload so both paths open the same screen with the same transition.
        startSelectBankAccount(
            SelectBankAccountDto(account.id, account.info.contractType, account.summary.balance)
        )
    }

    private fun startSelectBankAccount(dto: SelectBankAccountDto) {
        // Shared by the positive-balance dialog and the not-blocked expected-payments dialog.
        startActivity(SelectBankAccountActivity.newIntent(requireContext(), dto))
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up)
    }

    private fun showAccountCloseOfferScreen(accountId: Int) {
        // No transition override is applied here, so the default activity animation is used.
        startActivity(AccountCloseOfferActivity.intent(requireContext(), accountId))
    }

    private fun showNegativeBalanceDialog(accountId: Int) {
        // The dialog has only a confirm button, which opens receipt data for the account.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_close_negative_balance_message)
            .setPositiveButton(R.string.account_close_negative_balance_confirm) { _, _ ->
                startActivity(ReceiptDataActivity.newIntent(requireContext(), accountId))
            }
            .show()
    }

    private fun showPositiveBalanceDialog(account: Accounts.Account) {
        // The negative button has a null listener, so it only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.account_close_positive_balance_message)
            .setPositiveButton(R.string.account_close_positive_balance_confirm) { _, _ ->
                startSelectBankAccount(account)
            }
            .setNegativeButton(R.string.account_close_positive_balance_close, null)
            .show()
    }

    private fun showCloseAccountScreen(accountId: Int, accountContractType: Int) {
        startActivity(CloseAccountWarningActivity.newIntent(requireContext(), accountId, accountContractType))
        requireActivity().overridePendingTransition(
            R.anim.animation_slide_in_right,
            R.anim.animation_slide_out_left
        )
    }

    private fun showWithdrawWarningDialog(days: Int, isPositiveBalance: Boolean) {
        // Pressing continue asks the view model to check whether WITHDRAWAL_AND_CLOSE is possible;
        // the dialog itself starts no screen.
        DialogWithdrawWarning(
            requireContext(),
            object : DialogWithdrawWarning.DialogWithdrawErrorCallback {
                override fun onContinue() {
                    viewModel.checkOperationOpportunity(AccountOperationType.WITHDRAWAL_AND_CLOSE)
                }
            },
            days,
            isPositiveBalance
        ).show()
    }

    private fun showAlertDialog(@StringRes message: Int, @StringRes positiveButtonText: Int) {
        // The single button has a null listener, so it only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveButtonText, null)
            .show()
    }

    private fun openReceiptDataScreen(accountId: Int) {
        val intent = ReceiptDataActivity.newIntent(requireContext(), accountId)
        startActivity(intent)
    }

    private fun openSelectBankAccountScreen(account: Accounts.Account) {
        // Same screen as startSelectBankAccount, but the account fields are passed straight to a
        // different newIntent overload.
        startActivity(
            SelectBankAccountActivity.newIntent(
                requireContext(), account.id, account.info.contractType, account.summary.balance
            )
        )
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up)
    }

    private fun showDialogSmevFail() {
        DialogSmevFail(
            requireContext(),
            object : DialogSmevFail.DialogSmevFailCallback {
                override fun onCheck() {
                    // Removing the sticky broadcast stops it from being delivered again to
                    // receivers registered later, such as SmevReceiver on the next resume.
                    requireActivity().removeStickyBroadcast(Intent("com.sparun.septem.ACTION_SMEV_FAIL"))
                    // SmevReceiver reads this same stored request id whenever a broadcast arrives.
                    UrlHelper.removeSmevRequestId(requireContext())
                    startActivity(
                        Intent(requireContext(), EdoContractPropsSmevActivity::class.java)
                    )
                }
            }
        ).show()
        // The invoke flag is set as soon as the dialog is shown, whether or not the user presses
        // the button.
        InvokeEdoStateHolder.getInstance().setInvoke(true)
    }

    private fun openEdoContractPropsActivity() {
        // The smev_immediate extra is set to true.
        startActivity(
            Intent(requireContext(), EdoContractPropsActivity::class.java)
                .putExtra("smev_immediate", true)
        )
    }

    private fun openEditProfileActivity() {
        // The extra key and its value are the same string.
        startActivity(
            Intent(requireContext(), EditProfileActivity::class.java)
                .putExtra(
                    "edit_profile_open_for_pnd_annually_update",
                    "edit_profile_open_for_pnd_annually_update"
                )
        )
    }

    private fun showDialogSmevSuccess() {
        DialogSmevSuccess(
            requireContext(),
            object : DialogSmevSuccess.DialogSmevSuccessCallback {
                override fun onContinue() {
                    // The check guards the case where the callback fires before onViewCreated has
                    // created the adapter.
                    if (::tabAdapter.isInitialized) {
                        tabAdapter.notifyDataSetChanged()
                    }
                    // The request is read from the file clientInfo.srl. When the read gives null,
                    // no screen is opened after the tabs are refreshed.
                    val newUserRequest = FileHelper.readNewUserRequest(
                        requireContext(),
                        "clientInfo.srl"
                    )
                    if (newUserRequest != null) {
                        startActivity(
                            Intent(requireContext(), EdoContractPropsActivity::class.java)
                                .putExtra("NEW_USER_REQUEST", newUserRequest)
                                .putExtra("smev", true)
                        )
                    }
                }
            }
        ).show()
        // As in showDialogSmevFail, the invoke flag is set when the dialog is shown, not when it
        // is confirmed.
        InvokeEdoStateHolder.getInstance().setInvoke(true)
    }

    private fun showSmevErrorDialog() {
        // Any earlier dialog held in the field is dismissed first, so this one replaces it.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pnd__smev_pnd_error_title)
            .setMessage(R.string.pnd__smev_pnd_error_message)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.main_fragment_renew_data)) { _, _ ->
                viewModel.userAction(MainViewModel.MainUserAction.SMEV_ERROR_DIALOG_POSITIVE_BUTTON_CLICKED)
            }
            .show()
    }

    private fun showPndDialog() {
        // Shares the dialog field with showSmevErrorDialog, so either dialog replaces the other.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pnd__renew_pnd_30_days_title)
            .setMessage(R.string.pnd__renew_pnd_30_days_message)
            .setCancelable(true)
            .setPositiveButton(requireContext().getString(R.string.main_fragment_renew_data)) { _, _ ->
                viewModel.userAction(MainViewModel.MainUserAction.PND_DIALOG_POSITIVE_BUTTON_CLICKED)
            }
            .show()
    }

    private fun setupTabsTextAndIcon() {
        // Tabs are looked up by Tab ids used as positions; a missing position gives null and is
        // skipped.
        binding.tabLayout.getTabAt(Tab.ASSETS.id)?.apply {
            setText(R.string.main_tab_assets)
            setIcon(R.drawable.tab_actives_selector)
        }
        binding.tabLayout.getTabAt(Tab.IDEAS.id)?.apply {
            setText(R.string.main_tab_ideas)
            setIcon(R.drawable.tab_ideas_selector)
        }
        binding.tabLayout.getTabAt(Tab.PROFILE.id)?.apply {
            setText(R.string.main_tab_profile)
            setIcon(R.drawable.tab_account_selector)
        }
    }

    private fun initTabLayoutAndViewPager() {
        // The adapter gets this fragment's arguments, the same bundle from which the active tab is
        // read.
        tabAdapter = TabAdapter(childFragmentManager, arguments)
        // The adapter uses childFragmentManager, so the tab pages are children of this fragment.
        binding.viewPager.adapter = tabAdapter

        binding.tabLayout.addTab(binding.tabLayout.newTab())
        binding.tabLayout.addTab(binding.tabLayout.newTab())
        binding.tabLayout.addTab(binding.tabLayout.newTab())

        setupTabsTextAndIcon()

        // Links the tabs and the pager both ways, so swiping a page and tapping a tab keep each
        // other in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each of the three known positions is reported to the view model as its matching
                // Selected item; any other position reports nothing.
                when (tab?.position) {
                    Tab.ASSETS.id -> viewModel.setTabSelected(MainActionItem.SelectedAssetsTab)
                    Tab.IDEAS.id -> viewModel.setTabSelected(MainActionItem.SelectedIdeasTab)
                    Tab.PROFILE.id -> viewModel.setTabSelected(MainActionItem.SelectedProfileTab)
                }

                // A position outside the three tabs sets an empty toolbar title.
                binding.toolbar.title = when (tab?.position) {
                    Tab.ASSETS.id -> requireActivity().getString(R.string.main_title_assets)
                    Tab.IDEAS.id -> requireActivity().getString(R.string.main_title_ideas)
                    Tab.PROFILE.id -> requireActivity().getString(R.string.main_title_profile)
                    else -> ""
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    companion object {
        /**
         * The same key is used to read the caller's bundle in newInstance and the fragment's own
         * arguments in onViewCreated.
         */
        private const val ACTIVE_TAB = "active_tab"

        /**
         * Only the active tab (the ideas tab when the key is absent) and EDO_START_INTENT are copied. A null
         * bundle gives empty arguments, so the ideas tab is used.
         */
        fun newInstance(bundle: Bundle?): MainFragment {
            return MainFragment().apply {
                // Arguments are always set, even for a null bundle, so a fragment from newInstance
                // never has null arguments.
                arguments = Bundle().also {
                    bundle?.let { bundle ->
                        it.putInt(ACTIVE_TAB, bundle.getInt(ACTIVE_TAB, Tab.IDEAS.id))
                        it.putString("EDO_START_INTENT", bundle.getString("EDO_START_INTENT", ""))
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it can reach the fragment's viewModel. The view model, not the receiver,
     * tells the success action from the fail action.
     */
    inner class SmevReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The stored request id is read again on every broadcast, so a value cleared by
            // showDialogSmevFail applies to the next broadcast.
            val requestId = UrlHelper.getSmevRequestId(context)
            viewModel.broadcastReceived(requestId, intent.action)
        }
    }
}
