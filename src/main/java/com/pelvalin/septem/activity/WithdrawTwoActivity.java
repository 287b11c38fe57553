/*
 * Second step of a withdrawal. It shows the source account, the destination bank account and the
 * amounts passed in the launching Intent, and it puts the withdrawal behind an SMS code. Tapping
 * the send button requests a code. On success the send view is swapped for a
 * VerifySMSCodeFragment, and the code it verifies triggers WithdrawalModel.withdrawal with the
 * current mTotal; a success dialog follows. For account types containing "ИИС" the account is
 * always closed, and commission, taxes and total are replaced by a payout precalculation. Requests
 * are keyed by loader ids, so an SMS or withdrawal request still running when the activity is
 * recreated is issued again in onCreate against the new callbacks.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogWithdrawSuccess;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.WithdrawalModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.PrecalculatePayoutResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.model.types.BankAccount;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class WithdrawTwoActivity extends BaseActivity {

    /**
     * Stays -1 until read from the Intent; it is the key for every AccountModel lookup and for the
     * precalculation and withdrawal requests.
     */
    private int mAccountId = -1;
    private BankAccount mBankAccount;
    /**
     * Amount sent in the withdrawal request. It starts from the Intent extra, or from saved state
     * if present. For "ИИС" accounts it is overwritten by the precalculation.
     */
    private double mTotal;
    private double mAfter;
    private double mCommission;
    private double mTax;
    /**
     * Set only once a code is verified. Until then a withdrawal re-issued after recreation passes
     * null.
     */
    private String mSmsCode;
    /**
     * Sent as the close flag of the withdrawal. It is forced to true for "ИИС" account types
     * whatever the Intent extra says.
     */
    private boolean mCloseAccount = false;
    private String mAccountType;
    private PrecalculatePayoutResponse mPrecalculatePayoutResponse;

    private AccountModel mAccountModel = new AccountModel(this);

    private Button mSendSmsButton = null;
    /**
     * Detached on each click and reattached when the SMS request succeeds, fails or is cancelled,
     * and in onResume. This keeps taps from stacking several code requests.
     */
    private View.OnClickListener mSendSmsButtonListener = null;
    private Dialog mSmsProgress = null;
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;

    private ViewGroup verifySmsViewGroup = null;
    private ViewGroup sendSmsViewGroup = null;

    /**
     * Suffix appended to every displayed amount. The ruble sign is used only on Lollipop and
     * later; older versions get the abbreviation.
     */
    private String rur = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.");
    /**
     * Assigned when a code is sent, so it can be null after recreation even though the
     * FragmentManager restored the fragment. The withdraw error handler covers this by looking the
     * fragment up by container id.
     */
    private VerifySMSCodeFragment mVerifyFragment = null;

    // Withdrawal.
    private WithdrawalModel mWithWithdrawalModel = new WithdrawalModel(this);
    private Dialog mWithdrawalProgress = null;
    /**
     * Shared by the verify callback and the post-recreation resend, so both paths report to the
     * same handler.
     */
    private AbstractModelCallback<BaseResponse> mWithdrawCallback = null;
    private DialogWithdrawSuccess mWithdrawSuccessDialog = null;

    //calculate payout
    private double mAccountBalance = -1;
    private AbstractModelCallback<PrecalculatePayoutResponse> mPrecalcCallback = null;
    private Dialog mPrecalcProgress = null;
    private TextView mCommissionTv = null;
    private TextView mTaxesTv = null;
    private TextView mAfterTv = null;
    private TextView mTotalTv = null;
    /**
     * Separate instance used only for the precalculation. mWithWithdrawalModel runs the
     * withdrawal, and each progress dialog cancels its own model's loader.
     */
    private WithdrawalModel mWithdrawalModel = new WithdrawalModel(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kept across recreation so a withdrawal still in progress can be resubmitted with the
        // same code and total in onCreate.
        outState.putString("sms_code", mSmsCode);
        outState.putDouble("total", mTotal);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.activity_withdraw_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only the code is restored here. The total is restored after the Intent extras are read,
        // so the saved value wins.
        if (savedInstanceState != null)
        {
            mSmsCode = savedInstanceState.getString("sms_code");
        }

        setTitle("Вывод средств");

        // Init toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_withdraw_two_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        mAccountId = getIntent().getIntExtra("account_id", -1);
        mBankAccount = (BankAccount) getIntent().getSerializableExtra("bank_account_key");
        mTotal = getIntent().getDoubleExtra("total", 0.00);
        // Without this, a precalculated total would revert to the Intent's value after a rotation.
        if (savedInstanceState != null)
        {
            mTotal = savedInstanceState.getDouble("total", mTotal);
        }
        mAfter = getIntent().getDoubleExtra("after", 0.00);
        mCommission = getIntent().getDoubleExtra("commission", 0.00);
        mTax = getIntent().getDoubleExtra("tax", 0.00);
        mCloseAccount = getIntent().getBooleanExtra("close_account", false);

        // This text drives every "ИИС" branch below: the warning label, the forced close flag, the
        // precalculation and the button caption.
        mAccountType = mAccountModel.getContractTypeString(mAccountId);
        if (mAccountType.contains("ИИС")) {
            mCloseAccount = true;
        }

        // Base for the precalculated total; it is also reported to analytics.
        mAccountBalance = mAccountModel.getAccountBalance(mAccountId);

        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setUserAccountBalance(mAccountBalance);
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.WITHDRAW_STEP_2_SCR_LOADED_EP);

        if (mAccountType.contains("ИИС")) {
            TextView iisWarning = (TextView) findViewById(R.id.activity_withdraw_two_iis_warning);
            iisWarning.setText(mAccountType + " будет закрыт");
            iisWarning.setVisibility(View.VISIBLE);
        }

        TextView accountFrom = (TextView) findViewById(R.id.activity_withdraw_two_account_from);
        accountFrom.setText(mAccountType);

        TextView accountToBank = (TextView) findViewById(R.id.activity_withdraw_two_account_to_bank);
        accountToBank.setText(mBankAccount.bank_name);

        TextView accountToNumber = (TextView) findViewById(R.id.activity_withdraw_two_account_to_number);
        accountToNumber.setText(mBankAccount.settlement_account);

        mTotalTv = (TextView) findViewById(R.id.activity_withdraw_two_total);
        mTotalTv.setText(NumberHelper.doubleTo2Digits(mTotal) + rur);

        mAfterTv = (TextView) findViewById(R.id.activity_withdraw_two_available_balance);
        mAfterTv.setText(NumberHelper.doubleTo2Digits(mAfter) + rur);

        mCommissionTv = (TextView) findViewById(R.id.activity_withdraw_two_commission);
        mCommissionTv.setText(NumberHelper.doubleTo2Digits(mCommission) + rur);

        mTaxesTv = (TextView) findViewById(R.id.activity_withdraw_two_taxes);
        mTaxesTv.setText(NumberHelper.doubleTo2Digits(mTax) + rur);

        TextView phone = (TextView) findViewById(R.id.verify_phone);
        phone.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        // The dialog is built with the Intent values first. A successful precalculation later
        // pushes the new sum and bank details through its setters.
        mWithdrawSuccessDialog = new DialogWithdrawSuccess(
                this,
                new DialogWithdrawSuccess.DialogWithdrawSuccessCallback() {

                    @Override
                    public void onAssets() {
                        startActivity(new Intent(WithdrawTwoActivity.this, AssetsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }

                }, mTotal, mAfter, mAccountType, mBankAccount.bank_name, mBankAccount.settlement_account);

        // Cancelling this progress dialog cancels only the precalculation loader.
        mPrecalcProgress = DialogHelper.createProgressDilaog(this, new Runnable() {

            @Override
            public void run() {
                mWithdrawalModel.cancel(LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID);
            }

        });
        mPrecalcCallback = new AbstractModelCallback<PrecalculatePayoutResponse>() {

            @Override
            public void onSuccess(PrecalculatePayoutResponse precalculatePayoutResponse) {
                mPrecalcProgress.hide();
                mPrecalculatePayoutResponse = precalculatePayoutResponse;

                mCommissionTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.commissions) + rur);
                mTaxesTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.taxes) + rur);
                // The server's commissions and taxes are subtracted from the full balance. For
                // example, balance 10000, commissions 150 and taxes 50 give a total of 9800.
                mTotal = mAccountBalance - precalculatePayoutResponse.commissions - precalculatePayoutResponse.taxes;
                mWithdrawSuccessDialog.setSum(mTotal);
                mWithdrawSuccessDialog.setBalance(mAfter);
                mWithdrawSuccessDialog.setBankName(mBankAccount.bank_name);
                mWithdrawSuccessDialog.setBankSettlementAccount(mBankAccount.settlement_account);
                // The field initially filled from the "after" extra now shows the full account
                // balance.
                mAfterTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance) + rur);
                mTotalTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal) + rur);
            }

            @Override
            public void onException(Exception e) {
                mPrecalcProgress.hide();
                // On failure the total is greyed out and the send button disabled, so no code can
                // be requested for an amount that was never calculated.
                mTotalTv.setEnabled(false);
                findViewById(R.id.activity_offer_send_sms_button).setEnabled(false);
                Toast.makeText(WithdrawTwoActivity.this, "Не удалось рассчитать сумму вывода", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }

        };
        // Only "ИИС" accounts are precalculated. Other accounts keep the Intent amounts unchanged.
        if (mAccountType.contains("ИИС")) {
            mPrecalcProgress.show();
            mWithdrawalModel.precalculatePayout(mAccountId, mAccountBalance, mPrecalcCallback);
        }



        // Init withdrawal.
        mWithdrawalProgress = DialogHelper.createProgressDilaog(this, new Runnable() {

            @Override
            public void run() {
                mWithWithdrawalModel.cancel(LoaderHelper.WITHDRAW_LOADER_ID);
            }

        });
        mWithdrawCallback = new AbstractModelCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mWithdrawalProgress.hide();
                mWithdrawSuccessDialog.show();
                // Marks cached accounts for reload so other screens can fetch the changed balance.
                CacheUpdateHelper.setForceReloadAccountsPossible(WithdrawTwoActivity.this);
            }

            @Override
            public void onException(Exception e) {
                mWithdrawalProgress.hide();

                // A wrong code only updates the remaining attempts in the fragment, using the
                // count from the exception. Other business errors show nothing here.
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        if (mVerifyFragment == null) {
                            mVerifyFragment = (VerifySMSCodeFragment) getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
                        }
                        if (mVerifyFragment != null) {
                            mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                        }
                    }
                } else if (e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    Toast.makeText(WithdrawTwoActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawTwoActivity.this, "Не удалось вывести средства", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() { }

        };

        // Init verify.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {

            @Override
            public void onVerfySuccess(String smsCode) {
                // Stored before the request so onSaveInstanceState can persist it for a resend
                // after recreation.
                mSmsCode = smsCode;
                mWithdrawalProgress.show();
                // Uses mTotal as it stands now, which for "ИИС" accounts is the precalculated
                // value.
                mWithWithdrawalModel.withdrawal(
                        mAccountId,
                        mTotal,
                        mBankAccount.id,
                        mCloseAccount,
                        smsCode,
                        mWithdrawCallback );
            }

            @Override
            public void onException(Exception e) { }

        };

        // Init SMS Callback
        mSmsCallback = new SmsModelCallbackWithBlocking(this) {

            @Override
            public void onSuccess(SMSCodeResponse smsCodeResponse) {
                // The Handler is bound to the current thread's looper. The view swap and fragment
                // transaction therefore run in a later message, after onSuccess returns.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            sendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);
                            mVerifyFragment = new VerifySMSCodeFragment();
                            // Same operation type as the one passed to sendSMSCode.
                            mVerifyFragment.setOperationType(11);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            // The fragment receives the attempt count and resend interval from the
                            // server response.
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                            FragmentManager manager = getFragmentManager();
                            FragmentTransaction ft = manager.beginTransaction();
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                        }
                    }
                };
                handler.sendEmptyMessage(1);
                // Restored even though the send view is now hidden, matching the failure and
                // cancel paths.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // The base class handles the exception first. Business errors add no toast here;
                // other failures get a "cannot resend" toast.
                if (!(e instanceof BusinessLogicException)) {
                    Toast.makeText(WithdrawTwoActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

        };

        // Init SMS model
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);
        if (mAccountType.contains("ИИС")) {
            mSendSmsButton.setText("ВЫВЕСТИ СРЕДСТВА И ЗАКРЫТЬ СЧЁТ");
        }
        mSendSmsButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detached before anything else. When offline the listener stays detached until
                // onResume reattaches it.
                mSendSmsButton.setOnClickListener(null);
                if (isConnected()) {
                    // Any earlier request on this loader id is cancelled, so at most one code
                    // request runs.
                    mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                    mSmsModel.sendSMSCode(UrlHelper.getPhone(WithdrawTwoActivity.this), 11, mSmsCallback, false);
                } else {
                    Toast.makeText(WithdrawTwoActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // A code request that survived recreation is cancelled and sent again, so its result
        // reaches this instance's mSmsCallback.
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSmsModel.sendSMSCode(UrlHelper.getPhone(WithdrawTwoActivity.this), 11, mSmsCallback, false);
        }

        // Check for withdrawal progress.
        if (mWithWithdrawalModel.isInProgress(LoaderHelper.WITHDRAW_LOADER_ID))
        {
            // Sent again with the restored code and total, so the outcome reaches this instance's
            // mWithdrawCallback and dialogs.
            mWithdrawalProgress.show();
            mWithWithdrawalModel.withdrawal(
                    mAccountId,
                    mTotal,
                    mBankAccount.id,
                    mCloseAccount,
                    mSmsCode,
                    mWithdrawCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dialogs are dismissed and the SMS request cancelled. The withdrawal loader is left
        // running, so onCreate can pick it up again.
        if (mWithdrawSuccessDialog != null) {
            mWithdrawSuccessDialog.dismiss();
        }
        if (mWithdrawalProgress != null) {
            mWithdrawalProgress.dismiss();
        }
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches on every resume, which also covers a click made while offline.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            // Closing uses a slide-out animation toward the right.
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
