/*
 * Runs an SMS-confirmed agreement step before a buy or sell amount screen opens. buyIntent and
 * sellIntent store the trade details plus an operation flag as extras. In onCreate the send button
 * requests a code through SMSCodeModel; on success a VerifySMSCodeFragment replaces the send
 * panel, and a verified code goes with the client id to DSAgreementModel.updateAccountCashUsage.
 * When that call succeeds, the stored extras are read again to open BuyIdeaEnterAmountActivity or
 * SellIdeaEnterAmountActivity, and this activity finishes. The send button's listener is removed
 * while a request runs and put back after each outcome and in onResume.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.pelvalin.septem.R;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.createOperation.domain.OperationMode;
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity;
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.DSAgreementModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment;

public class DSAgreementActivity extends BaseActivity {
    private static String ACCOUNT_ID = "ACCOUNT_ID";
    private static String IDEA_ID = "IDEA_ID";
    private static String OFFER_PRICE = "OFFER_PRICE";
    private static String IDEA_NAME = "IDEA_NAME";
    private static String ISIN = "ISIN";
    private static String RATING = "RATING";
    private static String VOLUME = "VOLUME";
    private static String BID_PRICE = "BID_PRICE";
    private static String ASSET_ID = "ASSET_ID";
    private static String OPERATION = "OPERATION";
    private static String IDEA_TYPE = "IDEA_TYPE";
    /**
     * Flag values stored under OPERATION; the agreement callback compares against them, and any
     * other value, including the -1 default for a missing extra, ends in an error toast instead of
     * navigation.
     */
    private static int OPERATION_BUY = 1;
    private static int OPERATION_SELL = 2;

    private ViewGroup verifySmsViewGroup = null;
    private ViewGroup sendSmsViewGroup = null;
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    /**
     * These three callbacks form a chain: mSmsCallback installs the verification fragment, the
     * fragment reports to mVerifySMSCodeCallback, and that starts the agreement request answered
     * by mAgreementCallback. All are assigned in onCreate, so nothing can use them earlier.
     */
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    private AbstractModelCallback<BaseResponse> mAgreementCallback = null;
    private VerifySMSCodeFragment mVerifyFragment = null;
    private Dialog mSmsProgress = null;
    private Button mSendSmsButton = null;
    /**
     * Kept in a field so the same listener can be detached while a request runs and attached again
     * afterwards.
     */
    private View.OnClickListener mSendSmsButtonListener = null;
    private DSAgreementModel mDSAgreementModel = null;

    /**
     * The buy path stores price, volume and idea type but no asset id; only the buy branch of the
     * agreement callback reads these extras.
     */
    public static Intent buyIntent(Context context,
                                   int accountId,
                                   int ideaId,
                                   double offerPrice,
                                   String ideaName,
                                   String isin,
                                   float rating,
                                   int volume,
                                   int ideaType)
    {
        Intent intent = new Intent(context, DSAgreementActivity.class);
        intent.putExtra(ACCOUNT_ID, accountId);
        intent.putExtra(IDEA_ID, ideaId);
        intent.putExtra(OFFER_PRICE, offerPrice);
        intent.putExtra(IDEA_NAME, ideaName);
        intent.putExtra(ISIN, isin);
        intent.putExtra(RATING, rating);
        intent.putExtra(VOLUME, volume);
        intent.putExtra(OPERATION, OPERATION_BUY);
        intent.putExtra(IDEA_TYPE, ideaType);
        return intent;
    }

    /**
     * The sell path stores asset id and bid price; on success only the account id and asset id are
     * forwarded to the sell screen.
     */
    public static Intent sellIntent(Context context,
                                   int accountId,
                                   int ideaId,
                                   int assetId,
                                   double bidPrice,
                                   String ideaName,
                                   String isin,
                                   float rating)
    {
        Intent intent = new Intent(context, DSAgreementActivity.class);
        intent.putExtra(ACCOUNT_ID, accountId);
        intent.putExtra(IDEA_ID, ideaId);
        intent.putExtra(ASSET_ID, assetId);
        intent.putExtra(IDEA_NAME, ideaName);
        intent.putExtra(ISIN, isin);
        intent.putExtra(RATING, rating);
        intent.putExtra(BID_PRICE, bidPrice);
        intent.putExtra(OPERATION, OPERATION_SELL);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_ds_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.activity_ds_agreement_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        final TextView phoneNumberLabel = (TextView) findViewById(R.id.activity_ds_agreement_verify_phone);
        // The raw phone from UrlHelper is shown formatted here, and the same raw value is the
        // destination of the SMS request.
        phoneNumberLabel.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(DSAgreementActivity.this)));
        final TextView linkLabel = (TextView) findViewById(R.id.activity_ds_agreement_info_text_2_link);
        linkLabel.setOnClickListener(view -> openAgreementLinkInBrowser());

        mDSAgreementModel = new DSAgreementModel(this);
        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_ds_agreement_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.activity_ds_agreement_verify_sms_code_fragment);

        mAgreementCallback = new AbstractModelCallback<BaseResponse>() {


            @Override
            public void onSuccess(BaseResponse response) {
                Intent operationIntent = null;
                Intent intentReceived = getIntent();
                // Extras are read from getIntent when the agreement succeeds rather than cached in
                // onCreate.
                int operation = intentReceived.getIntExtra(OPERATION, -1);
                if (operation == OPERATION_BUY) {
                        // Absent extras fall back to -1 for ids, offer price and idea type, and to
                        // 0 for rating and volume; the mode is always BUY.
                        operationIntent = BuyIdeaEnterAmountActivity.intent(DSAgreementActivity.this,
                            intentReceived.getIntExtra(ACCOUNT_ID, -1),
                            intentReceived.getIntExtra(IDEA_ID, -1),
                            intentReceived.getDoubleExtra(OFFER_PRICE, -1),
                            intentReceived.getStringExtra(IDEA_NAME),
                            intentReceived.getStringExtra(ISIN),
                            intentReceived.getFloatExtra(RATING, 0),
                            intentReceived.getIntExtra(VOLUME, 0),
                            OperationMode.BUY.getMode(),
                            intentReceived.getIntExtra(IDEA_TYPE, -1));

                } else if (operation == OPERATION_SELL) {
                    operationIntent = SellIdeaEnterAmountActivity.newIntent(DSAgreementActivity.this,
                            intentReceived.getIntExtra(ACCOUNT_ID, -1),
                            intentReceived.getIntExtra(ASSET_ID, -1));
                } else {
                    // Neither flag matched: the toast is shown and the method returns without
                    // finishing, so the user stays on this screen.
                    Toast.makeText(DSAgreementActivity.this, "Указаны некорректные параметры для операции", Toast.LENGTH_LONG).show();
                    return;
                }
                // Finishing after the start removes this screen from the back stack, so Back on
                // the amount screen does not return here.
                startActivity(operationIntent);
                finish();
            }

            @Override
            public void onException(Exception ex) {
                // Only a BusinessLogicException's message is shown; any exception still finishes
                // the activity.
                if (ex instanceof BusinessLogicException) {
                    Toast.makeText(DSAgreementActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                finish();
            }

            @Override
            public void onCancel() {}
        };

        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {

            @Override
            public void onVerifySuccess(String smsCode) {
                // The result of this request, success or failure, arrives in mAgreementCallback.
                mDSAgreementModel.updateAccountCashUsage(UrlHelper.getUserClientId(DSAgreementActivity.this), smsCode, mAgreementCallback);
            }

            @Override
            public void onException(Exception ex) {

            }
        };

        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse response) {
                mSmsProgress.hide();
                final SMSCodeResponse localResponse = response;
                // The Handler is bound to the looper of the thread running onSuccess, so the view
                // swap and fragment commit run when message 1 is handled, after onSuccess has
                // returned; other message codes are ignored.
                new Handler() {
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                sendSmsViewGroup.setVisibility(View.GONE);
                                verifySmsViewGroup.setVisibility(View.VISIBLE);
                                mVerifyFragment = new VerifySMSCodeFragment();
                                mVerifyFragment.setOperationType(11);
                                mVerifyFragment.setMode(1);
                                mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                                // Attempts left come from the response. The timeout is
                                // getTimeoutSeconds when the error code is 45 and the send
                                // interval otherwise; e.g. code 45 with a 60-second timeout gives
                                // the fragment 60.
                                mVerifyFragment.setAttemptsCount(localResponse.getAttemptsLeft());
                                if (localResponse.getErrCode() == 45) {
                                    mVerifyFragment.setTimeout(localResponse.getTimeoutSeconds());
                                } else {
                                    mVerifyFragment.setTimeout(localResponse.getSmsCodeSendIntervalSeconds());
                                }
                                // The fragment goes into the container made visible two lines
                                // above, replacing anything committed there earlier.
                                getSupportFragmentManager().beginTransaction().replace(R.id.activity_ds_agreement_verify_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                                break;
                            default:
                                break;
                        }
                    }
                }.sendEmptyMessage(1);
                // Attaching the listener again lets the user request another code.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception ex) {
                // The parent callback handles the exception first; then the progress is hidden and
                // the listener attached again, so a failure does not leave the button inert. A
                // limit error shows its detail message, a BusinessLogicException shows nothing
                // here, and any other error shows a fixed toast.
                super.onException(ex);
                mSmsProgress.hide();
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                if (ex instanceof SmsLimitExceedException) {
                    SmsLimitExceedException smsLimitExceedException = (SmsLimitExceedException)ex;
                    Toast.makeText(DSAgreementActivity.this, smsLimitExceedException.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else if (!(ex instanceof BusinessLogicException)) {
                    Toast.makeText(DSAgreementActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }
        };

        // The dialog's action cancels the SMS-code loader by its id.
        mSmsProgress = DialogHelper.createProgressDilaog(this, () -> mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID));

        mSendSmsButton = (Button) findViewById(R.id.activity_ds_agreement_send_sms_button);
        mSendSmsButtonListener = view -> {
            // Detaching first means repeated taps during a request send nothing more. In the
            // offline branch nothing here attaches it again; onResume does.
            mSendSmsButton.setOnClickListener(null);

            if (isConnected()) {
                mSmsProgress.show();
                // Any earlier loader with the same id is cancelled before the new send, so a
                // single SMS request per id is in flight.
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSmsModel.sendSMSCode(UrlHelper.getPhone(DSAgreementActivity.this), 15, mSmsCallback, false);
            } else {
                Toast.makeText(DSAgreementActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Home finishes the activity, but the item still goes to the superclass, whose result is
     * returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is first attached here, not in onCreate; since onResume always follows
        // onCreate, the button becomes active once the screen resumes, and again after returning
        // to it.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the superclass tears down the activity, so its window is
        // not left attached.
        mSmsProgress.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void openAgreementLinkInBrowser() {
        // The link comes from a string resource parsed as a URI; if no app can open it, a toast is
        // shown instead of the exception propagating.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getText(R.string.ds_agreement_info_text_2_link).toString()));
        try {
            startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            Toast.makeText(DSAgreementActivity.this, "На устройстве не установлен браузер", Toast.LENGTH_SHORT).show();
        }
    }
}
