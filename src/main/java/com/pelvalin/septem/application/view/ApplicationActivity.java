/*
 * Screen where a user reads an account agreement and opens an account through SMS confirmation.
 * onCreate wires the views, builds one model callback per server call, then immediately requests
 * the agreement text, which prepareContent splits into the web view body and the checkbox title
 * and text. Ticking the checkbox enables the send-SMS button, whose listener checks the broker
 * radio choice for IIS accounts and asks the model to create the account. A successful create
 * reveals InputSMSView, which calls back smsCodeEntered to confirm or resendBtnClicked to request
 * a new code. The sms id and code are shared across these steps and kept in the instance state,
 * and onPause cancels running account requests and dismisses their dialogs.
 */
package com.pelvalin.septem.application.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountType;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventDetail;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.api.exceptions.SmsCheckException;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.application.data.NewAccountConfirmResponse;
import com.pelvalin.septem.application.data.NewAccountResponse;
import com.pelvalin.septem.dialogs.DialogAccountReject;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.ActivityHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.ApplicationModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.EndUserStatementResponse;
import com.pelvalin.septem.sms.view.InputSMSView;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import ru.cylevik.architecture.mvvm.ViewModels;

/**
 * Implements InputSmsCallback so the SMS entry view, once initSmsView registers this activity,
 * reports an entered code or a resend tap back here.
 */
public class ApplicationActivity extends BaseActivity implements InputSMSView.InputSmsCallback {

    /**
     * Intent extra written by newIntent and read in onCreate; when it is absent the read yields
     * -1.
     */
    private static final String ACCOUNT_TYPE_KEY = "ACCOUNT_TYPE_KEY";
    /**
     * Bundle keys for state restored in onCreate; SMS_ID_KEY is written only once an sms id is
     * known.
     */
    private static final String SMS_CODE_KEY = "SMS_CODE_KEY";
    private static final String SMS_ID_KEY = "SMS_ID_KEY";

    /**
     * All network requests go through this model, identified by loader ids that are also used with
     * cancel and isInProgress.
     */
    private final ApplicationModel mModel = new ApplicationModel(this); //Модель

    private AnalyticsViewModel viewModel;

    private WebView mWebView = null;    //Контрол для текста договора

    private Dialog mApplicationProgress = null;    //Прогресс
    private AbstractModelCallback<EndUserStatementResponse> mApplicationCallback = null;    //обратная связь по загрузке и отображению договора

    private RadioGroup mRadio = null;    //выбор наличия договора с другим брокером
    /**
     * -1 means no option chosen; otherwise it holds the checked radio button id, which the
     * send-SMS listener requires for IIS accounts.
     */
    private int selectedRadio = -1;        //Начальное состояние кнопок

    private ScrollView mScroll = null;    //Контрол для скроллинга

    private Button mSendSmsButton = null;    //кнопка "Отправить СМС"
    /**
     * Built in onCreate; it detaches itself while a create request is pending and is reattached on
     * failure, so repeated taps cannot start duplicate requests.
     */
    private View.OnClickListener mSendSmsButtonListener = null;    //Слушатель нажатия на кнопку отправки смс

    private ViewGroup sendSmsViewGroup = null;
    private Dialog mNewAccountProgress = null;    //Прогресс
    private AbstractModelCallback<NewAccountResponse> mNewAccountCallback = null;    //обратная связь по созданию счета
    private AbstractModelCallback<NewAccountConfirmResponse> mNewAccountConfirmCallback = null;    //обратная связь по подтверждению счета

    /**
     * Set here only from saved state; it is the code passed to the confirm request that onCreate
     * reissues.
     */
    private String mSmsCode = "";    //смс-код

    /**
     * Separate callback for resends, so a new code updates the SMS view already shown instead of
     * initialising it again.
     */
    private AbstractModelCallback<NewAccountResponse> mResendCallback = null;

    private Dialog mSendViaEmailProgress = null;    //Прогресс отправки по e-mail
    private AbstractModelCallback<BaseResponse> mSendViaEmailCallback = null;    //обратная связь по отправке по e-mail

    private ViewGroup mSendMail = null;    //кнопка "Отправить договор на e-mail"

    private DialogAccountReject mRejectDialog = null;
    private DialogAccountReject.DialogAccountRejectCallback mRejectCallback = null;

    /**
     * -1 marks an unknown account type, in which case onCreate finishes the screen.
     */
    private int mAccountType = -1;
    /**
     * -1 until the server returns an sms id; set by initSmsView and by a successful resend, and
     * sent with every confirm request.
     */
    private int smsId = -1;

    private CheckBox mCheckbox = null;    //Чекбокс справочно
    private TextView mCheckboxTitleTv = null;    //заголовок чекбокса
    private TextView mCheckboxTextTv = null;    //Текст чекбокса

    /**
     * Filled by prepareContent from the agreement response before the callback puts them on
     * screen.
     */
    private String mCheckboxTitle = "";    //заголовок чекбокса
    private String mCheckboxText = "";    //Текст чекбокса

    private String mAgreementBodyHtml = "";    //Текст договора в html

    private InputSMSView inputSms = null;

    /**
     * Only way shown to pass the account type; onCreate finishes the screen if the extra is
     * missing.
     */
    public static Intent newIntent(Context context, int accountType) {
        Intent intent = new Intent(context, ApplicationActivity.class);
        intent.putExtra(ACCOUNT_TYPE_KEY, accountType);
        return intent;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen-view event is sent on every onCreate, so a recreated activity reports the
        // view again.
        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class, ApplicationActivity.this, module -> null);

        viewModel.sendEvent(new EventName(ScreenName.OFFER_APPLICATION, null, EventType.SCREEN_VIEW, null), null);

        Toolbar toolbar = findViewById(R.id.application_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        getLoaderManager();
        mAccountType = getIntent().getIntExtra(ACCOUNT_TYPE_KEY, -1);
        // finish() only schedules closing, so the rest of onCreate still runs with the type left
        // at -1.
        if (mAccountType == -1) {
            finish();
            Toast.makeText(this, getString(R.string.application_unknown_account_type), Toast.LENGTH_SHORT).show();
        }
        // The code key is always saved, while the sms id key may be absent, so smsId keeps -1
        // unless it was stored.
        if((savedInstanceState != null)){
            mSmsCode = savedInstanceState.getString(SMS_CODE_KEY);
            if(savedInstanceState.containsKey(SMS_ID_KEY)){
                smsId = savedInstanceState.getInt(SMS_ID_KEY);
            }
        }

        sendSmsViewGroup = findViewById(R.id.offer_send_sms);

        inputSms = findViewById(R.id.input_sms);

        mScroll = findViewById(R.id.application_scroll);

        // Cancelling this progress dialog cancels the send-by-e-mail loader.
        mSendViaEmailProgress = DialogHelper.createProgressDilaog(this, () -> mModel.cancel(LoaderHelper.SEND_END_USER_STATEMENT_LOADER_ID));

        mCheckboxTextTv = findViewById(R.id.offer_checkbox_text);

        mCheckboxTitleTv = findViewById(R.id.application_checkbox_title);

        mCheckbox = findViewById(R.id.application_checkbox);
        // The link movement method makes links inside the checkbox label tappable.
        mCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        mCheckbox.setChecked(false);
        // The checkbox drives the send-SMS button: unchecking detaches its listener, so the button
        // does nothing until the user accepts.
        mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchSmsButtonState(isChecked);

            EventDetail eventDetail;
            if (isChecked) {
                eventDetail = EventDetail.CHECKBOX_OZNAKOMLEN_ENABLED;
            } else {
                eventDetail = EventDetail.CHECKBOX_OZNAKOMLEN_DISABLED;
            }

            viewModel.sendEvent(new EventName(ScreenName.OFFER_APPLICATION, null, EventType.CLICK_ON_ELEMENT, eventDetail), null);

        });

        // Both outcomes name the address from UrlHelper.getEmail, so the user sees where the
        // agreement was meant to go.
        mSendViaEmailCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                mSendViaEmailProgress.hide();
                Toast.makeText(ApplicationActivity.this, "Текст договора успешно отправлен на адрес: " + UrlHelper.getEmail(ApplicationActivity.this), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Exception ex) {
                mSendViaEmailProgress.hide();
                Toast.makeText(ApplicationActivity.this, "Не удалось отправить текст договора на адрес: " + UrlHelper.getEmail(ApplicationActivity.this), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
            }
        };
        mSendMail = findViewById(R.id.offer_send_email);
        // Sends the agreement for the slug matching the account type; when offline only a toast
        // appears and no progress is shown.
        mSendMail.setOnClickListener(v -> {
            if (isConnected()) {
                mSendViaEmailProgress.show();
                mModel.sendEndUserStatement(ApplicationModel.getSlugByAccountType(mAccountType), mSendViaEmailCallback);
            } else {
                Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        });

        // Both choices close the screen; onSupport also opens an e-mail to the sub-broker address
        // with an empty subject and body.
        mRejectCallback = new DialogAccountReject.DialogAccountRejectCallback() {
            @Override
            public void onSupport() {
                finish();
                EmailHelper.sendEmail(ApplicationActivity.this, UrlHelper.getSubBrokerEmail(ApplicationActivity.this.getApplication().getApplicationContext()), "", "");
            }

            @Override
            public void onBack() {
                finish();
            }
        };
        mRejectDialog = new DialogAccountReject(this, mRejectCallback);

        //выбор договора с брокером

        mRadio = findViewById(R.id.application_radio);

        // Each choice stores its id and sends a pair of analytics events, one enabled and one
        // disabled; choosing contract_break sends DOGOVOR_..._ENABLED and NET_..._DISABLED. Any
        // other id resets selectedRadio to -1 and sends nothing.
        mRadio.setOnCheckedChangeListener((group, checkedId) -> {
            EventDetail enabledEvent = null;
            EventDetail disabledEvent = null;
            switch (checkedId) {
                case R.id.application_radio_contract_break:
                    selectedRadio = R.id.application_radio_contract_break;
                    enabledEvent = EventDetail.DOGOVOR_S_DRUGIMI_BROKERAMI_ENABLED;
                    disabledEvent = EventDetail.NET_DOGOVORA_S_DRUGIMI_BROKERAMI_DISABLED;
                    break;

                case R.id.application_radio_no_contract:
                    selectedRadio = R.id.application_radio_no_contract;
                    enabledEvent = EventDetail.DOGOVOR_S_DRUGIMI_BROKERAMI_DISABLED;
                    disabledEvent = EventDetail.NET_DOGOVORA_S_DRUGIMI_BROKERAMI_ENABLED;
                    break;

                default:
                    selectedRadio = -1;
                    break;

            }

            if (enabledEvent != null) {
                viewModel.sendEvent(new EventName(ScreenName.OFFER_APPLICATION, null, EventType.CLICK_ON_ELEMENT, enabledEvent), null);
            }
            if (disabledEvent != null) {
                viewModel.sendEvent(new EventName(ScreenName.OFFER_APPLICATION, null, EventType.CLICK_ON_ELEMENT, disabledEvent), null);
            }

        });
        // BO accounts hide the radio group; a choice is required only for IIS accounts anyway.
        if (mAccountType == AccountType.BO.getType()) {
            mRadio.setVisibility(View.GONE);
        }

        //прогресс загрузки договора
        mApplicationProgress = DialogHelper.createProgressDilaog(this, () -> mModel.cancel(LoaderHelper.GET_END_USER_STATEMENT_LOADER_ID));

        //контрол для текста договора
        mWebView = findViewById(R.id.offer_webview);

        //загрузка договора начинается сразу - потому отобразим диалог прогресса

        mApplicationProgress.show();

        // Must be assigned before endUserStatement below, which receives this reference.
        mApplicationCallback = new AbstractModelCallback<EndUserStatementResponse>() {

            @Override
            public void onSuccess(EndUserStatementResponse result) {
                //убираем диалог прогресса
                mApplicationProgress.hide();

                //Здесь же сразу делим текст на модальный текст и текст чекбокса
                prepareContent(result.getBody());

                // Html.fromHtml renders the markup of the checkbox text, and the movement method
                // makes its links clickable.
                mCheckboxTextTv.setText(Html.fromHtml(mCheckboxText));
                mCheckboxTextTv.setMovementMethod(LinkMovementMethod.getInstance());
                mCheckboxTitleTv.setText(mCheckboxTitle);

                if (mWebView != null) {
                    // Loaded with an empty base and history URL, as UTF-8 HTML text.
                    mWebView.loadDataWithBaseURL("", mAgreementBodyHtml, "text/html", "UTF-8", "");
                }
            }

            @Override
            public void onException(Exception ex) {
                //убираем диалог прогресса
                mApplicationProgress.hide();

                // Business errors arrive wrapped here, so the cause is tested; its message is
                // shown and the reject dialog lets the user write to support or leave.
                if (ex.getCause() instanceof BusinessLogicException) {
                    Toast.makeText(ApplicationActivity.this, ex.getCause().getMessage(), Toast.LENGTH_LONG).show();
                    mRejectDialog.show();
                } else {
                    // Connection failures get a short toast, and all other errors a generic
                    // loading error.
                    if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof InterruptedIOException) {
                        Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ApplicationActivity.this, getString(R.string.application_error_loading), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // The agreement request starts right away, matching the progress dialog shown above.
        mModel.endUserStatement(mAccountType, mApplicationCallback);    //запросим договор сервера

        // One non-cancelable progress dialog is shared by the create and confirm requests, and
        // both callbacks hide it.
        mNewAccountProgress = DialogHelper.createProgressDilaogNotCancelable(this);

        mNewAccountCallback = new AbstractModelCallback<NewAccountResponse>() {

            @Override
            public void onSuccess(NewAccountResponse result) {
                mNewAccountProgress.hide();

                // The send block is hidden once a code is sent, and the SMS entry view takes its
                // place.
                sendSmsViewGroup.setVisibility(View.GONE);
                initSmsView(result.getSmsId(), result.getAttemptsLeft(), result.getSmsCodeSendIntervalSeconds());

            }

            @Override
            public void onException(Exception ex) {
                mNewAccountProgress.hide();

                // The send listener is reattached so the user can retry after any failure.
                mSendSmsButton.setOnClickListener(mSendSmsButtonListener);

                // If the limit error still carries an sms id, a code was already sent, so the SMS
                // view opens with the remaining attempts and the timeout cast from long to int;
                // without an id only the detail message is shown.
                if (ex instanceof SmsLimitExceedException) {
                    SmsLimitExceedException smsEx = (SmsLimitExceedException) ex;
                    if (smsEx.getSmsId() != null) {
                        sendSmsViewGroup.setVisibility(View.GONE);
                        initSmsView(smsEx.getSmsId(), smsEx.getAttemptsLeft(), (int) smsEx.getTimeout());
                    } else {
                        Toast.makeText(ApplicationActivity.this, smsEx.getDetailMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof InterruptedIOException) {
                        Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ApplicationActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };

        mNewAccountConfirmCallback = new AbstractModelCallback<NewAccountConfirmResponse>() {

            @Override
            public void onSuccess(NewAccountConfirmResponse result) {
                mNewAccountProgress.hide();
                Toast.makeText(ApplicationActivity.this, getString(R.string.application_account_created), Toast.LENGTH_LONG).show();
                // Opens the main screen with argument 0; this activity is not finished here.
                startActivity(MainActivity.newIntent(ApplicationActivity.this, 0));
            }

            @Override
            public void onException(Exception ex) {
                mNewAccountProgress.hide();

                if (ex instanceof SmsCheckException) {
                    SmsCheckException smsEx = (SmsCheckException) ex;
                    // A wrong code only lowers the attempts counter in the SMS view and shows no
                    // toast.
                    inputSms.decreaseAttemptsNumber();
                } else if (ex instanceof BusinessLogicException) {
                    mRejectDialog.show();
                } else {
                    if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof InterruptedIOException) {
                        Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ApplicationActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };

        mResendCallback = new AbstractModelCallback<NewAccountResponse>() {
            @Override
            public void onSuccess(NewAccountResponse result) {
                Toast.makeText(ApplicationActivity.this, getString(R.string.verify_smscode_resend_successfully), Toast.LENGTH_LONG).show();
                smsId = result.getSmsId();
                inputSms.resendSucceed(result.getAttemptsLeft(), result.getSmsCodeSendIntervalSeconds());
            }

            @Override
            public void onException(Exception ex) {
                // Business errors pick by code: malware codes open a blocking screen with support,
                // a request limit opens a blocking screen with its timer, and others show the
                // message.
                if (ex instanceof BusinessLogicException)
                    switch (((BusinessLogicException) ex).getErrorCode()) {
                        case BusinessLogicException.MALWARE_ERROR:
                        case BusinessLogicException.MALWARE_ERROR_FOR_AUTH:
                            ActivityHelper.showBlockingWithMessageAndSupport(ApplicationActivity.this, ((BusinessLogicException) ex).getMessage());
                            break;

                        case BusinessLogicException.REQUEST_COUNT_EXCEEDED_ERROR:
                            ActivityHelper.showBlockingWithMessageAndTimer(ApplicationActivity.this, ((BusinessLogicException) ex).getMessage(), ((BusinessLogicException) ex).getTimeout());
                            break;
                        default:
                            Toast.makeText(ApplicationActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }

                // After a limit error the method returns early, so the resend button is not shown
                // again.
                if (ex instanceof SmsLimitExceedException) {
                    SmsLimitExceedException smsEx = (SmsLimitExceedException) ex;
                    Toast.makeText(ApplicationActivity.this, smsEx.getDetailMessage(), Toast.LENGTH_LONG).show();
                    return;
                } else if (!(ex instanceof BusinessLogicException)) {
                    if (ex instanceof UnknownHostException || ex instanceof ConnectException || ex instanceof SocketTimeoutException || ex instanceof InterruptedIOException) {
                        Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ApplicationActivity.this, getString(R.string.verify_smscode_resend_impossible), Toast.LENGTH_LONG).show();
                }

                // Every other error path makes the resend button visible again so the user can
                // retry.
                inputSms.setResendBtnVisible();
            }

            @Override
            public void onCancel() {
            }
        };

        mSendSmsButton = findViewById(R.id.offer_send_sms_button);
        // Starts gray to match the unchecked checkbox; switchSmsButtonState switches between gray
        // and yellow.
        mSendSmsButton.setBackgroundColor(getResources().getColor(R.color.color_gray_line));

        mSendSmsButtonListener = v -> {
            //блокируем повторные нажатия на кнопку
            mSendSmsButton.setOnClickListener(null);

            viewModel.sendEvent(new EventName(ScreenName.OFFER_APPLICATION, null, EventType.CLICK_ON_BUTTON, EventDetail.SMS), null);

            // Posting the scroll lets it run after the current layout pass, so it reaches the real
            // bottom.
            mScroll.post(() -> mScroll.fullScroll(ScrollView.FOCUS_DOWN));

            // IIS accounts need a radio choice; without one the listener is reattached, the group
            // shakes and no request is sent.
            if (needChooseRadioButton() && selectedRadio == -1) {
                if (selectedRadio == -1) {
                    mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
                    shakeRadio();
                }
                return;
            }

            if (isConnected()) {
                // Any earlier create load is cancelled first, so only one create request runs
                // under this loader id.
                mModel.cancel(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
                mModel.newAccount(mAccountType, haveContractWithAnotherBroker(), true, mNewAccountCallback);
            } else {
                Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        };

        // On recreation, a request still running under a known loader id is cancelled and issued
        // again, so its result reaches this activity's new callbacks.
        if (isConnected()) {
            if (mModel.isInProgress(LoaderHelper.NEW_ACCOUNT_LOADER_ID)) {
                mNewAccountProgress.show();
                mModel.cancel(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
                mModel.newAccount(mAccountType, haveContractWithAnotherBroker(), true, mNewAccountCallback);
            }

            // Same for loader id 11, reissued as a confirm request with the restored sms code and
            // id.
            if (mModel.isInProgress(11)) {
                mNewAccountProgress.show();
                mModel.cancel(11);
                mModel.newAccountConfirm(mSmsCode, smsId, mNewAccountConfirmCallback);
            }
        } else {
            Toast.makeText(ApplicationActivity.this, getString(R.string.network_connection_unavailable), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the id in the field that confirm requests read, registers this activity as the view's
     * callback, then starts the resend timer and slides the view in with focus on the code input.
     */
    private void initSmsView(int smsId, int attemptsLeft, int smsCodeSendIntervalSeconds) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_slide_in_up);
        this.smsId = smsId;
        inputSms.setCallback(this);
        inputSms.setAttemptsLeft(attemptsLeft);
        inputSms.setTimeOut(smsCodeSendIntervalSeconds);
        inputSms.startTimer(true);
        inputSms.startAnimation(animation);
        inputSms.setVisibility(View.VISIBLE);
        inputSms.focusEnterCode();
    }

    @Override
    protected void onResume() {

        // Keeps the send listener in line with the checkbox's current state each time the screen
        // resumes.
        if (mCheckbox.isChecked()) {
            mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
        } else {
            mSendSmsButton.setOnClickListener(null);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();

        //убираем все диалоги аккуратно чтоб не вылететь в окно
        if (mApplicationProgress != null) {
            // Dialogs are dismissed here so none stays attached to a window that is going away.
            mApplicationProgress.dismiss();
        }

        // Both account requests are cancelled on pause, which is why onCreate checks for them
        // again.
        if (mModel.isInProgress(LoaderHelper.NEW_ACCOUNT_LOADER_ID)) {
            mModel.cancel(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
        }

        if (mModel.isInProgress(11))
            mModel.cancel(11);

        if (mNewAccountProgress != null) {
            mNewAccountProgress.dismiss();
        }

        if (mRejectDialog != null) {
            mRejectDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // The e-mail progress is dismissed only here, so it is not closed when the screen merely
        // pauses.
        if (mSendViaEmailProgress != null) {
            mSendViaEmailProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SMS_CODE_KEY, mSmsCode);
        // -1 is not written, so a restore without the key leaves smsId at its default.
        if(smsId != -1) {
            outState.putInt(SMS_ID_KEY, smsId);
        }
        super.onSaveInstanceState(outState);
    }

    private boolean needChooseRadioButton() {
        // Only IIS accounts must choose whether they have a contract with another broker.
        return mAccountType == AccountType.IIS.getType();
    }

    //Как узнать об договоре с другими брокерами
    private boolean haveContractWithAnotherBroker() {
        // True only for an IIS account with contract_break selected; BO and any other type always
        // send false.
        return needChooseRadioButton() && selectedRadio == R.id.application_radio_contract_break;
    }


    private void shakeRadio() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Plays the shake animation on the radio group to show that a choice is missing.
        findViewById(R.id.application_radio).startAnimation(animation);
    }

    /**
     * Colour and listener change together, so a gray button never has a listener and a yellow one
     * always has one.
     */
    private void switchSmsButtonState(Boolean isChecked) {
        if (!isChecked) {
            mSendSmsButton.setBackgroundColor(getResources().getColor(R.color.color_gray_line));
            mSendSmsButton.setOnClickListener(null);
        } else {
            mSendSmsButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
            mSendSmsButton.setOnClickListener(mSendSmsButtonListener);
        }
    }


    //Метод установки заголовка и подготовки к отображению текста
    private void prepareContent(String response) {
        //здесь разбиваем текст на уточнение под чекбоксом и на контент для wv
        String body = removeDblSpaces(response);

        // The checkbox block is found from the last "<p>" and last "</li>"; if either is missing,
        // lastIndexOf gives -1 and the substrings below throw StringIndexOutOfBoundsException.
        int startCheckboxPos = body.length();
        int endCheckboxPos = 0;
        startCheckboxPos = body.lastIndexOf("<p>");
        endCheckboxPos = body.lastIndexOf("</li>");

        // With the last "<p>" at 100 and the last "</li>" at 300, checkboxBody is body[95, 299)
        // and the range removed below is body[92, 304).
        startCheckboxPos = startCheckboxPos - 5;
        endCheckboxPos = endCheckboxPos - 1;
        String checkboxBody = body.substring(startCheckboxPos, endCheckboxPos);

        //Далее убираем инфу по чекбоксу из документа
        String contentBody = body.replace(body.substring(startCheckboxPos - 3, endCheckboxPos + 5), " ");
        contentBody = replaceMeta(contentBody);

        mAgreementBodyHtml = contentBody;

        // The title lies between the first "<p>" and "</p>" of the block; the text starts 35
        // characters after the opening tag of the cash_usage paragraph, which is that tag's
        // length, and ends one character before the last "</p>".
        mCheckboxTitle = checkboxBody.substring(checkboxBody.indexOf("<p>") + 3, checkboxBody.indexOf("</p>"));
        mCheckboxText = checkboxBody.substring(checkboxBody.indexOf("<p class=\"justify\" id=\"cash_usage\">") + 35, checkboxBody.lastIndexOf("</p>") - 1);
    }

    //Метод избавления от задвоенных пробелов и экранированных переносов строки
    private String removeDblSpaces(String response) {

        // Escaped newlines are a backslash followed by n in the text, and each run of three
        // backslashes becomes one.
        response = response.replace("  ", " "); //убираем задвоенные пробелы
        response = response.replace("\\n", " "); //заменяем экранированные переносы строки пробелом
        response = response.replace("\\\\\\", "\\");    //убираем избыточные слэши

        //Рекурсия повторяет замену, пока задвоенных пробелов не останется
        if (response.contains("  ")) response = removeDblSpaces(response);

        return response;
    }

    //Замена meta-тега кодировки на meta-тег viewport
    private String replaceMeta(String response) {
        // Only an exact match of this charset meta tag is replaced; any other spelling leaves the
        // HTML unchanged.
        response = response.replace("<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\">", "<meta name='viewport' content='target-densityDpi=device-dpi'; charset=utf-8 />");
        return response;
    }

    @Override
    public void smsCodeEntered(String smsCode) {
        // Uses the sms id set by initSmsView or by the last successful resend.
        mModel.newAccountConfirm(smsCode, smsId, mNewAccountConfirmCallback);
    }

    @Override
    public void resendBtnClicked() {
        // Reuses the create request under the same loader id, cancelling any pending one; when
        // offline it does nothing.
        if (isConnected()) {
            mModel.cancel(LoaderHelper.NEW_ACCOUNT_LOADER_ID);
            mModel.newAccount(mAccountType, haveContractWithAnotherBroker(), true, mResendCallback);
        }
    }
}
