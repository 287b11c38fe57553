/*
 * Drives the offer step of new-client registration: on creation it loads the offer HTML into a
 * WebView, lets the user email that text, and requests an SMS code whose verification fragment
 * then replaces the send-code panel. A verified code, kept in mSmsCode across recreation,
 * completes registration through SmevModel when either smev intent extra is set, and through
 * RegistrationModel otherwise. A successful registration chains into an email-confirmation
 * request, and its success shows a dialog that leads to MainActivity. Each request reports back
 * through a callback field built once in onCreate, most of them paired with a progress dialog.
 * onPause cancels the SMS send and dismisses the dialogs, and onCreate re-sends requests that a
 * recreation interrupted.
 */
package com.pelvalin.septem.offer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventDetail;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.api.exceptions.SmsCheckException;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.authorization.domain.RegistrationModel;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.UserEmailConfirmHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.OfferModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.SmevModel;
import com.pelvalin.septem.model.UserEmailConfirmModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.EndUserOfferResponse;
import com.pelvalin.septem.model.responses.NewClientResponse;
import com.pelvalin.septem.model.responses.NewClientSmevCheckResultResponse;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;

import ru.cylevik.architecture.mvvm.ViewModels;

/**
 * Экран отображения оферты
 */

public class OfferActivity extends BaseActivity {

    private AnalyticsViewModel viewModel;
    /**
     * Each model is created with the activity as its context and runs requests under LoaderHelper
     * ids; the progress dialogs' cancel actions and the in-progress checks at the end of onCreate
     * refer to these same ids.
     */
    private OfferModel mModel = new OfferModel(this);
    private WebView mWebView = null;
    private Dialog mOfferProgress = null;
    private AbstractModelCallback<EndUserOfferResponse> mOfferCallback = null;

    private AbstractModelCallback<NewClientSmevCheckResultResponse> mNewClientSmevCompleteCallback = null;

    /**
     * Holds the offer HTML from the last successful load and stays empty until then.
     */
    private String mBody = "";

    // Отправка оферты на почту
    private String email = null;
    private Dialog mSendViaEmailProgress = null;
    private AbstractModelCallback<BaseResponse> mSendViaEmailCallback = null;

    // Отправка СМС-кода
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;
    private Button mSendSmsButton = null;
    /**
     * Click handler for the send-code button. It detaches itself on each tap and is attached again
     * by every outcome of mSmsCallback and by onResume, so repeated taps cannot stack SMS
     * requests.
     */
    private View.OnClickListener mSendSmsButtonListener = null;
    private TextView mPhone = null;

    // Верификация смс-кода
    private VerifySMSCodeFragment mVerifyFragment;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    /**
     * Swapped once a code is sent: the send-code panel is hidden and the fragment container is
     * shown.
     */
    private ViewGroup sendSmsViewGroup = null;
    private ViewGroup verifySmsViewGroup = null;

    // Регистрация нового клиента после оферты
    private RegistrationModel mRegistrationModel = new RegistrationModel(this);
    private NewUserRequest mNewUserRequest = null;
    private AbstractModelCallback<NewClientResponse> mNewClientCallback = null;
    private Dialog mNewClientProgress = null;
    /**
     * Last code accepted by the verification fragment, saved under "sms_code" so that a
     * registration re-sent after recreation uses the same code.
     */
    private String mSmsCode = null;
    /**
     * Set from the "smev" and "smev_immediate" extras; if either is true, a verified code
     * completes registration through SmevModel instead of RegistrationModel.
     */
    boolean mFromSmev = false;
    boolean mFromSmevImmediate = false;
    private SmevModel mSmevModel = new SmevModel(this);

    // Подтверждение email
    private UserEmailConfirmModel mUserEmailConfirmModel = new UserEmailConfirmModel(this);
    private AbstractModelCallback<BaseResponse> mUserEmailConfirmCallback = null;
    private AlertDialog mUserEmailConfirmInfoDialog = null;
    /**
     * Built once and reused for every email-confirmation dialog; its title, message and button are
     * set again before each create.
     */
    private AlertDialog.Builder mDialogBuilder;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_offer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen-view event is sent on every onCreate, so a recreated screen reports another
        // view.
        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class, OfferActivity.this, module -> null);

        viewModel.sendEvent(new EventName(
                ScreenName.OFFER,
                null,
                EventType.SCREEN_VIEW,
                null
        ), null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_offer_toolbar);

        // The up arrow is enabled only when the layout has this toolbar; taps on it reach
        // onOptionsItemSelected.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getLoaderManager();

        CacheUpdateHelper.forceClearCachePreferences(getApplicationContext());

        // The code is restored before the re-send checks further down, which pass it to a
        // registration still in progress.
        if (savedInstanceState != null) {
            mSmsCode = savedInstanceState.getString("sms_code");
        }

        mFromSmev = getIntent().getBooleanExtra("smev", false);
        mFromSmevImmediate = getIntent().getBooleanExtra("smev_immediate", false);

        sendSmsViewGroup = findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = findViewById(R.id.veryfy_sms_code_fragment);

        // The caller must supply a NewUserRequest under "NEW_USER_REQUEST", because it is
        // dereferenced at once; its client-info email is the address the offer is sent to and the
        // one named in both send toasts.
        mNewUserRequest = (NewUserRequest) getIntent().getSerializableExtra("NEW_USER_REQUEST");
        email = mNewUserRequest.getClientInfo().getEmail();

        // Cancelling this dialog cancels the send-offer loader; mSendViaEmailCallback's onCancel
        // then does nothing, so no toast appears.
        mSendViaEmailProgress = DialogHelper.createProgressDilaog(OfferActivity.this, () -> mModel.cancel(LoaderHelper.SEND_END_USER_OFFER_LOADER_ID));

        mSendViaEmailCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mSendViaEmailProgress.hide();
                Toast.makeText(OfferActivity.this, "Текст договора успешно отправлен на адрес: " + email, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Exception e) {
                mSendViaEmailProgress.hide();
                Toast.makeText(OfferActivity.this, "Не удалось отправить текст договора на адрес: " + email, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }
        };

        RelativeLayout sendEndUserOfferButton = findViewById(R.id.activity_offer_send_email);
        // The isFinishing/isDestroyed guard, repeated before each dialog show here, keeps a dialog
        // off a closing activity; the request itself is sent either way.
        sendEndUserOfferButton.setOnClickListener(view -> {
            if (!isFinishing() && !isDestroyed()) {
                mSendViaEmailProgress.show();
            }
            mModel.sendEndUserOffer(email, mSendViaEmailCallback);
        });

        mPhone = (TextView) findViewById(R.id.verify_phone);

        // Shows the phone stored by UrlHelper in formatted form; the same stored number is the one
        // the SMS code is requested for.
        mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        mOfferProgress = DialogHelper.createProgressDilaog(OfferActivity.this, () -> mModel.cancel(LoaderHelper.GET_END_USER_OFFER_LOADER_ID));

        mWebView = (WebView) findViewById(R.id.activity_offer_webview);

        // The offer is fetched on every onCreate, with its progress dialog shown until the
        // callback hides it.
        if (!isFinishing() && !isDestroyed()) {
            mOfferProgress.show();
        }

        mOfferCallback = new AbstractModelCallback<EndUserOfferResponse>() {
            @Override
            public void onSuccess(EndUserOfferResponse endUserOfferResponse) {
                mOfferProgress.hide();
                if (mWebView != null) {
                    // The HTML string is loaded with an empty base URL and no history URL; the
                    // same body is then kept in mBody.
                    mWebView.loadDataWithBaseURL("", endUserOfferResponse.getBody(), "text/html", "UTF-8", "");
                }

                mBody = endUserOfferResponse.getBody();
            }

            @Override
            public void onException(Exception e) {
                // Without the offer text there is nothing to accept, so a failed load closes the
                // screen after the toast.
                mOfferProgress.hide();
                Toast.makeText(OfferActivity.this, "Не удалось получить текст договора ЭДО", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onCancel() {

            }
        };
        // The request is started only after mOfferCallback has been assigned just above.
        mModel.endUserOffer(mOfferCallback);

        mNewClientSmevCompleteCallback = new AbstractModelCallback<NewClientSmevCheckResultResponse>() {
            @Override
            public void onSuccess(NewClientSmevCheckResultResponse newClientSmevCheckResult) {
                mNewClientProgress.hide();

                // On success the stored Smev request id and both sticky result broadcasts are
                // removed before the result is inspected.
                UrlHelper.removeSmevRequestId(OfferActivity.this);

                removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

                // An incomplete or unverified result only shows a warning toast; the flow still
                // goes on to the email-confirmation request.
                if (!newClientSmevCheckResult.isComplete() || !newClientSmevCheckResult.isVerified()) {
                    Toast.makeText(OfferActivity.this,
                            "Данные отправленные в СМЭВ не корректны",
                            Toast.LENGTH_SHORT).show();
                }

                mUserEmailConfirmModel.sendUserEmailConfirmationWithoutParams(mUserEmailConfirmCallback);

            }

            @Override
            public void onException(Exception e) {
                mNewClientProgress.hide();

                // Errors are sorted in order. A SmsCheckException passes the remaining attempts to
                // the fragment. A BusinessLogicException cause with WRONG_SMS_CODE_EXCEEDED only
                // shows its message. Any other business cause clears the Smev state and offers to
                // email support. Anything else clears the state and returns to MainActivity. The
                // Smev request id is kept only in the two code-error branches.
                if (e instanceof SmsCheckException) {
                    SmsCheckException smsCheckException = (SmsCheckException) e;
                    mVerifyFragment.decreaseAttemptsNumber(smsCheckException.getAttemptsLeft());
                } else {
                    Throwable cause = e.getCause();
                    if (cause instanceof BusinessLogicException) {
                        BusinessLogicException blException = (BusinessLogicException) cause;
                        if (blException.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE_EXCEEDED) {
                            Toast.makeText(OfferActivity.this, blException.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            UrlHelper.removeSmevRequestId(OfferActivity.this);

                            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

                            showAlertDialog(blException.getMessage(),
                                  blException.getResponseString(), blException.getUserPhone());
                        }
                    } else {
                        UrlHelper.removeSmevRequestId(OfferActivity.this);

                        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
                        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));

                        toAssetsWithFail("Не удалось завершить регистрацию через СМЭВ");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };


        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerifySuccess(String smsCode) {

                // The code is stored before any request starts, so onSaveInstanceState can save it
                // if the screen is recreated mid-request.
                mSmsCode = smsCode;

                if (!isFinishing() && !isDestroyed()) {
                    mNewClientProgress.show();
                }
                // The Smev path sends only the client info, the request id stored by UrlHelper and
                // the code; the plain path sends the whole NewUserRequest with the code.
                if (mFromSmev || mFromSmevImmediate) {
                    mSmevModel.newClientSmevComplete(mNewUserRequest.getClientInfo(),
                            UrlHelper.getSmevRequestId(OfferActivity.this),
                            smsCode, mNewClientSmevCompleteCallback);

                } else {
                    mRegistrationModel.newClient(mNewUserRequest, smsCode, mNewClientCallback);
                }
            }

            @Override
            public void onException(Exception e) {

            }
        };

        mUserEmailConfirmCallback = new AbstractModelCallback<BaseResponse>() {
            // The address stored for confirmation is read from UrlHelper, not from the intent's
            // request. The confirm request is marked as sent and any earlier confirmed flag is
            // removed before the instructions dialog is shown. Failure and cancel do nothing, so
            // no dialog appears.
            @Override
            public void onSuccess(BaseResponse response) {
                // В случае успеха - сохраняем адрес почты для подтверждения
                UserEmailConfirmHelper.saveUserEmailForConfirmation(getApplicationContext(),
                        UrlHelper.getEmail(OfferActivity.this));
                UserEmailConfirmHelper.saveUserEmailConfirmRequestSent(getApplicationContext());
                UserEmailConfirmHelper.removeUserEmailConfirmed(getApplicationContext());

                // Показываем пользователю уведомление с инструкциями для подтверждения
                // по ссылке из сообщения, полученного на почту
                showUserCheckInboxLinkEmailConfirmDialog();
            }

            @Override
            public void onException(Exception e) {
            }

            @Override
            public void onCancel() {
            }
        };

        // Обработчик события "успешное создание аккаунта нового пользователя" без СМЭВ
        mNewClientCallback = new AbstractModelCallback<NewClientResponse>() {
            // Unlike the Smev path, a plain registration success shows a toast and goes straight
            // to the email-confirmation request.
            @Override
            public void onSuccess(NewClientResponse newClientReposnse) {
                mNewClientProgress.hide();

                Toast.makeText(OfferActivity.this,
                        "Новый клиент успешно зарегистрирован", Toast.LENGTH_LONG).show();
                mUserEmailConfirmModel.sendUserEmailConfirmationWithoutParams(mUserEmailConfirmCallback);
            }

            @Override
            public void onException(Exception e) {
                mNewClientProgress.hide();

                // Same sorting as the Smev callback, but every error other than a code error only
                // shows a generic toast and leaves the user on this screen.
                if (e instanceof SmsCheckException) {
                    SmsCheckException smsCheckException = (SmsCheckException) e;
                    mVerifyFragment.decreaseAttemptsNumber(smsCheckException.getAttemptsLeft());
                } else {
                    Throwable cause = e.getCause();
                    if (cause instanceof BusinessLogicException) {
                        BusinessLogicException blException = (BusinessLogicException) cause;
                        if (blException.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE_EXCEEDED) {
                            Toast.makeText(OfferActivity.this, blException.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OfferActivity.this,
                                    "Не удалось зарегистрировать нового клиента", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(OfferActivity.this,
                                "Не удалось зарегистрировать нового клиента", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {

                // Cancelling registration closes the screen; the onCancel of the other callbacks
                // here does nothing.
                finish();
            }
        };


        // Created without a cancel action, unlike the other progress dialogs, so nothing wired
        // here cancels a running registration from it.
        mNewClientProgress = DialogHelper.createProgressDilaogNotCancelable(OfferActivity.this);

        // The SMS-send callback is built on SmsModelCallbackWithBlocking with this activity; its
        // onException calls the base handling first.
        mSmsCallback = new SmsModelCallbackWithBlocking(OfferActivity.this) {

            @Override
            public void onSuccess(final SMSCodeResponse response) {

                mSmsProgress.hide();
                // The panel swap and fragment commit are posted as message 1 to a Handler on the
                // current thread's looper, so they run after this callback has returned rather
                // than inside it.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            sendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);

                            mVerifyFragment = new VerifySMSCodeFragment();
                            mVerifyFragment.setScreenName(ScreenName.OFFER);
                            // Operation type 8 is the same value passed to sendSMSCode; the mode,
                            // screen name, callback and attempt count are handed to the fragment
                            // before it is committed.
                            mVerifyFragment.setOperationType(8);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(response.getAttemptsLeft());
                            // The countdown comes from getTimeoutSeconds when the response error
                            // code is 45, and from the send interval otherwise; a code-45 response
                            // with 60 timeout seconds gives a 60-second timeout, whatever its
                            // interval.
                            if(response.getErrCode() == 45) {
                                mVerifyFragment.setTimeout(response.getTimeoutSeconds());
                            } else {
                                mVerifyFragment.setTimeout(response.getSmsCodeSendIntervalSeconds());
                            }

                            // replace puts the new fragment in the container and drops any
                            // instance left from an earlier send.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.veryfy_sms_code_fragment, mVerifyFragment)
                                    .show(mVerifyFragment).commit();
                        }
                    }
                }.sendEmptyMessage(1);
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                mSmsProgress.hide();
                // A SmsLimitExceedException shows the server's detail message; a
                // BusinessLogicException gets no toast here, only the base handling; any other
                // error shows a generic resend failure.
                if (e instanceof SmsLimitExceedException) {
                    SmsLimitExceedException smsLimitExceedException = (SmsLimitExceedException) e;
                    Toast.makeText(OfferActivity.this, smsLimitExceedException.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else {
                    if (!(e instanceof BusinessLogicException)) {
                        Toast.makeText(OfferActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {

                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
            }
        };

        mSmsProgress = DialogHelper.createProgressDilaog(OfferActivity.this, () -> mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID));

        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);
        mSendSmsButtonListener = view -> {
            // Detaching first blocks further taps until mSmsCallback or onResume attaches the
            // listener again.
            mSendSmsButton.setOnClickListener(null);

            viewModel.sendEvent(new EventName(
                    ScreenName.OFFER,
                    null,
                    EventType.CLICK_ON_BUTTON,
                    EventDetail.GET_SMS
            ), null);

            if (isConnected()) {
                // Any send still running under this loader id is cancelled first, then a code is
                // requested for the stored phone with operation type 8.
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                if (!isFinishing() && !isDestroyed()) {
                    mSmsProgress.show();
                }
                mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 8, mSmsCallback, false);
            } else {
                Toast.makeText(OfferActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
            }
        };

        // Повторяем запросы, прерванные пересозданием экрана
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            // A send interrupted by recreation is restarted, not resumed: the old request is
            // cancelled and a new one reports to this instance's mSmsCallback.
            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            if (!isFinishing() && !isDestroyed()) {
                mSmsProgress.show();
            }
            mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 8, mSmsCallback, false);
        }
        // A registration in progress is re-sent with mSmsCode from the saved state; only the
        // RegistrationModel path is checked, so an interrupted Smev completion is not re-sent
        // here.
        if (mRegistrationModel.isInProgress(LoaderHelper.NEW_CLIENT_LOADER_ID)) {
            if (!isFinishing() && !isDestroyed()) {
                mNewClientProgress.show();
            }
            mRegistrationModel.newClient(mNewUserRequest, mSmsCode, mNewClientCallback);
        }

        // After recreation the FragmentManager restores the verification fragment, which still
        // needs this instance's callback; mVerifyFragment is pointed at it so attempt updates
        // reach the visible fragment.
        VerifySMSCodeFragment fragment = (VerifySMSCodeFragment) getSupportFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
        if (fragment != null) {
            fragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
            mVerifyFragment = fragment;
        }
    }

    @Override
    protected void onResume() {
        // Attaching on every resume also restores a button left detached by an earlier tap.
        mSendSmsButton.setOnClickListener(mSendSmsButtonListener);

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels any SMS send and dismisses each dialog that is showing; registration
        // requests are not cancelled here.
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        if (mOfferProgress != null && mOfferProgress.isShowing()) {
            mOfferProgress.dismiss();
        }

        if (mSendViaEmailProgress != null && mSendViaEmailProgress.isShowing()) {
            mSendViaEmailProgress.dismiss();
        }

        if (mSmsProgress != null && mSmsProgress.isShowing()) {
            mSmsProgress.dismiss();
        }

        if (mNewClientProgress != null && mNewClientProgress.isShowing()) {
            mNewClientProgress.dismiss();
        }

        if (mUserEmailConfirmInfoDialog != null && mUserEmailConfirmInfoDialog.isShowing()) {
            mUserEmailConfirmInfoDialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is treated as back, so it gets the same finish and slide
        // transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-in-left and slide-out-right pair replaces the default transition for this
        // closing screen.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The code is saved in both overloads, so it survives recreation whichever one the
        // platform calls.
        outState.putString("sms_code", mSmsCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("sms_code", mSmsCode);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Shows the failure message, brings MainActivity forward with CLEAR_TOP so activities above it
     * in the task are removed, and closes this screen.
     */
    private void toAssetsWithFail(String failMessage) {
        Toast.makeText(OfferActivity.this, failMessage, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Uses the TYPE_WIFI lookup; returns false when there is no Wi-Fi network info or it is not
     * connected.
     */
    public boolean isConnectedToWiFi() {
        ConnectivityManager connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi =
                connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * Returns the host address of the first non-loopback address in interface enumeration order,
     * which may be an IPv6 address; returns null when none exists or when enumeration throws
     * SocketException, which is only logged.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.d("Error getting IP: ", ex.toString());
        }
        return null;
    }

    /**
     * Writes a text file holding the user phone as uid, the OS release, a version string, the
     * local IP, the Wi-Fi state, the current time as yyyy-MM-dd HH:mm:ss and the raw server
     * response, then hands it to EmailHelper with a support subject. The ip line reads "null" when
     * getLocalIpAddress finds nothing.
     */
    public void sendEmailWithErrorDetailsAttachment(final String responseString,
                                                    final String userPhone) {
        String subBrokerEmail = UrlHelper.getSubBrokerEmail(getApplicationContext());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTimeCurrent= sdf.format(Calendar.getInstance().getTime());
        String os = "Android " + Build.VERSION.RELEASE;
        String wifi = isConnectedToWiFi() ? "yes" : "no";

        EmailHelper.sendEmail(
                OfferActivity.this,
                "Обращение в службу поддержки",
                FileHelper.createFileAndWrite(this,
                        "Техническая_информация.txt",
                        "В службу поддержки ООО ИК \"Пример Финанс\". " +
                                "КОНФИДЕНЦИАЛЬНО!\n" +
                                "Произошла ошибка: При регистрации клиента.\n\n" +
                                "uid: " + userPhone + "\n" +
                                "os: " + os + "\n" +
                                "ver: 1.66.1\n" +
                                "ip: " + getLocalIpAddress() + "\n" +
                                "wifi: " + wifi + "\n" +
                                "\ntime: " + dateTimeCurrent + "\n"+
                                "\nresponse:\n" + responseString + "\n" +
                                "\nend of file!")
        );
    }

    /**
     * Offered after a registration failure. Both buttons go to MainActivity with failMessage
     * through toAssetsWithFail; Yes then also opens the email with the error details. Dismissing
     * with back or an outside touch does neither and leaves the user here.
     */
    public void showAlertDialog(final String failMessage,
                                final String responseString,
                                final String userPhone) {
        android.app.AlertDialog.Builder alertDialogBuilder =
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Произошла ошибка при регистрации")
                        .setMessage("Отправить сообщение в службу поддержки?")
                        .setIcon(R.drawable.isin_icon)
                        .setCancelable(true)
                        .setPositiveButton("Да", (dialog, which) -> {
                            dialog.dismiss();
                            OfferActivity.this.toAssetsWithFail(failMessage);
                            OfferActivity.this.sendEmailWithErrorDetailsAttachment(responseString, userPhone);
                        })
                        .setNegativeButton("Нет", (dialog, which) -> {
                            OfferActivity.this.toAssetsWithFail(failMessage);
                            dialog.dismiss();
                        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showUserCheckInboxLinkEmailConfirmDialog() {
        // The email is read from UrlHelper, the same source the confirmation callback stored it
        // from.
        String email = UrlHelper.getEmail(this);

        if (mDialogBuilder == null) {
            mDialogBuilder = new AlertDialog.Builder(this);
        }

        mDialogBuilder.setTitle("Подтверждение e-mail");
        String messagePart1 = getResources().getString(R.string.user_email_confirm_pt1);
        String messagePart2 = getResources().getString(R.string.user_email_confirm_pt2);

        SpannableStringBuilder str =
                new SpannableStringBuilder(messagePart1 + " " + email + messagePart2);
        // The bold span covers only the email: it starts after messagePart1 and the joining space
        // and runs email.length() characters; with a 10-character part 1 and a 7-character email
        // it spans 11 to 18. messagePart2 follows with no space added.
        str.setSpan(new StyleSpan(Typeface.BOLD),
                (messagePart1.length() + 1),
                (messagePart1.length() + email.length() + 1),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mDialogBuilder.setMessage(str);

        // Not cancelable, so the only way out is the button, which leads to MainActivity.
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton("ЗАКРЫТЬ",
                (dialog, which) -> {
                    openMainActivity();
                    dialog.dismiss();
                });

        mUserEmailConfirmInfoDialog = mDialogBuilder.create();
        // The dialog is stored in mUserEmailConfirmInfoDialog even when it is not shown, so
        // onPause can dismiss it.
        if (!isFinishing() && !isDestroyed()) {
            mUserEmailConfirmInfoDialog.show();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Before MainActivity opens, PincodeHelper records in the default shared preferences that
        // pin-code creation is not complete; CLEAR_TOP and finish then close this screen.
        PincodeHelper pincodeHelper = new PincodeHelper(
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
        );
        pincodeHelper.saveIsPincodeCreateNotComplete();
        startActivity(intent);
        finish();
    }
}
