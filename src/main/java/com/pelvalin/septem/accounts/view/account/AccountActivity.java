/*
 * Shows one account's screen. It reads the account id, name, type, balance, reserve and status
 * from the launching intent, hosts an AccountFragment for that id, and builds its options menu
 * through AccountMenuItemsMapper. Some menu taps open other screens directly. Withdrawal, close
 * and withdraw-and-close first pass local checks (PND block, nonzero reserve, IIS tax-reduction
 * period) and then call AccountMenuViewModel.checkOperationOpportunity. The view model answers
 * through closeOpportunityAction, and observeCloseOpportunityResult turns that answer into
 * bank-account selection, the close-account dialog chain or a warning dialog, so the view model
 * must be created and subscribed in onCreate before any menu tap.
 */
package com.pelvalin.septem.accounts.view.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.accounts.domain.AccountStatus;
import com.pelvalin.septem.accounts.domain.AccountType;
import com.pelvalin.septem.accounts.view.accountInfo.AccountInfoActivity;
import com.pelvalin.septem.accounts.view.close.AccountCloseOfferActivity;
import com.pelvalin.septem.accounts.view.openAccount.OpenAccountFragment;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.activity.CloseAccountWarningActivity;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.activity.StrategyDescriptionActivity;
import com.pelvalin.septem.assets.view.asset.AssetActivity;
import com.pelvalin.septem.assets.view.asset.AssetActivityDto;
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountActivity;
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountDto;
import com.pelvalin.septem.dialogs.DialogWithdrawWarning;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.helpers.strings.SpanWithPlaceholderBuilder;
import com.pelvalin.septem.helpers.strings.SpansKt;
import com.pelvalin.septem.main.domain.Tab;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.operationsHistory.view.OperationsHistoryActivity;
import com.pelvalin.septem.periodic.PndCheckSmevResultService;
import com.pelvalin.septem.preorders.view.list.PreordersActivity;
import com.pelvalin.septem.preorders.view.list.StartFrom;
import com.pelvalin.septem.reports.view.ReportsActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import ru.cylevik.architecture.mvvm.State;
import ru.cylevik.architecture.mvvm.ViewModels;

public class AccountActivity extends BaseActivity {

    /**
     * Intent extra keys written by newIntent and read back in onCreate; the whole extras bundle is
     * also bound into the view model's scope, so the view model receives the same keyed values.
     */
    public static final String ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY";
    private static final String ACCOUNT_NAME_KEY = "ACCOUNT_NAME_KEY";
    public static final String ACCOUNT_TYPE_KEY = "ACCOUNT_TYPE_KEY";
    public static final String BALANCE_KEY = "BALANCE_KEY";
    private static final String RESERVED_KEY = "RESERVED_KEY";
    private static final String STATUS_KEY = "STATUS_KEY";

    /**
     * Used only to look up the contract date in daysBeforeUsingTaxReduction; it is built at field
     * initialisation, before onCreate runs.
     */
    private AccountModel mModel = new AccountModel(this);

    private int accountId;
    private String accountName;
    private int accountType;
    private double balance;
    private double reserved;
    private int status;
    /**
     * True when status equals BLOCKED_FOR_CHANGE_BALANCE or CLOSED; onPrepareOptionsMenu then
     * disables and greys withdrawal, both close items and refill.
     */
    boolean isBlockedOperations;
    private OpenAccountFragment mOpenAccountDialog = null;
    /**
     * Given to DialogWithdrawWarning; when invoked it resumes the withdraw-and-close check with
     * the view model, past the tax-reduction warning that showed the dialog.
     */
    private DialogWithdrawWarning.DialogWithdrawErrorCallback mDialogWithdrawErrorCallback = null;
    /**
     * Kept only so onPause can dismiss the currently shown warning.
     */
    private DialogWithdrawWarning dialogWithdrawWarning;
    private AccountMenuViewModel viewModel;

    /**
     * Формирует интент для старта данной активити с указанием входных параметров
     *
     * @param accountId   - идентификатор счета
     * @param accountName - наименование счета
     * @param accountType - тип счета
     */
    public static Intent newIntent(
            Context context,
            int accountId,
            String accountName,
            int accountType,
            double balance,
            double reserved,
            int status
    ) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra(ACCOUNT_ID_KEY, accountId);
        intent.putExtra(ACCOUNT_NAME_KEY, accountName);
        intent.putExtra(ACCOUNT_TYPE_KEY, accountType);
        intent.putExtra(BALANCE_KEY, balance);
        intent.putExtra(RESERVED_KEY, reserved);
        intent.putExtra(STATUS_KEY, status);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scope binds Bundle to the intent extras, which is how the Bundle parameter in
        // AccountMenuViewModel__Factory gets resolved.
        viewModel = ViewModels.INSTANCE.get(AccountMenuViewModel.class, this, scope -> {
            scope.bind(Bundle.class).toInstance(getIntent().getExtras());
            return kotlin.Unit.INSTANCE;
        });
        // Subscribing here, before any menu is built, ensures every result of
        // checkOperationOpportunity reaches observeCloseOpportunityResult.
        subscribeToEvents();

        // Missing extras fall back to id and type -1, balance -1, reserve 0 and status 1; a
        // missing balance therefore reads as negative, which disables withdrawal and both close
        // items in onPrepareOptionsMenu.
        accountId = getIntent().getIntExtra(ACCOUNT_ID_KEY, -1);
        accountName = getIntent().getStringExtra(ACCOUNT_NAME_KEY);
        accountType = getIntent().getIntExtra(ACCOUNT_TYPE_KEY, -1);
        balance = getIntent().getDoubleExtra(BALANCE_KEY, -1);
        reserved = getIntent().getDoubleExtra(RESERVED_KEY, 0d);
        status = getIntent().getIntExtra(STATUS_KEY, 1);
        isBlockedOperations = (status == AccountStatus.BLOCKED_FOR_CHANGE_BALANCE.getStatus()) || (status == AccountStatus.CLOSED.getStatus());
        mOpenAccountDialog = new OpenAccountFragment();

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_account_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> {
                finish();
                overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            });
        }
        AccountFragment fragment = AccountFragment.instance(accountId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.account_fragment, fragment)
                .show(fragment).commit();
        this.setTitle(accountName);

        // Built after viewModel is assigned, so the lambda always has a view model to call.
        mDialogWithdrawErrorCallback = () -> viewModel.checkOperationOpportunity(AccountOperationType.WITHDRAWAL_AND_CLOSE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items come from the mapper in SEPARATE_ACTIVITY mode with a flag for balance <= 0; each
        // menu id is an AccountMenuItem id, so onOptionsItemSelected and onPrepareOptionsMenu can
        // find items by that id again.
        AccountType type = AccountType.from(this.accountType);
        App.instance(AccountMenuItemsMapper.class)
                .items(type, MenuMode.SEPARATE_ACTIVITY, balance <= 0d, false)
                .forEach(item -> {
                    menu.add(
                            Menu.NONE,
                            item.getId(),
                            Menu.NONE,
                            item.getTitleRes()
                    );
                });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Each block below builds a grey copy of the title but applies it, together with
        // disabling, only when its condition holds. For example, balance 0 disables withdrawal,
        // while withdraw-and-close stays enabled and is retitled to close.
        MenuItem mi = menu.findItem(AccountMenuItem.WITHDRAWAL.getId());
        if (mi != null) {
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            // Withdrawal needs a strictly positive balance, a non-DU account type and no blocking
            // status.
            if ((balance <= 0) || (accountType == AccountType.DU.getType()) || isBlockedOperations) {
                mi.setEnabled(false);
                mi.setTitle(s);
            }
        }

        mi = menu.findItem(AccountMenuItem.WITHDRAWAL_AND_CLOSE.getId());
        if (mi != null) {
            if (balance <= 0) { // не важно, отрицательный или ноль
                // The title is replaced before the grey span is built, so a disabled item shows
                // the new title.
                mi.setTitle(R.string.account_menu_action_close);
            }
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            // Unlike withdrawal, zero balance is allowed here; only a negative balance, the IIS_DU
            // type or a blocking status disables the item.
            if ((balance < 0) || (accountType == AccountType.IIS_DU.getType()) || isBlockedOperations) {
                mi.setEnabled(false);
                mi.setTitle(s);
            }
        }

        mi = menu.findItem(AccountMenuItem.CLOSE.getId());
        if (mi != null) {
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            if ((balance < 0) || (accountType == AccountType.IIS_DU.getType()) || isBlockedOperations) {
                mi.setEnabled(false);
                mi.setTitle(s);
            }
        }

        mi = menu.findItem(AccountMenuItem.REFILL.getId());
        if (mi != null) {
            SpannableString s = new SpannableString(mi.getTitle());
            s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
            // Refill depends only on the blocking status, never on the balance.
            if (isBlockedOperations) {
                mi.setEnabled(false);
                mi.setTitle(s);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AccountMenuItem menuItem = AccountMenuItem.from(item.getItemId());

        switch (menuItem) {
            case PREORDERS: {
                startActivity(
                        PreordersActivity.instance(
                                this, accountId, StartFrom.FROM_MENU
                        )
                );
                break;
            }
            case OPERATIONS_HISTORY: {
                Intent intent = OperationsHistoryActivity.intent(
                        this,
                        accountId
                );
                startActivity(intent);
                overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
                break;
            }
            case INFO: {
                startActivity(
                        AccountInfoActivity.intent(this, accountId)
                );
                break;
            }
            case STRATEGY: {
                Intent intent = new Intent(this, StrategyDescriptionActivity.class);
                intent.putExtra("account_id", accountId);
                startActivity(intent);
                overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
                break;
            }
            case WITHDRAWAL: {
                // In each PND-guarded case a running check triggers a one-shot
                // PndCheckSmevResultService start, and a PND block shows its dialog instead of
                // continuing with the action.
                if (PndHelper.getInstance().isPndCheckInProgress()) {
                    startService(new Intent(this, PndCheckSmevResultService.class).putExtra("pnd_check_service_one_execution_only", true));
                }
                if (PndHelper.getInstance().isPndBlocksOperations()) {
                    getPndBaseBlockDialog(PndHelper.getInstance()).show();
                } else {
                    viewModel.checkOperationOpportunity(AccountOperationType.WITHDRAWAL);
                }
                break;
            }
            case WITHDRAWAL_AND_CLOSE: {
                if (PndHelper.getInstance().isPndCheckInProgress()) {
                    startService(new Intent(this, PndCheckSmevResultService.class).putExtra("pnd_check_service_one_execution_only", true));
                }
                if (PndHelper.getInstance().isPndBlocksOperations()) {
                    getPndBaseBlockDialog(PndHelper.getInstance()).show();
                } else if (reserved != 0d) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.account_close_reserve_is_not_zero)
                            .setPositiveButton(R.string.account_close_negative_balance_confirm, null)
                            .show();
                } else if (accountType == AccountType.IIS.getType() && balance >= 0) {
                    // Applies to IIS accounts with non-negative balance. A positive day count
                    // shows the warning dialog, whose callback continues the check. Zero or less,
                    // including an unknown contract date, goes straight to the view model.
                    int daysBeforeUsingTaxReduction = daysBeforeUsingTaxReduction();
                    if (daysBeforeUsingTaxReduction > 0) {
                        showWithdrawWarningDialog(daysBeforeUsingTaxReduction);
                    } else {
                        viewModel.checkOperationOpportunity(AccountOperationType.WITHDRAWAL_AND_CLOSE);
                    }
                } else {
                    viewModel.checkOperationOpportunity(AccountOperationType.WITHDRAWAL_AND_CLOSE);
                }
                break;
            }
            case CLOSE: {
                if (PndHelper.getInstance().isPndCheckInProgress()) {
                    startService(new Intent(this, PndCheckSmevResultService.class).putExtra("pnd_check_service_one_execution_only", true));
                }
                if (PndHelper.getInstance().isPndBlocksOperations()) {
                    getPndBaseBlockDialog(PndHelper.getInstance()).show();
                } else if (reserved != 0d) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.account_close_reserve_is_not_zero)
                            .setPositiveButton(R.string.account_close_negative_balance_confirm, null)
                            .show();
                } else {
                    viewModel.checkOperationOpportunity(AccountOperationType.CLOSE);
                }
                break;
            }
            case REPORTS: {
                startActivity(
                        ReportsActivity.newIntent(this, this.accountId)
                );
                break;
            }
            case REFILL: {
                startActivity(
                        ReceiptDataActivity.newIntent(this, this.accountId)
                );
                break;
            }
            case CREATE_ACCOUNT: {
                if (PndHelper.getInstance().isPndCheckInProgress()) {
                    startService(new Intent(this, PndCheckSmevResultService.class).putExtra("pnd_check_service_one_execution_only", true));
                }
                if (PndHelper.getInstance().isPndBlocksOperations()) {
                    // Exceptions while showing the block dialog are printed and swallowed only in
                    // this case.
                    try {
                        getPndBaseBlockDialog(PndHelper.getInstance()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mOpenAccountDialog.show(getSupportFragmentManager(), "open_account");
                }
            }
            // CREATE_ACCOUNT has no break, so it continues into this empty default.
            default:
                // do nothing
        }
        // The return value always comes from BaseActivity's handling, whatever case ran above.
        return super.onOptionsItemSelected(item);
    }

    private void subscribeToEvents() {
        viewModel.closeOpportunityAction().observe(this, state -> observeCloseOpportunityResult(state));
    }

    /**
     * Only Completed and Error states are handled; any other state is ignored. Completed data is
     * cast to AccountOperationOpportunityItem, so a different data type would throw here.
     */
    private Unit observeCloseOpportunityResult(State state) {
        if (state instanceof State.Completed) {
            AccountOperationOpportunityItem data = (AccountOperationOpportunityItem) ((State.Completed) state).getData();

            if (data instanceof CanExecute) {
                switch (data.getOperationType()) {
                    case WITHDRAWAL:
                        startSelectBankAccount();
                        break;
                    case CLOSE:
                        // With false, a positive balance shows a confirmation dialog before bank
                        // selection; with true it goes straight to bank selection.
                        startCloseAccountProcess(false);
                        break;
                    case WITHDRAWAL_AND_CLOSE:
                        startCloseAccountProcess(true);
                        break;
                }
            } else if (data instanceof CouponPaymentExpectedNotBlocked) {
                // A cancellable warning whose continue button opens bank selection with the DTO
                // carried in the result, not one built from this activity's fields.
                CouponPaymentExpectedNotBlocked blockItem = (CouponPaymentExpectedNotBlocked) data;
                AccountActionWarningDialog.Action action = new AccountActionWarningDialog.Action(R.string.account_closing_dialog_continue,
                        () -> {
                            startSelectBankAccount(blockItem.getSelectBankAccountDto());
                            return Unit.INSTANCE;
                        });
                showAccountActionWarningDialog(blockItem.getMessage(), action,true);
            } else if (data instanceof CouponPaymentExpectedBlocked) {

                // If the account still holds assets, the asset warning screen replaces this
                // dialog. Otherwise a non-cancellable dialog lists the blocking assets as tappable
                // names, and its button only closes it.
                if (checkAssetsCountAndShowWarning()) {
                    return Unit.INSTANCE;
                }

                CouponPaymentExpectedBlocked blockItem = (CouponPaymentExpectedBlocked) data;

                AccountActionWarningDialog.Action action = new AccountActionWarningDialog.Action(R.string.account_closing_dialog_close,
                        () -> {
                            return Unit.INSTANCE;
                        });
                showAccountActionWarningDialog(buildLinkableMessage(blockItem.getData(), blockItem.getOperationType()), action,false);
            }
        }
        else if (state instanceof State.Error) {
            // The error text is shown as a short toast.
            Toast.makeText(this, ((State.Error) state).getError(), Toast.LENGTH_SHORT).show();
        }

        return Unit.INSTANCE;
    }

    /**
     * Joins the asset names with ", " and makes each one a clickable span that dismisses the
     * warning and opens that asset. The joined text then fills the "[]" marker of a plural pattern
     * chosen by item count. Two items, "Bond A" and "Bond B", give "Bond A, Bond B" with quantity
     * 2.
     */
    private CharSequence buildLinkableMessage(List<IdeaLinkableData> data, AccountOperationType operationType) {
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

        for (IdeaLinkableData linkableData : data) {
            String name = linkableData.getName();
            if (messageBuilder.length() > 0) {
                messageBuilder.append(", ");
            }

            // The span bounds are 0 and name.length(). For "Bond A" (length 6) that gives 0
            // and 6.
            messageBuilder.append(SpansKt.asClickableSpan(name, 0, name.length(), () -> {
                hideAccountActionWarningDialog();
                navigateToAssetActivity(linkableData.getAssetActivityDto());
                return Unit.INSTANCE;
            }));
        }

        // The withdraw-and-close wording is used only for WITHDRAWAL_AND_CLOSE; any other type
        // gets the close wording.
        int patternRes = operationType == AccountOperationType.WITHDRAWAL_AND_CLOSE ?
                R.plurals.have_expected_payments_for_withdrawal_and_close_message_with_placeholder :
                R.plurals.have_expected_payments_for_close_message_with_placeholder;

        String pattern =
                getResources().getQuantityString(patternRes, data.size());

        // The spanned builder, not a plain string, is inserted, so the clickable spans survive in
        // the final message.
        return new SpanWithPlaceholderBuilder(pattern, "[]")
                .replaceFirst(messageBuilder);
    }

    private void navigateToAssetActivity(AssetActivityDto assetActivityDto) {
        startActivity(AssetActivity.newIntent(this, assetActivityDto));
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    /**
     * The tag is the dialog class name, which hideAccountActionWarningDialog uses to find it
     * again.
     */
    private void showAccountActionWarningDialog(CharSequence message, AccountActionWarningDialog.Action action, Boolean isCancellable) {
        new AccountActionWarningDialog()
                .withMessage(message)
                .withAction(action)
                .isCancellable(isCancellable)
                .show(getSupportFragmentManager(), AccountActionWarningDialog.class.getName());
    }

    private void hideAccountActionWarningDialog() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(AccountActionWarningDialog.class.getName());
        if (f != null) {
            // A fragment already being removed is skipped, so a second tap does not dismiss it
            // twice.
            if (!f.isRemoving() && f instanceof DialogFragment) {
                ((DialogFragment) f).dismiss();
            }
        }
    }

    private void startSelectBankAccount() {
        // Builds the DTO from the activity's current id, type and balance.
        startSelectBankAccount(new SelectBankAccountDto(accountId, accountType, balance));
    }

    private void startSelectBankAccount(SelectBankAccountDto selectBankAccountDto) {
        startActivity(SelectBankAccountActivity.newIntent(this, selectBankAccountDto));
        overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
    }

    /**
     * Shown for a negative balance; confirming opens the refill screen for this account.
     */
    private void showNegativeBalanceDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.account_close_negative_balance_message)
                .setPositiveButton(R.string.account_close_negative_balance_confirm,
                        (dialog, which) -> startActivity(ReceiptDataActivity.newIntent(this, accountId)))
                .show();
    }

    /**
     * @return количество дней до возможности пользоваться налоговыми вычетами по ИИС
     */
    private int daysBeforeUsingTaxReduction() {

        // Adds three years to the contract date and measures the interval from today's midnight
        // with DateTimeHelper.getDateInterval. The result in milliseconds is divided by 86,400,000
        // (one day), and the int cast truncates toward zero, so 10.8 days gives 10. With no
        // contract date the result is 0, so the caller skips the warning.
        Date contractDate = mModel.getAccountContractDate(accountId);
        if (contractDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(contractDate);
            cal.add(Calendar.YEAR, 3);

            Calendar calNow = Calendar.getInstance();
            calNow.setTime(new Date());
            // Clearing the time of day keeps the count from shifting with the current hour; the
            // contract date's own time is left as stored.
            calNow.set(Calendar.HOUR_OF_DAY, 0);
            calNow.set(Calendar.MINUTE, 0);
            calNow.set(Calendar.SECOND, 0);
            calNow.set(Calendar.MILLISECOND, 0);

            long durration = DateTimeHelper.getDateInterval(calNow.getTime(), cal.getTime());
            return (int) (durration / (24 * 60 * 60 * 1000));
        }

        return 0;
    }

    /**
     * Показ предупреждения об ограниченной возможности использовать налоговые вычеты по ИИС
     *
     * @param daysBeforeUsingTaxReduction - количество дней до возможности пользоваться налоговыми вычетами
     */
    private void showWithdrawWarningDialog(int daysBeforeUsingTaxReduction) {
        // The last argument is true only for a strictly positive balance; the dialog is stored so
        // onPause can dismiss it.
        dialogWithdrawWarning = new DialogWithdrawWarning(
                this,
                mDialogWithdrawErrorCallback,
                daysBeforeUsingTaxReduction,
                balance > 0d
        );
        dialogWithdrawWarning.show();
    }

    /**
     * Проверить количество активов
     * с выводом предупреждения на экран
     *
     * @return - true, если на счете есть активы
     */
    private boolean checkAssetsCountAndShowWarning() {
        // Returns true and opens CloseAccountWarningActivity when the account has any assets;
        // callers stop their flow on true.
        AccountModel model = new AccountModel(this);
        int assetsCount = model.getAssetsCount(accountId);

        // проверим есть ли активы на счете
        if (assetsCount > 0) {
            // есть активы - показываем сообщение пользователю о невозможности закрытия счета
            Intent intent = CloseAccountWarningActivity.newIntent(
                    this,
                    accountId,
                    accountType
            );
            startActivity(intent);
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            return true;
        }
        return false;
    }

    /**
     * Старт процесса закрытия счета
     */
    private void startCloseAccountProcess(Boolean isIisAccount) {
        // проверим есть ли активы на счете
        if (checkAssetsCountAndShowWarning()) {
            return;
        }

        // активов на счете - 0 - продолжаем процесс закрытия счета

        if (balance < 0) {
            // баланс менее 0 - показать сообщение пользователю (с предложением ввода средств)
            showNegativeBalanceDialog();
            return;
        }

        // The checks run in order: assets, then negative, then exactly zero, then positive, so
        // zero goes to receipt confirmation and only positive balances reach withdrawal.
        if (balance == 0) {
            // баланс нулевой
            showReceiptConfirmationDialog();
        } else if (balance > 0) {
            // баланс положительный - вывод средств
            if (isIisAccount) {
                startSelectBankAccount();
            } else {
                showPositiveBalanceDialog();
            }
        }
    }

    /**
     * Уведомление о положительном балансе счета
     */
    private void showPositiveBalanceDialog() {
        // Confirming opens bank selection with the current balance; the negative button only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.account_close_positive_balance_message)
                .setPositiveButton(R.string.account_close_positive_balance_confirm, (dialog, which) -> startSelectBankAccount())
                .setNegativeButton(R.string.account_close_positive_balance_close, null)
                .show();
    }

    /**
     * Уведомление о нулевом балансе счета и начале процедуры закрытия счета
     * с подтверждением получения услуги!
     */
    private void showReceiptConfirmationDialog() {
        // Yes opens the close offer screen; no leads to the cancellation notice.
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_close_warning_dialog_title)
                .setMessage(R.string.account_close_confirm_receipt_message)
                .setPositiveButton(R.string.account_close_confirm_dialog_yes, (dialog1, which) -> openCloseOfferScreen())
                .setNegativeButton(R.string.account_close_confirm_dialog_no, (dialog1, which) -> showCloseCancellationDialog())
                .show();
    }

    /**
     * Показ уведомления о значимости получения сервиса
     */
    private void showCloseCancellationDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_close_cancel_dialog_title)
                .setMessage(R.string.account_close_cancel_message)
                .setPositiveButton(R.string.account_close_negative_balance_confirm,
                        (dialog, which) -> {
                            // Confirming returns to the main screen on the assets tab.
                            Intent intent = MainActivity.newIntent(this, Tab.ASSETS.getId());
                            startActivity(intent);
                        })
                .show();
    }

    /**
     * Старт экрана заявления на закрытие счета
     */
    private void openCloseOfferScreen() {
        startActivity(
                AccountCloseOfferActivity.intent(this, accountId)
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is not cleared, so every later pause dismisses the same dialog again.
        if (dialogWithdrawWarning != null) {
            // Предупреждение о возможной потери доходности
            dialogWithdrawWarning.dismiss();
        }
    }
}
