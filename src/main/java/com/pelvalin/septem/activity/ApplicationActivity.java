/*
 * Shows an account-opening statement, lets the user email it, and opens an account after SMS
 * confirmation. onCreate builds every callback first and then starts the statement request, whose
 * HTML fills the WebView. Tapping the send-SMS button calls mSmsModel.sendSMSCode. Its callback
 * swaps the send panel for a VerifySMSCodeFragment, and that fragment's success calls new_account
 * with the entered code. mAccountType is shared by every step: it picks the request slug, whether
 * the radio choice is required, which analytics events fire and whether AppsFlyer is notified.
 * mSmsCode and the fragment are carried across recreation so a running new_account request can be
 * re-attached at the end of onCreate.
 */
package com.pelvalin.septem.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogAccountReject;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.MainPagerStateHolder;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.ApplicationModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetEndUserStatementResponse;
import com.pelvalin.septem.model.responses.NewAccountResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class ApplicationActivity extends BaseActivity {

    /**
     * Serves the statement, email and new-account requests, each identified by a LoaderHelper id
     * that the progress dialogs and lifecycle methods use to cancel or re-attach it.
     */
    private ApplicationModel mModel = new ApplicationModel(ApplicationActivity.this);
    private WebView mWebView = null;
    private Dialog mApplicationProgress = null;
    private AbstractModelCallback<GetEndUserStatementResponse> mApplicationCallback = null;
    private RadioGroup mRadio = null;
    /**
     * Holds the checked radio id, or -1 while nothing valid is checked; the send-SMS click and
     * haveContractWithAnotherBroker read it.
     */
    private int selectedRadio = -1;
    private ScrollView mScroll = null;
    private SMSCodeModel mSmsModel = new SMSCodeModel(ApplicationActivity.this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;
    private Button mSendSmsButton = null;
    private View.OnClickListener mSendSmsButtonListener = null;
    private TextView mPhone = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    private ViewGroup sendSmsViewGroup = null;
    private ViewGroup verifySmsViewGroup = null;
    private Dialog mNewAccountProgress = null;
    private AbstractModelCallback<NewAccountResponse> mNewAccountcallback = null;
    /**
     * Set from the verified code before new_account is called and saved in onSaveInstanceState, so
     * a re-issued request after recreation sends the same code.
     */
    private String mSmsCode = "";
    private Dialog mSendViaEmailProgress = null;
    private AbstractModelCallback<BaseResponse> mSendViaEmailCallback = null;
    private android.view.ViewGroup mSendMail = null;
    private DialogAccountReject mRejectDialog = null;
    private DialogAccountReject.DialogAccountRejectCallback mRejectCallback = null;
    /**
     * Stays -1 when the intent has no "account_type" extra; otherwise it decides the slug, the
     * radio requirement and the analytics branches.
     */
    private int mAccountType = -1;

    /**
     * Used by the wrong-code branch of mNewAccountcallback; it is assigned when the SMS send
     * succeeds or taken from a restored fragment at the end of onCreate.
     */
    private VerifySMSCodeFragment mVerifyFragment = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_application_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        getLoaderManager();

        // 0, 1 - BO; 2, 3 - IIS
        mAccountType = getIntent().getIntExtra("account_type", -1);

        // The -1 sentinel means the caller sent no account type, so the screen closes with a short
        // toast.
        if (mAccountType == -1) {
            finish();
            Toast.makeText(ApplicationActivity.this, "Неизвестный тип счета", Toast.LENGTH_SHORT).show();
        }

        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        // The runnable passed here cancels only the send-statement loader, not the statement
        // download or the SMS request.
        mSendViaEmailProgress = DialogHelper.createProgressDilaog(ApplicationActivity.this, new Runnable() {
            public void run() {
                mModel.cancel(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID);
            }
        });

        // Analytics
        if (mAccountType == 2 || mAccountType == 3) {
            // IIS
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.OFERTA_ACCOUNT_IIS_SCR_LOADED_EP);
        } else if (mAccountType == 1 || mAccountType == 0) {
            // BO
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.OFERTA_ACCOUNT_BO_SCR_LOADED_EP);
        }

        // Success and failure both hide the progress dialog and name the address from
        // UrlHelper.getEmail in the toast; onCancel does nothing, so the screen stays open.
        mSendViaEmailCallback = new AbstractModelCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {

                mSendViaEmailProgress.hide();

                Toast.makeText(ApplicationActivity.this, "Текст договора успешно отправлен на адрес: " + UrlHelper.getEmail(ApplicationActivity.this), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Exception e) {
                mSendViaEmailProgress.hide();

                Toast.makeText(ApplicationActivity.this, "Не удалось отправить текст договора на адрес: " + UrlHelper.getEmail(ApplicationActivity.this), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
            }
        };

        // Send mail
        mSendMail = (android.view.ViewGroup) findViewById(R.id.activity_offer_send_email);
        // The tap logs an analytics event for the account family, then sends the request only when
        // isConnected() reports a connection.
        mSendMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Analytics
                if (mAccountType == 2 || mAccountType == 3) {
                    // IIS
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_IIS_SEND_EMAIL_BTN_TAPPED_EP);
                } else if (mAccountType == 1 || mAccountType == 0) {
                    // BO
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_BO_SEND_EMAIL_BTN_TAPPED_EP);
                }

                if (isConnected()) {
                    mSendViaEmailProgress.show();
                    // Argument order here is key then slug, the reverse of get_end_user_statement
                    // below, which takes slug then key.
                    mModel.send_end_user_statement(UrlHelper.getKey(ApplicationActivity.this), ApplicationModel.getSlugByAccountType(mAccountType), mSendViaEmailCallback);
                } else {
                    Toast.makeText(ApplicationActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both choices close the activity; onSupport also opens an email composer addressed to the
        // sub-broker address with an empty subject and body.
        mRejectCallback = new DialogAccountReject.DialogAccountRejectCallback() {

            @Override
            public void onSupport() {
                finish();
                EmailHelper.sendEmail(ApplicationActivity.this, UrlHelper.getSubBrokerEmail(getApplication().getApplicationContext()),
                        "",
                        "");
            }

            @Override
            public void onBack() {
                finish();
            }
        };
        mRejectDialog = new DialogAccountReject(ApplicationActivity.this, mRejectCallback);

        mPhone = (TextView) findViewById(R.id.verify_phone);
        // Shows the stored phone in formatted form; sendSMSCode later sends the unformatted value
        // from UrlHelper.getPhone.
        mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(ApplicationActivity.this)));

        mRadio = (RadioGroup) findViewById(R.id.activity_application_radio);
        // Maps the checked id to selectedRadio; any id other than the two known buttons resets it
        // to -1, which the send-SMS click treats as no choice.
        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.activity_application_radio_no_contract:
                    selectedRadio = R.id.activity_application_radio_no_contract;
                    break;

                case R.id.activity_application_radio_contract_break:
                    selectedRadio = R.id.activity_application_radio_contract_break;
                    break;

                default:
                    selectedRadio = -1;
                    break;
                }
            }
        });
        // Type 1 hides the radio group. Only type 3 requires a choice (needChooseRadioButton);
        // types 0 and 2 show it without requiring it.
        if (mAccountType == 1) {
            mRadio.setVisibility(View.GONE);
        }

        mScroll = (ScrollView) findViewById(R.id.activity_application_scroll);

        // The runnable passed here cancels the statement download, whose onCancel then finishes
        // the activity.
        mApplicationProgress = DialogHelper.createProgressDilaog(ApplicationActivity.this, new Runnable() {
            public void run() {
                mModel.cancel(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID);
            }
        });

        mWebView = (WebView) findViewById(R.id.activity_offer_webview);

        // Shown before the callback is built and the request at the end of this block starts, so
        // the user cannot act on an empty WebView.
        mApplicationProgress.show();
        mApplicationCallback = new AbstractModelCallback<GetEndUserStatementResponse>() {

            @Override
            public void onSuccess(GetEndUserStatementResponse getEndUserStatementResponse) {

                mApplicationProgress.hide();
                if (mWebView != null) {
                    // The server body is rendered as UTF-8 HTML with empty base and history URLs;
                    // the null check skips rendering if the WebView was not found.
                    mWebView.loadDataWithBaseURL("", getEndUserStatementResponse.body, "text/html", "UTF-8", "");
                }
            }

            @Override
            public void onException(Exception e) {
                mApplicationProgress.hide();

                // A business error shows the server message and then the reject dialog, whose two
                // choices both close the screen. Network-type exceptions get a short connectivity
                // toast, and anything else gets a generic failure toast.
                if (e instanceof BusinessLogicException) {
                    Toast.makeText(ApplicationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    mRejectDialog.show();
                } else if (e instanceof UnknownHostException || e instanceof java.net.ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(ApplicationActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ApplicationActivity.this, "Не удалось получить текст заявления о присоединении", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the statement download leaves nothing to sign, so the screen closes.
                finish();
            }
        };
        // Starts the statement download; mApplicationCallback must already be set, since the
        // request receives it here.
        mModel.get_end_user_statement(ApplicationModel.getSlugByAccountType(mAccountType), UrlHelper.getKey(ApplicationActivity.this), mApplicationCallback);

        // New account callback
        mNewAccountProgress = DialogHelper.createProgressDilaogNotCancelable(ApplicationActivity.this);
        // Handles the final account-opening request. Success reports to analytics and AppsFlyer,
        // then switches the main pager and closes the screen. Failure branches on the exception
        // type.
        mNewAccountcallback = new AbstractModelCallback<NewAccountResponse>() {

            @Override
            public void onSuccess(NewAccountResponse newAccountResponse) {

                // Analytics
                sendOpenAccountAnalytics();
                sendOpenAccountAppFlyer();

                mNewAccountProgress.hide();
                Toast.makeText(ApplicationActivity.this, "Счёт открыт успешно", Toast.LENGTH_LONG).show();
                // Tab index 1 is set on the shared holder before finish() so the main screen opens
                // on that tab when it resumes.
                MainPagerStateHolder.getInstance().setActiveTab(1);
                finish();
            }

            @Override
            public void onException(Exception e) {
                mNewAccountProgress.hide();

                if (e instanceof BusinessLogicException) {

                    BusinessLogicException ble = (BusinessLogicException) e;
                    int errorCode = ble.getErrorCode();

                    // Error code 28 passes the server's remaining attempts into the verify
                    // fragment. Every other business error shows the reject dialog.
                    // mVerifyFragment is assigned in the SMS success handler or taken from the
                    // restored fragment in onCreate.
                    if (errorCode == BusinessLogicException.WRONG_SMS_CODE) {
                        // The server's remaining-attempt count goes to the fragment, so the user
                        // can re-enter a code without leaving this screen.
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    } else {
                        mRejectDialog.show();
                    }
                } else if (e instanceof UnknownHostException || e instanceof java.net.ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(ApplicationActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ApplicationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        };

        // Receives the outcome of code entry from the fragment. On success the cache preferences
        // are cleared before the account request starts.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {

            @Override
            public void onVerfySuccess(String smsCode) {

                // Удалю данные из кеша
                CacheUpdateHelper.forceClearCachePreferences(ApplicationActivity.this);

                // Analytics
                if (mAccountType == 2 || mAccountType == 3) {
                    // IIS
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP);
                    AppAnalyticsHelper.reportYandexMetricaEvent("account_open_success", AppAnalyticsHelper.ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_IIS_SMS_CODE_SUCCESS_EP);
                } else if (mAccountType == 1 || mAccountType == 0) {
                    // BO
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP);
                    AppAnalyticsHelper.reportYandexMetricaEvent("account_open_success", AppAnalyticsHelper.ACCOUNT_OPEN_SUCCESS_OFERTA_ACCOUNT_BO_SMS_CODE_SUCCESS_EP);
                }

                // Stored before the request so onSaveInstanceState can keep it if the activity is
                // recreated while new_account is running.
                mSmsCode = smsCode;
                mNewAccountProgress.show();
                // For example, account type 3 with the contract-break radio checked sends true
                // here; any other type sends false.
                mModel.new_account(mAccountType, smsCode, haveContractWithAnotherBroker(), UrlHelper.getKey(ApplicationActivity.this), mNewAccountcallback);
            }

            @Override
            public void onException(Exception e) {

                // A business error from verification shows the message and the reject dialog; any
                // other exception shows the connection_error string.
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException e1 = (BusinessLogicException) e;

                    Toast.makeText(ApplicationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    mRejectDialog.show();
                } else {
                    Toast.makeText(ApplicationActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                }
            }
        };

        // SmsModelCallbackWithBlocking receives the activity; this subclass re-enables the send
        // button in all three outcomes and calls super.onException on failure.
        mSmsCallback = new SmsModelCallbackWithBlocking(ApplicationActivity.this) {

            @SuppressLint("HandlerLeak")
            @Override
            public void onSuccess(SMSCodeResponse smsCodeResponse) {

                // The fragment swap is posted as message 1 to a Handler on the current thread's
                // looper, so it runs after this callback returns instead of inside it.
                new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        if (msg.what == 1) {

                            sendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);

                            // A fresh fragment replaces any earlier one, so a second successful
                            // send resets the attempt count and timeout to the new response
                            // values.
                            mVerifyFragment = new VerifySMSCodeFragment();

                            mVerifyFragment.setMode(1);
                            // Operation type 6 is the same value passed as the second argument to
                            // sendSMSCode in the click listener and the resend check.
                            mVerifyFragment.setOperationType(6);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);

                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            // Replaces whatever occupies the verify container, which was made
                            // visible just above, and commits.
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                        }
                    }
                }.sendEmptyMessage(1);

                // Runs when onSuccess returns, before the posted message is handled, so the button
                // is live again before the fragment appears.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception e) {
                // The button is re-enabled before super.onException so a failure never leaves it
                // dead, whatever the superclass shows.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                super.onException(e);
                if (e instanceof BusinessLogicException) {
                    // business errors show no extra toast here
                } else {
                    if (e instanceof UnknownHostException || e instanceof java.net.ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                        Toast.makeText(ApplicationActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ApplicationActivity.this, "Не удалось отправить смс", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                // A cancelled SMS request closes the whole screen, not just the progress dialog.
                finish();
            }
        };

        // The runnable passed here cancels the SMS loader; nothing in this activity shows
        // mSmsProgress.
        mSmsProgress = DialogHelper.createProgressDilaog(ApplicationActivity.this, new Runnable() {
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);
        // Stored in a field because several places reattach it: the SMS callbacks, the radio
        // check, and onResume.
        mSendSmsButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Detaching the listener at once ignores repeat taps until one of those places
                // reattaches it.
                mSendSmsButton.setOnClickListener(null);

                // Analytics
                if (mAccountType == 2 || mAccountType == 3) {
                    // IIS
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_IIS_GET_SMS_CODE_BTN_TAPPED_EP);
                } else if (mAccountType == 1 || mAccountType == 0) {
                    // BO
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.OFERTA_ACCOUNT_BO_GET_SMS_CODE_BTN_TAPPED_EP);
                }

                // Posted so the scroll runs after layout, bringing the radio group and button area
                // into view.
                mScroll.post(new Runnable() {

                    @Override
                    public void run() {
                        mScroll.fullScroll(View.FOCUS_DOWN);
                    }
                });

                // For type 3 with no radio choice, the button is re-enabled and the radio group
                // shakes instead of sending. For example, type 3 with selectedRadio -1 takes this
                // branch, while type 2 with -1 goes on to send.
                if (needChooseRadioButton() && selectedRadio == -1) {

                    if (selectedRadio == -1) {
                        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                        shakeRadio();
                    }

                } else {
                    if (isConnected()) {

                        // Cancelling first means a previous SMS loader cannot deliver a second
                        // result to mSmsCallback.
                        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                        mSmsModel.sendSMSCode(UrlHelper.getPhone(ApplicationActivity.this), 6, mSmsCallback, false);
                    } else {
                        Toast.makeText(ApplicationActivity.this, "Для продолжения необходимо интернет соединения", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // When the model reports an SMS send already running at creation, it is cancelled and
        // started again with this instance's mSmsCallback.
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            if (isConnected()) {

                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSmsModel.sendSMSCode(UrlHelper.getPhone(ApplicationActivity.this), 6, mSmsCallback, false);
            } else {
                Toast.makeText(ApplicationActivity.this, "Для продолжения необходимо интернет соединения", Toast.LENGTH_SHORT).show();
            }
        }

        // The code must be restored before the new-account check below, because that re-issued
        // request sends mSmsCode.
        if (savedInstanceState != null) {
            mSmsCode = savedInstanceState.getString("smsCode");
        }

        // Re-issues a running account request so its result goes to this instance's
        // mNewAccountcallback, with the progress dialog shown again.
        if (mModel.isInProgress(LoaderHelper.NEW_ACCOUNT_LOADER_ID)) {
            mNewAccountProgress.show();
            mModel.new_account(mAccountType, mSmsCode, haveContractWithAnotherBroker(), UrlHelper.getKey(ApplicationActivity.this), mNewAccountcallback);
        }

        // A fragment restored by the fragment manager still refers to the old callback, so it is
        // given this instance's callback and kept for the wrong-code branch.
        VerifySMSCodeFragment f = (VerifySMSCodeFragment) getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
        if (f != null) {
            f.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
            mVerifyFragment = f;
        }

    }

    @Override
    protected void onResume() {
        // Reattaches the button listener on every resume, since it may have been detached by a
        // tap.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // On pause the SMS request is cancelled and the dialogs are dismissed. The statement and
        // account requests are left running, and the email progress dialog is kept until
        // onDestroy.
        super.onPause();

        if (mApplicationProgress != null) {
            mApplicationProgress.dismiss();
        }
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        if (mNewAccountProgress != null) {
            mNewAccountProgress.dismiss();
        }
        if (mRejectDialog != null) {
            mRejectDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // The email progress dialog is kept through pause and dismissed only here.
        if (mSendViaEmailProgress != null) {
            mSendViaEmailProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the verified code under "smsCode", the key onCreate reads back.
        outState.putString("smsCode", mSmsCode);
        super.onSaveInstanceState(outState);
    }

    private boolean needChooseRadioButton() {
        // Only account type 3 requires the user to pick a radio option before an SMS can be
        // requested.
        return mAccountType == 3;
    }

    private boolean haveContractWithAnotherBroker() {

        // The result is true only when the choice is required and contract_break is checked. For
        // type 3 with no_contract checked it is false, and for types 0, 1 and 2 it is always false
        // whatever is checked.
        boolean haveAContractWithAnotherBroker = false;

        if (needChooseRadioButton()) {
            if (selectedRadio == R.id.activity_application_radio_contract_break) {
                haveAContractWithAnotherBroker = true;
            } else {
                haveAContractWithAnotherBroker = false;
            }
        }

        return haveAContractWithAnotherBroker;

    }

    private void shakeRadio() {
        // Loads the shake animation and plays it on the radio group to point the user at the
        // missing choice.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(R.id.activity_application_radio).startAnimation(shake);
    }

    private void sendOpenAccountAnalytics() {

        Tracker t = ((App) getApplication()).getDefaultTracker();
        // The account type is sent as the event value, so the four types can be told apart in the
        // reports.
        t.send(new HitBuilders.EventBuilder().setAction("new_account").setCategory("brokerage_accounts").setLabel("The client opens a new account").setValue(mAccountType).build());

    }

    private void sendOpenAccountAppFlyer() {

        // Only types 1 and 3 report completed registration to AppsFlyer, with the stored email and
        // phone attached.
        if (mAccountType == 1 || mAccountType == 3) {
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("email", UrlHelper.getEmail(ApplicationActivity.this));
            event.put("phone", UrlHelper.getPhone(ApplicationActivity.this));
            AppsFlyerLib.getInstance().trackEvent(ApplicationActivity.this, "af_complete_registration", event);
        }

    }

}
