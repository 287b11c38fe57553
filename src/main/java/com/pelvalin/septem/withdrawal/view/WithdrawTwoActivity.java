/*
 * Shows the details of a transfer from one of the user's accounts to a linked bank account, then
 * confirms it with an SMS code and submits it. onCreate reads the amounts and ids from the Intent,
 * looks up the bank account and fills the summary views. For accounts whose name contains ИИС it
 * forces account closure and asks for a payout precalculation, whose result replaces commission,
 * tax and total. The button requests an SMS code, which swaps the send block for a
 * VerifySMSCodeFragment; a verified code then submits the withdrawal with mTotal. The entered code
 * is kept across recreation, and onCreate re-issues any SMS or withdrawal request still in
 * progress with the new callbacks.
 */
package com.pelvalin.septem.withdrawal.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.api.exceptions.SmsCheckException;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.WithdrawalModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.PreCalculatePayoutResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Optional;

/**
 * Activity с деталями вывода средств
 */

public class WithdrawTwoActivity extends BaseActivity {
    private double mTotal;          // Сумма PayIn
    private double mAfter;          // Остаток после перевода
    private double mCommission;     // Комиссия
    private double mTax;            // Налог
    private String mAccountType;    // Тип счета
    /**
     * Stays -1 if the Intent carries no account_id; it is passed unchanged to the account model
     * and to the withdrawal request.
     */
    private int mAccountId = -1;
    private BankAccount mBankAccount;
    /**
     * Taken from the Intent but forced to true in onCreate for ИИС accounts, and sent with the
     * withdrawal request.
     */
    private boolean mCloseAccount = false;
    private AccountModel mAccountModel = new AccountModel(this);

    private Button mSendSmsButton = null;
    private View.OnClickListener mSendSmsButtonListener = null;
    /**
     * Progress dialog for the SMS request; its cancel action cancels the SEND_SMS_CODE loader.
     */
    private Dialog mSmsProgress = null;
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    private ViewGroup verifySmsViewGroup = null;
    private ViewGroup sendSmsViewGroup = null;
    /**
     * Currency suffix added to every amount shown: the ruble sign on API 21 and above, the
     * abbreviated word below that.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    private VerifySMSCodeFragment mVerifyFragment = null;
    /**
     * Last verified SMS code, saved in onSaveInstanceState so a withdrawal still running after
     * recreation can be re-issued with the same code.
     */
    private String mSmsCode;
    /**
     * Model used for the withdrawal request itself and for WITHDRAW_LOADER_ID; the precalculation
     * goes through mWithdrawalModel declared below.
     */
    private WithdrawalModel mWithWithdrawalModel = new WithdrawalModel(this);
    private Dialog mWithdrawalProgress = null;
    private AbstractModelCallback<BaseResponse> mWithdrawCallback = null;
    private DialogWithdrawSuccess mWithdrawSuccessDialog = null;
    /**
     * Stays -1 until onCreate reads it from the account model; the precalculation is requested
     * with this balance.
     */
    private double mAccountBalance = -1;
    private AbstractModelCallback<PreCalculatePayoutResponse> mPrecalcCallback = null;
    private Dialog mPrecalcProgress = null;

    // ui
    private TextView mCommissionTv = null;
    private TextView mTaxesTv = null;
    private TextView mAfterTv = null;
    private TextView mTotalTv = null;

    /**
     * Set only when the precalculation succeeds, so it stays null for accounts whose name does not
     * contain ИИС.
     */
    private PreCalculatePayoutResponse mPrecalculatePayoutResponse;
    private WithdrawalModel mWithdrawalModel = new WithdrawalModel(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the SMS code is saved; the amounts are read again from the Intent when the activity
        // is recreated.
        outState.putString("sms_code", mSmsCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mSmsCode = savedInstanceState.getString("sms_code");
        }

        setTitle("Вывод средств");
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_withdraw_two_toolbar);


        if (toolbar != null) {
            // Toolbar.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        // Missing extras fall back to -1 for the account id, 0 for the amounts and false for
        // closing the account.
        mAccountId = this.getIntent().getIntExtra("account_id", -1);
        mTotal = this.getIntent().getDoubleExtra("total", 0);
        mAfter = this.getIntent().getDoubleExtra("after", 0);
        mCommission = this.getIntent().getDoubleExtra("commission", 0);
        mTax = this.getIntent().getDoubleExtra("tax", 0);
        mCloseAccount = this.getIntent().getBooleanExtra("close_account", false);
        mAccountType = mAccountModel.getAccountName(mAccountId);

        // Default 0 is used when no bank account id was passed; the lookup then decides whether
        // the screen can continue.
        int bankAccountId = this.getIntent().getIntExtra("bank_account_id", 0);
        // blockingGet waits on the calling thread until the repository yields the Optional, so the
        // rest of onCreate can use the bank account directly.
        Optional<BankAccount> bankAccountOptional = App.instance(BankAccountsRepository.class)
                .byId(bankAccountId)
                .blockingGet();

        if (!bankAccountOptional.isPresent()) {
            // Returning here leaves the views, dialogs and callbacks null; hideDialogs checks each
            // for null, and because finish() is called inside onCreate, Android skips onResume,
            // where mSendSmsButton would be needed.
            finishWithMessage();
            return;
        }

        mBankAccount = bankAccountOptional.get();

        // The same name check later shows the warning, starts the precalculation and changes the
        // button text, so all four depend on mAccountType.
        if (mAccountType.contains("ИИС")) mCloseAccount = true;

        mAccountBalance = mAccountModel.getAccountBalance(mAccountId);

        // Warning
        if (mAccountType.contains("ИИС")) {
            TextView iisWarning = (TextView) findViewById(R.id.activity_withdraw_two_iis_warning);
            iisWarning.setText(mAccountType + " будет закрыт");
            iisWarning.setVisibility(View.VISIBLE);
        }

        // Account
        TextView accountFromTextView = (TextView) findViewById(R.id.activity_withdraw_two_account_from);
        accountFromTextView.setText(mAccountType);

        // Bank
        TextView accountToBankTextView = (TextView) findViewById(R.id.activity_withdraw_two_account_to_bank);
        accountToBankTextView.setText(mBankAccount.getBankName());
        TextView accountToNumberTextView = (TextView) findViewById(R.id.activity_withdraw_two_account_to_number);
        accountToNumberTextView.setText(mBankAccount.getSettlementAccount());

        // Total
        mTotalTv = (TextView) findViewById(R.id.activity_withdraw_two_total);
        mTotalTv.setText(NumberHelper.doubleTo2Digits(mTotal) + rur);

        // Available balance
        mAfterTv = (TextView) findViewById(R.id.activity_withdraw_two_available_balance);
        mAfterTv.setText(NumberHelper.doubleTo2Digits(mAfter) + rur);

        // Commission
        mCommissionTv = (TextView) findViewById(R.id.activity_withdraw_two_commission);
        mCommissionTv.setText(NumberHelper.doubleTo2Digits(mCommission) + rur);

        // Taxes
        mTaxesTv = (TextView) findViewById(R.id.activity_withdraw_two_taxes);
        mTaxesTv.setText(NumberHelper.doubleTo2Digits(mTax) + rur);

        // Номер телефона пользователя
        final TextView headerPhoneView = (TextView) findViewById(R.id.verify_phone);
        // Shows the user's own phone number, the same one the SMS code is later sent to.
        headerPhoneView.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        // ViewGroups
        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        /*
         * Диалог с информацией о выводе, показывается после успешного вывода средств.
         */

        mWithdrawSuccessDialog = new DialogWithdrawSuccess(
                this, new DialogWithdrawSuccess.DialogWithdrawSuccessCallback() {
            @Override
            public void onAssets() {
                // CLEAR_TOP brings an existing MainActivity to the front and finishes the
                // activities above it, this one included.
                startActivity(new Intent(WithdrawTwoActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }, mTotal, mAfter, mAccountType, mBankAccount.getBankName(), mBankAccount.getSettlementAccount());

        mPrecalcProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mWithdrawalModel.cancel(LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID);
            }
        });

        /*
         * Проверяем расчет выплаты
         */

        mPrecalcCallback = new AbstractModelCallback<PreCalculatePayoutResponse>() {
            @Override
            public void onSuccess(PreCalculatePayoutResponse result) {
                mPrecalcProgress.hide();
                mPrecalculatePayoutResponse = result;
                mCommissionTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.getCommissions()) + rur);
                mTaxesTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.getTaxes()) + rur);
                // The amount sent becomes the whole balance minus charges, e.g. balance 10000,
                // commissions 150, taxes 650 gives mTotal 9200, which onVerifySuccess then
                // submits.
                mTotal = mAccountBalance - result.getCommissions() - result.getTaxes();
                mWithdrawSuccessDialog.setSum(mTotal);
                // The dialog keeps mAfter from the Intent, while the view below shows the full
                // account balance.
                mWithdrawSuccessDialog.setBalance(mAfter);
                mWithdrawSuccessDialog.setBankName(mBankAccount.getBankName());
                mWithdrawSuccessDialog.setBankSettlementAccount(mBankAccount.getSettlementAccount());
                mAfterTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance) + rur);
                mTotalTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal) + rur);
            }

            @Override
            public void onException(Exception ex) {
                mPrecalcProgress.hide();
                // On failure the Intent amounts stay in place and only the total view is disabled.
                mTotalTv.setEnabled(false);
            }

            @Override
            public void onCancel() {
            }
        };

        if (mAccountType.contains("ИИС"))
            mWithdrawalModel.preCalculatePayout(mAccountId, mAccountBalance, mPrecalcCallback);

        /*
         * Код нажатия на кнопку вывода средств
         */

        mWithdrawalProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mWithWithdrawalModel.cancel(LoaderHelper.WITHDRAW_LOADER_ID);
            }
        });

        mWithdrawCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mWithdrawalProgress.hide();
                mWithdrawSuccessDialog.show();
                // Asks the accounts repository to reload, so balances shown elsewhere include this
                // withdrawal.
                App.instance(AccountsRepository.class).reload();
            }

            @Override
            public void onException(Exception ex) {
                mWithdrawalProgress.hide();
                // A rejected code leaves the verify fragment on screen and updates its attempt
                // counter with the number the server reports as left.
                if (ex instanceof SmsCheckException) {
                    SmsCheckException exx = (SmsCheckException) ex;
                    if (mVerifyFragment == null) {
                        // After recreation the field is null while the fragment manager has
                        // restored the fragment, so it is found by its container id.
                        mVerifyFragment = (VerifySMSCodeFragment) getSupportFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
                    }
                    if (mVerifyFragment != null) {
                        mVerifyFragment.decreaseAttemptsNumber(exx.getAttemptsLeft());
                    }
                } else {
                    // These causes mean the network could not be reached or timed out (timeouts
                    // are InterruptedIOException subclasses); any other failure gets the generic
                    // message.
                    if ((ex.getCause() instanceof UnknownHostException) || (ex.getCause() instanceof ConnectException) || (ex.getCause() instanceof InterruptedIOException)) {
                        Toast.makeText(WithdrawTwoActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WithdrawTwoActivity.this, "Не удалось вывести средства", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };

        /*
         * Callback для запуска вывода средств при успешном вводе кода
         */

        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerifySuccess(String code) {
                mSmsCode = code;
                mWithdrawalProgress.show();
                // mTotal here is the precalculated amount for ИИС accounts when the precalculation
                // succeeded, otherwise the Intent's total.
                mWithWithdrawalModel.withdrawal(mAccountId, mTotal, mBankAccount.getId(), mCloseAccount, code, mWithdrawCallback);
            }

            @Override
            public void onException(Exception ex) {

            }
        };

        /*
         * Callback отправки sms-кода: скрывает кнопку отправки и показывает фрагмент ввода кода
         */

        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(final SMSCodeResponse result) {
                mSmsProgress.hide();

                // A Handler created on the current thread; sending message 1 makes the view swap
                // and fragment transaction run in a later pass of its looper, after this callback
                // has returned.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                sendSmsViewGroup.setVisibility(View.GONE);
                                verifySmsViewGroup.setVisibility(View.VISIBLE);
                                // A new fragment is created on each successful send and replaces
                                // any fragment already in the container.
                                mVerifyFragment = new VerifySMSCodeFragment();
                                // The operation type matches the 11 passed to sendSMSCode, and the
                                // attempts count comes from the send response.
                                mVerifyFragment.setOperationType(11);
                                mVerifyFragment.setMode(1);
                                mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                                mVerifyFragment.setAttemptsCount(result.getAttemptsLeft());
                                // With error code 45 the fragment counts down the response's
                                // timeout seconds, otherwise the resend interval for SMS codes.
                                if (result.getErrCode() == 45) {
                                    mVerifyFragment.setTimeout(result.getTimeoutSeconds());
                                } else {
                                    mVerifyFragment.setTimeout(result.getSmsCodeSendIntervalSeconds());
                                }
                                getSupportFragmentManager().beginTransaction().replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                                break;
                        }
                    }
                }.sendEmptyMessage(1);

                // Re-attaches the click listener that onClick removed, so the button works again
                // for a resend.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception ex) {
                super.onException(ex);
                mSmsProgress.hide();
                // The listener is restored before any message is shown, so every failure leaves
                // the button clickable.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                // A limit error shows the server's detail text; a BusinessLogicException shows
                // nothing here; any other error shows the resend failure message.
                if (ex instanceof SmsLimitExceedException) {
                    SmsLimitExceedException ee = (SmsLimitExceedException) ex;
                    Toast.makeText(WithdrawTwoActivity.this, ee.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else if (ex instanceof BusinessLogicException) {
                } else {
                    Toast.makeText(WithdrawTwoActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }
        };

        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        /*
         * Инициализация ui компонентов
         */

        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);

        if (mAccountType.contains("ИИС")) {
            mSendSmsButton.setText("ВЫВЕСТИ СРЕДСТВА И ЗАКРЫТЬ СЧЁТ");
        }

        mSendSmsButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the listener first stops a second tap from sending another request
                // while this one runs.
                mSendSmsButton.setOnClickListener(null);

                // Without a connection only a toast is shown and the listener stays removed until
                // onResume attaches it again.
                if (isConnected()) {
                    mSmsProgress.show();

                    // Any earlier request on the same loader id is cancelled before a new code is
                    // requested.
                    mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                    mSmsModel.sendSMSCode(
                            UrlHelper.getPhone(WithdrawTwoActivity.this),
                            11,
                            mSmsCallback,
                            false
                    );
                } else {
                    Toast.makeText(
                            WithdrawTwoActivity.this,
                            "Для продолжения необходимо интернет соединение",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        };

        /*
         * Пересоздаем callback при смене экрана
         */

        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSmsProgress.show();
            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 11, mSmsCallback, false);
        }

        // A pending withdrawal is re-issued with the same arguments, using the code restored from
        // the saved state.
        if (mWithWithdrawalModel.isInProgress(LoaderHelper.WITHDRAW_LOADER_ID)) {
            mWithdrawalProgress.show();
            mWithWithdrawalModel.withdrawal(mAccountId, mTotal, mBankAccount.getId(), mCloseAccount, mSmsCode, mWithdrawCallback);
        }

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_withdraw_two;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed before the activity goes, because a dialog still showing at that
        // point leaks its window.
        hideDialogs();
        // Only the SMS request is cancelled here; the withdrawal request is left alone, and
        // onCreate re-issues it when isInProgress reports it running.
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, and restores the listener removed by a click made
        // while offline.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == com.pelvalin.septem.R.id.action_settings) {
            // The settings item is consumed here without doing anything.
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            // A slide-out animation runs instead of the default when Home closes the screen.
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Used when the bank account id from the Intent matches no stored account; the toast tells the
     * user before the activity closes.
     */
    private void finishWithMessage() {
        final Toast toast = Toast.makeText(this, R.string.withdraw_bank_account_error, Toast.LENGTH_SHORT);
        toast.show();
        finish();
    }

    /**
     * Each field is checked for null, because onCreate may have returned before the dialogs were
     * created.
     */
    private void hideDialogs() {
        if (null != mWithdrawSuccessDialog) mWithdrawSuccessDialog.dismiss();
        if (null != mWithdrawalProgress) mWithdrawalProgress.dismiss();
        if (null != mSmsProgress) mSmsProgress.dismiss();
    }

}
