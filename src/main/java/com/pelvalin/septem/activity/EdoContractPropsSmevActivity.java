/*
 * Collects a new client's identity and passport details, checks them locally, and sends them for
 * verification only after the user confirms an SMS code. Pressing the next button runs the field
 * checks and builds a fresh ClientInfo, then requests an SMS code. Success of that request swaps
 * the form for a code-entry fragment, and a correct code submits ClientInfo with the code. A
 * successful submission saves the data to a file that the next launch reads back, then moves on to
 * the contract screen. Failures either mark the INN or SNILS field, count down code attempts, or
 * offer a resend or a support email. The next button's listener is removed while a request is in
 * flight and put back on every outcome.
 */
package com.pelvalin.septem.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.Dialog115;
import com.pelvalin.septem.dialogs.DialogInnSnils;
import com.pelvalin.septem.dialogs.DialogSmevSent;
import com.pelvalin.septem.dialogs.DialogSmevSentFail;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.EmailHelper;
import com.pelvalin.septem.helpers.FileHelper;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.issuercode.IssuerCodeFormatter;
import com.pelvalin.septem.helpers.issuercode.IssuerCodeWatcher;
import com.pelvalin.septem.helpers.passportserial.PassportSerialFormatter;
import com.pelvalin.septem.helpers.passportserial.PassportSerialWatcher;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.helpers.phone.PhoneNumberWatcher;
import com.pelvalin.septem.helpers.snils.SnilsFormatter;
import com.pelvalin.septem.helpers.snils.SnilsWatcher;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.SmevModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.requests.NewUserRequest;
import com.pelvalin.septem.model.responses.ClientInfo;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.model.responses.SmevNewClientResponse;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.vcl.ClearableAutoCompleteTextView;
import com.pelvalin.septem.vcl.MonitoringEditText;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Shares one ClientInfo between the next button, the SMS-code callback and the submission
 * callback, so the object submitted is the one built by the latest validation pass.
 */
public class EdoContractPropsSmevActivity extends BaseActivity {

    private SimpleDateFormat dateFormat;
    private CheckBox checkBox;
    private EditText mEtLastName, mEtFirstName, mEtMiddleName,
            mEtPlaceOfBirth, mEtPassportIssuer, mEtInn, mEtSnils, mEtPhone, mEtEmail;
    private TextInputLayout mLastNameL, mFirstNameL, mMiddleNameL,
            mPlaceOfBirthL, mPassportSerialL, mPassportNumberL,
            mPassportIssuerL, mPassportIssuerCodeL, mInnL, mSnilsL, mPhoneL, mEmailL;
    private Button mBtnNext;
    private MonitoringEditText passportSerial;
    private MonitoringEditText passportNumber,
            passportIssuerCode;
    private ClientInfo clientInfo;
    private ViewGroup mViewGroup;
    private InputValidator mInputValidator;
    private VerifySMSCodeFragment mVerifyFragment;
    private ViewGroup verifySmsViewGroup;
    /**
     * Selects which of the two tax identifiers is shown, validated and copied into ClientInfo;
     * only the chosen one is ever filled, the other stays null.
     */
    private int currentInnOrSnils = INN;
    private SMSCodeModel smsCodeModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    private LinearLayout mSendSmsViewGroup = null;
    private SmevModel mSmevModel = new SmevModel(this);
    private AbstractModelCallback<SmevNewClientResponse> mNewClientSmevCallback = null;
    private DialogSmevSent mSmevSentDialog = null;
    private String smevRequestId = "";
    private Dialog mSmsProgress = null;
    private Dialog mNewClientSmevProgress = null;
    private TextView mBirthDate = null;
    private TextInputLayout mBirthDateL = null;
    private TextView mIssueDate = null;
    private TextInputLayout mIssueDateL = null;
    private DatePickerDialog mBirthdayDialog;
    private DatePickerDialog mIssueDateDialog;
    private Dialog115 mDialog115 = null;
    private DialogInnSnils mDialogInnSnils = null;
    private SnilsWatcher mSnilsWatcher = new SnilsWatcher();
    private DialogSmevSentFail mSmevSentFailDialog = null;
    private ScrollView mScroll = null;
    /**
     * Set to true after any failed submission or resend request and passed to sendSMSCode on later
     * requests; nothing shown here sets it back to false.
     */
    private boolean mForceResend = false;
    /**
     * Kept in a field so each completion path can reattach the same listener after the click
     * handler detached it.
     */
    private View.OnClickListener nextButtonListener = null;

    /**
     * Values for currentInnOrSnils; showInn and showSnils are the only places in this class that
     * switch between them.
     */
    private final static int INN = 0;
    private final static int SNILS = 1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edo_contract_props_smev;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mScroll = (ScrollView)findViewById(R.id.edo_contract_props_smev_scroll);

        Toolbar toolbar = (Toolbar)findViewById(R.id.edo_props_toolbar);
        if(toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.ESIA_IDENTIFIC_SCR_LOADED_EP);

        clientInfo = new ClientInfo();
        // The first child of the content frame is the form root, used later when clearing focus
        // from every input before validation.
        mViewGroup = (ViewGroup)((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        mInputValidator = new InputValidator(this);

        // Both buttons of the success dialog do the same thing: close this screen, open the
        // contract screen with smev_immediate set, and schedule the periodic alarm.
        mSmevSentDialog = new DialogSmevSent(this, new DialogSmevSent.DialogSmevSentCallback() {
            @Override
            public void onOk() {
                finish();
                // Переход на следующую операцию
                Intent intent = new Intent(EdoContractPropsSmevActivity.this, EdoContractPropsActivity.class);
                intent.putExtra("smev_immediate", true);
                startActivity(intent);
                // Запуск таймера
                AlarmManagerHelper.scheduleAlarm(EdoContractPropsSmevActivity.this, 1000);
            }

            @Override
            public void onNotifications() {
                finish();
                // Переход на следующую операцию
                Intent intent = new Intent(EdoContractPropsSmevActivity.this, EdoContractPropsActivity.class);
                intent.putExtra("smev_immediate", true);
                startActivity(intent);
                // Запуск таймера
                AlarmManagerHelper.scheduleAlarm(EdoContractPropsSmevActivity.this, 1000);
            }
        });

        // A resend first restores the send-SMS block and removes the code fragment, then forces a
        // fresh SMS request after the layout has settled.
        mSmevSentFailDialog = new DialogSmevSentFail(this, new DialogSmevSentFail.DialogSmevFailCallback() {
            @Override
            public void onResend() {
                // The work is posted through a Handler message, so the view and fragment changes
                // run after the dialog callback has returned instead of inside it.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 2) {
                            mSendSmsViewGroup.setVisibility(View.VISIBLE);
                            verifySmsViewGroup.setVisibility(View.GONE);
                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment)).commit();
                            // The 300 ms delay lets the restored block lay out before scrolling to
                            // the bottom; only then is the forced resend started.
                            mScroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                    mForceResend = true;
                                    sendSMSButtonPressed();
                                }
                            }, 300);
                        }
                    }
                }.sendEmptyMessage(2);
            }
        });
        // Pressing back on the failure dialog abandons the flow: it closes this screen and returns
        // to AssetsActivity, clearing the activities above it.
        mSmevSentFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    mSmevSentFailDialog.dismiss();
                    startActivity(new Intent(EdoContractPropsSmevActivity.this, AssetsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                // Returning true for every key, not only back, means the dialog consumes all key
                // events itself.
                return true;
            }
        });

        // Cancelling the dialog, for example by touching outside, follows the same exit path as
        // the back key.
        mSmevSentFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
                mSmevSentFailDialog.dismiss();
                startActivity(new Intent(EdoContractPropsSmevActivity.this, AssetsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        // Receives the result of the final submission that carries the confirmed SMS code; the
        // progress dialog is hidden first on both success and failure.
        mNewClientSmevCallback = new AbstractModelCallback<SmevNewClientResponse>() {
            @Override
            public void onSuccess(SmevNewClientResponse smevNewClientResponse) {
                mNewClientSmevProgress.hide();
                // Сохранение данных в файл
                NewUserRequest newUserRequest = new NewUserRequest();
                // The saved request is what fillInFields reads back, so a later visit opens with
                // these values already entered.
                newUserRequest.client_info = clientInfo;
                FileHelper.writeNewUserRequest(newUserRequest, "clientInfo.srl");
                // Показать диалог об отправке
                mSmevSentDialog.show();
            }

            @Override
            public void onException(Exception e) {
                mNewClientSmevProgress.hide();
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException)e;
                    // The server rejected the INN or SNILS, so the code screen is dropped, the
                    // form is restored and the next send is forced.
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMEV_INN_SNILS) {
                        // Возможно неправильно заполнены поля
                        final HashMap<String, String[]> errors = ble.getErrors();
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 2) {
                                    mSendSmsViewGroup.setVisibility(View.VISIBLE);
                                    verifySmsViewGroup.setVisibility(View.GONE);
                                    getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment)).commit();
                                    mForceResend = true;
                                    // Only the first message for the field is shown, and INN wins
                                    // when the map has both keys; any other keys in the map are
                                    // ignored.
                                    if (errors != null) {
                                        if (errors.keySet().contains("inn")) {
                                            mInnL.setError(errors.get("inn")[0]);
                                            requestFocus(mEtInn);
                                            mEtInn.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                                        } else if (errors.keySet().contains("snils")) {
                                            mSnilsL.setError(errors.get("snils")[0]);
                                            requestFocus(mEtSnils);
                                            mEtSnils.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                                        }
                                    }
                                }
                            }
                        }.sendEmptyMessage(2);
                    } else if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        // A wrong code keeps the code fragment on screen and passes it the
                        // server's remaining attempt count.
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    } else if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE_EXCEEDED) {
                        Toast.makeText(EdoContractPropsSmevActivity.this,
                                ble.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other business error offers to email the raw response to support;
                        // both answers then lead to the failure dialog.
                        showAlertDialog(ble.getResponseString(), ble.getUserPhone());
                    }
                } else {
                    // Errors that are not business errors, such as network failures, go straight
                    // to the failure dialog with its resend option.
                    mSmevSentFailDialog.show();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        mSendSmsViewGroup = (LinearLayout)findViewById(R.id.send_sms_viewgroup);
        // Its cancel action cancels the SMS-code loader id on the submission model.
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmevModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        // Handles the reply to the SMS-code request; every path, including cancel, reattaches the
        // next button listener that the click removed.
        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse smsCodeResponse) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            mSendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);
                            // The fragment takes its attempt count and resend interval from the
                            // server reply; operation type 8 matches the value passed to
                            // sendSMSCode.
                            mVerifyFragment = new VerifySMSCodeFragment();
                            mVerifyFragment.setOperationType(8);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.ESIA_FIRST_STEP_SMS_CODE_FRG_LOADED_EP);
                        }
                    }
                }.sendEmptyMessage(1);

                // This runs before the queued message is handled, so the button is live again by
                // the time the code fragment appears.
                mBtnNext.setOnClickListener(nextButtonListener);
            }

            @Override
            public void onException(Exception e) {
                mBtnNext.setOnClickListener(nextButtonListener);
                // The parent callback runs first; the toasts below only cover exceptions that are
                // not business errors.
                super.onException(e);
                if (!(e instanceof BusinessLogicException)) {
                    // These four exception types are treated as no connection; any other
                    // non-business failure is reported as unable to resend the code.
                    if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                        Toast.makeText(EdoContractPropsSmevActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EdoContractPropsSmevActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mBtnNext.setOnClickListener(nextButtonListener);
            }
        };

        // Cancelling this progress dialog cancels the submission loader, so a stuck submission can
        // be abandoned from the dialog.
        mNewClientSmevProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmevModel.cancel(LoaderHelper.SMEV_NEW_CLIENT_LOADER_ID);
            }
        });

        // Called by the code fragment; a verified code triggers the submission of the ClientInfo
        // built during the last validation pass.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerfySuccess(String smsCode) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.ESIA_FIRST_STEP_SMS_CODE_SUCCESS_EP);
                // Подтвердить отправку данных для СМЭВ
                mNewClientSmevProgress.show();
                // The result arrives in mNewClientSmevCallback, which hides the progress dialog
                // shown just above.
                mSmevModel.newClientSmev(clientInfo, smsCode, mNewClientSmevCallback);
            }

            @Override
            public void onException(Exception e) {
                AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.ESIA_FIRST_STEP_SMS_CODE_ERROR_EP);
                Toast.makeText(EdoContractPropsSmevActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        verifySmsViewGroup = (ViewGroup)findViewById(R.id.veryfy_sms_code_fragment);

        mFirstNameL = (TextInputLayout)findViewById(R.id.edo_props_last_first_name_l);
        mEtFirstName = (EditText)findViewById(R.id.edo_props_first_name);

        mLastNameL = (TextInputLayout)findViewById(R.id.edo_props_last_name_l);
        mEtLastName = (EditText)findViewById(R.id.edo_props_last_name);

        mMiddleNameL = (TextInputLayout)findViewById(R.id.edo_props_middle_name_l);
        mEtMiddleName = (EditText)findViewById(R.id.edo_props_middle_name);

        final Calendar newCalendar = Calendar.getInstance();
        // One format serves both the date pickers' output and the parsing in sendSMSButtonPressed,
        // so the two must stay in step.
        dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        // Opens on today's date and writes the chosen day into the birth date field as text.
        mBirthdayDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newdate = Calendar.getInstance();
                // Calendar months are zero-based: picking 5 March 1990 gives monthOfYear 2, which
                // formats to "05.03.1990".
                newdate.set(year, monthOfYear, dayOfMonth);
                mBirthDate.setText(dateFormat.format(newdate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        mBirthDate = (TextView)findViewById(R.id.edo_props_birth_date);
        mBirthDateL = (TextInputLayout)findViewById(R.id.edo_props_birth_date_l);
        mBirthDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    mBirthdayDialog.show();
                // Returning false leaves the touch to the view's own handling; the picker opens
                // only on finger-up, not on every touch event.
                return false;
            }
        });

        // Same behaviour as the birth date picker, writing into the issue date field.
        mIssueDateDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newdate = Calendar.getInstance();
                newdate.set(year, monthOfYear, dayOfMonth);
                mIssueDate.setText(dateFormat.format(newdate.getTime()));
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        mIssueDate = (TextView)findViewById(R.id.edo_props_issue_date);
        mIssueDateL = (TextInputLayout)findViewById(R.id.edo_props_issue_date_l);
        mIssueDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction())
                    mIssueDateDialog.show();
                return false;
            }
        });

        mPlaceOfBirthL = (TextInputLayout)findViewById(R.id.edo_props_place_of_birth_l);
        mEtPlaceOfBirth = (EditText)findViewById(R.id.edo_props_place_of_birth);

        mPassportSerialL = (TextInputLayout)findViewById(R.id.edo_props_passport_serial_l);
        passportSerial = (MonitoringEditText)findViewById(R.id.edo_props_passport_serial);
        // The serial and department-code fields format themselves as the user types;
        // sendSMSButtonPressed strips that formatting before building ClientInfo.
        passportSerial.addTextChangedListener(new PassportSerialWatcher());

        mPassportNumberL = (TextInputLayout)findViewById(R.id.edo_props_passport_number_l);
        passportNumber = (MonitoringEditText)findViewById(R.id.edo_props_passport_number);

        mPassportIssuerL = (TextInputLayout)findViewById(R.id.edo_props_passport_issuer_l);
        mEtPassportIssuer = (EditText)findViewById(R.id.edo_props_passport_issuer);

        mPassportIssuerCodeL = (TextInputLayout)findViewById(R.id.edo_props_passport_issuer_code_l);
        passportIssuerCode = (MonitoringEditText)findViewById(R.id.edo_props_passport_issuer_code);
        passportIssuerCode.addTextChangedListener(new IssuerCodeWatcher());

        mInnL = (TextInputLayout)findViewById(R.id.edo_props_inn_l);
        mEtInn = (EditText)findViewById(R.id.edo_props_inn);
        // Leaving the field checks the INN at once, with setFocus false so the check cannot pull
        // focus back into the field just left.
        mEtInn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    validateInn(mEtInn, mInnL, false);
            }
        });
        mSnilsL = (TextInputLayout)findViewById(R.id.edo_props_snils_l);
        mEtSnils = (EditText)findViewById(R.id.edo_props_snils);
        // The SNILS watcher formats the input, which is why validateSnils strips dashes and spaces
        // and expects 14 characters.
        mEtSnils.addTextChangedListener(mSnilsWatcher);
        mEtSnils.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b)
                    validateSnils(mEtSnils, mSnilsL, false);
            }
        });

        mPhoneL = (TextInputLayout)findViewById(R.id.edo_props_phone_l);
        mEtPhone = (EditText)findViewById(R.id.edo_props_phone);
        // The phone comes from the stored login phone, is formatted, and is then disabled, so the
        // user cannot change the number the SMS goes to.
        mEtPhone.setSelection(mEtPhone.getText().toString().length());
        mEtPhone.addTextChangedListener(new PhoneNumberWatcher());
        mEtPhone.setCustomSelectionActionModeCallback(new EditTextEmptyActionModeCallback());
        mEtPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));
        mEtPhone.setEnabled(false);

        mEmailL = (TextInputLayout)findViewById(R.id.edo_props_email_l);
        mEtEmail = (EditText)findViewById(R.id.edo_props_email);

        mBtnNext = (Button)findViewById(R.id.edc_prop_sign_contract);
        // Detaching itself on click blocks repeat taps while validation and the SMS request run.
        nextButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnNext.setOnClickListener(null);
                sendSMSButtonPressed();
            }
        };

        mDialog115 = new Dialog115(this);
        TextView tvShow115 = (TextView)findViewById(R.id.edc_prop_show_115);
        tvShow115.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog115.show();
            }
        });
        TextView tvShowFirst115 = (TextView)findViewById(R.id.edc_prop_show_115_first);
        tvShowFirst115.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog115.show();
            }
        });

        // The selector swaps the visible identifier field and moves focus into it.
        mDialogInnSnils = new DialogInnSnils(this, new DialogInnSnils.DialogInnSnilsCallback() {
            @Override
            public void onInn() {
                showInn();
                requestFocus(mEtInn);
            }

            @Override
            public void onSnils() {
                showSnils();
                requestFocus(mEtSnils);
            }
        });

        final LinearLayout llInnSnils = (LinearLayout)findViewById(R.id.edc_prop_inn_snils_l);
        // Positions the selector so it opens over the tapped row, anchored top-left and shifted up
        // and left of the row's on-screen position.
        llInnSnils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Window window = mDialogInnSnils.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                llInnSnils.getLayoutParams();
                int coordinates[] = new int[2];
                llInnSnils.getLocationOnScreen(coordinates);
                wlp.gravity = Gravity.LEFT | Gravity.TOP;
                // With density 2.0, 16 dp becomes 32 px, so the dialog's left edge sits 32 px left
                // of the row.
                wlp.x = coordinates[0] - dpToPx(16);
                wlp.y = coordinates[1] - dpToPx(35);
                window.setAttributes(wlp);
                mDialogInnSnils.show();
            }
        });

        // Saved values are filled in before resetValidation attaches its watchers, so these
        // setText calls do not run the error-clearing watchers.
        fillInFields();
        resetValidation((ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Shows the INN input and hides SNILS; callers move focus themselves.
     */
    private void showInn() {
        mInnL.setVisibility(View.VISIBLE);
        mSnilsL.setVisibility(View.GONE);
        currentInnOrSnils = INN;
    }

    private void showSnils() {
        mInnL.setVisibility(View.GONE);
        mSnilsL.setVisibility(View.VISIBLE);
        currentInnOrSnils = SNILS;
    }

    /**
     * Restores the form from the file the submission callback writes; nothing happens if the file
     * is missing or has no client_info.
     */
    public void fillInFields() {
        File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
        if (newClientRequestFile.exists()) {
            NewUserRequest newUserRequest = FileHelper.readNewUserRequest("clientInfo.srl");
            if (newUserRequest != null && newUserRequest.client_info != null) {
                mEtFirstName.setText(newUserRequest.client_info.first_name);
                mEtLastName.setText(newUserRequest.client_info.last_name);
                mEtMiddleName.setText(newUserRequest.client_info.middle_name);
                // Saved dates are in yyyy-MM-dd and are turned back into the dd.MM.yyyy form the
                // pickers and parser use.
                mBirthDate.setText(DateTimeHelper.StringToDate(newUserRequest.client_info.birth_date, "yyyy-MM-dd", "dd.MM.yyyy"));
                mIssueDate.setText(DateTimeHelper.StringToDate(newUserRequest.client_info.issue_date, "yyyy-MM-dd", "dd.MM.yyyy"));
                mEtPlaceOfBirth.setText(newUserRequest.client_info.birth_place);
                passportSerial.setText(newUserRequest.client_info.getPassportSerial());
                passportNumber.setText(newUserRequest.client_info.getPassportNmbr());
                mEtPassportIssuer.setText(newUserRequest.client_info.issued_authority);
                passportIssuerCode.setText(newUserRequest.client_info.department_code);
                mEtInn.setText(newUserRequest.client_info.inn);
                mEtSnils.setText(newUserRequest.client_info.snils);
                // A non-null saved SNILS selects the SNILS field; otherwise the INN field is
                // shown.
                if (newUserRequest.client_info.snils != null) {
                    showSnils();
                } else {
                    showInn();
                }
                mEtPhone.setText(newUserRequest.client_info.phone);
                mEtEmail.setText(newUserRequest.client_info.email);
            }
        }
    }

    /**
     * Converts with the system display density and truncates: 35 dp at density 2.625 is 91.875,
     * giving 91 px.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inverse of dpToPx with the same truncation.
     */
    public static int pxToDp(int px) {
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Runs every field check, builds a new ClientInfo and, if all pass and a connection exists,
     * requests the SMS code.
     */
    private void sendSMSButtonPressed() {
        clearFocusFromAllViews(mViewGroup);
        // A new object is made on each press so a value from an earlier failed pass does not leak
        // into this one.
        clientInfo = new ClientInfo();
        boolean passValidation = true;
        // Each check runs even after an earlier one fails, so all errors show at once; since a
        // failing check requests focus, the last failing check in this sequence holds focus.
        passValidation &= validateEmail(mEtEmail, mEmailL);
        passValidation &= validateLength(mEtPhone, mPhoneL, 18, "Введите корректный номер");

        // Only the visible identifier is checked, with setFocus true so an invalid value takes
        // focus.
        switch (currentInnOrSnils) {
            case INN:
                passValidation &= validateInn(mEtInn, mInnL, true);
                break;
            case SNILS:
                passValidation &= validateSnils(mEtSnils, mSnilsL, true);
                break;
        }

        passValidation &= validateLength(passportIssuerCode, mPassportIssuerCodeL, 7, "Слишком короткий код подразделения");
        passValidation &= validateNonEmpty(mEtPassportIssuer, mPassportIssuerL, "Укажите кем выдан паспорт");
        passValidation &= validateNumeric(passportNumber, mPassportNumberL, "Обязательное поле");
        passValidation &= validateLength(passportNumber, mPassportNumberL, 6, "Обязательное поле");
        passValidation &= validateLength(passportSerial, mPassportSerialL, 5, "Обязательное поле");
        // Place of birth uses the variant that scrolls to the field instead of focusing it.
        passValidation &= validateNonEmpty(mEtPlaceOfBirth, mPlaceOfBirthL, "Обязательное поле", true, mScroll);
        passValidation &= validateNonEmpty(mEtMiddleName, mMiddleNameL, "Отчество должно быть заполнено");
        passValidation &= validateNonEmpty(mEtFirstName, mFirstNameL, "Имя должно быть заполнено");
        passValidation &= validateNonEmpty(mEtLastName, mLastNameL, "Фамилия должна быть заполнена");

        Date convertedDate;
        boolean validDateOfBirth = true;
        boolean validIssueDate = true;
        try {
            // The text is parsed with the picker format and stored as yyyy-MM-dd; an empty or
            // malformed field throws ParseException and marks the date invalid.
            convertedDate = dateFormat.parse(mBirthDate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            clientInfo.birth_date = format.format(convertedDate);
        } catch (ParseException e1) {
            validDateOfBirth = false;
            e1.printStackTrace();
        }
        if (validDateOfBirth) {
            mBirthDateL.setErrorEnabled(false);
        } else {
            mBirthDateL.setError("Введите корректную дату");
            requestFocus(mBirthDate);
            mBirthDate.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            passValidation = false;
        }

        try {
            convertedDate = dateFormat.parse(mIssueDate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            clientInfo.issue_date = format.format(convertedDate);
        } catch (ParseException e1) {
            validIssueDate = false;
            e1.printStackTrace();
        }
        if (validIssueDate) {
            mIssueDateL.setErrorEnabled(false);
        } else {
            mIssueDateL.setError("Введите корректную дату");
            requestFocus(mIssueDate);
            mIssueDate.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            // Dates are checked after the other fields, so an invalid date takes focus from them.
            passValidation &= false;
        }

        if (passValidation) {
            clientInfo.first_name = mEtFirstName.getText().toString();
            clientInfo.last_name = mEtLastName.getText().toString();
            clientInfo.middle_name = mEtMiddleName.getText().toString();
            // The document number joins the unformatted serial and the number into one string.
            clientInfo.document_number = PassportSerialFormatter.getUnformattedPassportSerial(passportSerial.getText().toString()) + passportNumber.getText().toString();
            clientInfo.issued_authority = mEtPassportIssuer.getText().toString();
            clientInfo.department_code = IssuerCodeFormatter.getUnformattedIssuerCode(passportIssuerCode.getText().toString());
            switch (currentInnOrSnils) {
                case INN:
                    clientInfo.inn = mEtInn.getText().toString();
                    break;
                case SNILS:
                    clientInfo.snils = SnilsFormatter.getUnformattedSnils(mEtSnils.getText().toString());
                    break;
            }
            clientInfo.email = mEtEmail.getText().toString();
            clientInfo.phone = mEtPhone.getText().toString();
            clientInfo.birth_place = mEtPlaceOfBirth.getText().toString();

            // Without a connection the request is skipped and the button is reattached at once.
            if (isConnected()) {
                // Any pending SMS request is cancelled first so only one request is in flight.
                smsCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                smsCodeModel.sendSMSCode(UrlHelper.getPhone(this),
                        8,
                        mSmsCallback, mForceResend);
            } else {
                Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                mBtnNext.setOnClickListener(nextButtonListener);
            }
        } else {
            mBtnNext.setOnClickListener(nextButtonListener);
        }
    }

    /**
     * Whitespace-only text counts as empty; on failure the field is focused and tinted red.
     */
    private boolean validateNonEmpty(EditText e, TextInputLayout l, String errorMessage) {
        boolean valid = true;
        if (e.getText().toString().trim().isEmpty()) {
            l.setError(errorMessage);
            requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            valid = false;
        }
        return valid;
    }

    /**
     * Same check but clears focus and scrolls to the field instead of focusing it.
     */
    public boolean validateNonEmpty(EditText e, TextInputLayout l, String errorMessage, boolean smoothScrollToViewWithoutFocus, ScrollView scrollView) {
        boolean valid = true;
        if (e.getText().toString().trim().isEmpty()) {
            l.setError(errorMessage);
            e.clearFocus();
            smoothScrollToView(e, scrollView);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            valid = false;
        }
        return valid;
    }

    /**
     * Posting defers the scroll until the view has laid out, so getBottom gives a real position;
     * it scrolls to the field's bottom edge in its parent.
     */
    private final void smoothScrollToView (final EditText et, final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, et.getBottom());
            }
        });
    }

    /**
     * Uses Long.parseLong as the digit test: "123456" passes, while empty text or "12a456" throws
     * and fails.
     */
    private boolean validateNumeric(EditText e, TextInputLayout l, String errorMessage) {
        boolean valid = true;
        try {
            Long.parseLong(e.getText().toString().trim());
        } catch (Exception ex) {
            l.setError(errorMessage);
            requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            valid = false;
        }
        return valid;
    }

    /**
     * Checks only a minimum length after trimming; longer text passes here.
     */
    private boolean validateLength(EditText e, TextInputLayout l, int length, String errorMessage) {
        boolean valid = true;
        if (e.getText().toString().trim().length() < length) {
            l.setError(errorMessage);
            requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            valid = false;
        }
        return valid;
    }

    /**
     * Empty text and a text not matching the email pattern get different messages; only a match
     * returns true.
     */
    private boolean validateEmail(EditText e, TextInputLayout l) {
        boolean valid = false;
        String email = e.getText().toString().trim();
        if (TextUtils.isEmpty(e.getText())) {
            l.setError("Email должен быть указан");
            requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else if (InputValidator.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            valid = true;
        } else {
            l.setError("Неверный формат Email");
            requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }
        return valid;
    }

    /**
     * Returns true only for a 10- or 12-digit INN that is not all zeros and whose check digits
     * match; setFocus decides whether a failure also grabs focus.
     */
    private boolean validateInn(EditText e, TextInputLayout l, boolean setFocus) {
        boolean valid = false;
        String inn = e.getText().toString().trim();
        Boolean bFlag = false;

        // A non-empty value that does not parse as a number fails at once with a digits-only
        // message and skips the other checks.
        if (inn.length() > 0) {
            try {
                Long.parseLong(inn);
            } catch (Exception ex) {
                l.setError("ИНН должен содержать только цифры");
                if (setFocus)
                    requestFocus(e);
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                return valid;
            }
        }

        // A correct-length value made only of zeros is rejected before the checksum.
        if ((inn.length() == 10 || inn.length() == 12) && !mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
            l.setError("ИНН не может содержать только нули");
            if (setFocus) {
                requestFocus(e);
            }
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else if (inn.length() == 10) {

            // A 10-digit INN has one check digit, the last, tested with step 2.
            bFlag = checkInnStepControlNumber(inn, 2);

            if (bFlag)
                valid = true;
            else {
                l.setError("ИНН недействителен");
                if (setFocus)
                    requestFocus(e);
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }
        } else if (inn.length() == 12) {

            // A 12-digit INN has two check digits, the eleventh with step 1 and the twelfth with
            // step 2, and both must match.
            bFlag = checkInnStepControlNumber(inn, 1) && checkInnStepControlNumber(inn, 2);

            if (bFlag)
                valid = true;
            else {
                l.setError("ИНН недействителен");
                if (setFocus)
                    requestFocus(e);
                e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            l.setError("ИНН должен быть 10 или 12 символов");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        }
        return valid;
    }

    /**
     * Weights for the INN check digits; checkInnStepControlNumber picks a window of them from the
     * INN length and step.
     */
    final int [] innCheckArray = new int[]{3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};

    /**
     * Multiplies the digits before the check digit by a window of innCheckArray, takes the sum mod
     * 11 then mod 10, and compares with that check digit. For "1234567894", step 2 uses weights
     * 2,4,10,3,5,9,4,6,8: sum 279, 279 % 11 = 4, 4 % 10 = 4, equal to the last digit, so it
     * passes.
     */
    private boolean checkInnStepControlNumber(String inn, int step) {

		/*
        (inn[0] * 2 + inn[1] * 4 + inn[2] * 10 + inn[3] * 3 + inn[4] * 5 + inn[5] * 9 + inn[6] * 4 + inn[7] * 6 + inn[8] * 8) % 11 % 10 = inn[9]
        (inn[0] * 7 + inn[1] * 2 + inn[2] * 4 + inn[3] * 10 + inn[4] * 3 + inn[5] * 5 + inn[6] * 9 + inn[7] * 4 + inn[8] * 6 + inn[9] * 8) % 11 % 10 = inn[10]
        (inn[0] * 3 + inn[1] * 7 + inn[2] * 2 + inn[3] * 4 + inn[4] * 10 + inn[5] * 3 + inn[6] * 5 + inn[7] * 9 + inn[8] * 4 + inn[9] * 6 + inn[10] * 8) % 11 % 10 = inn[11]
        */

        int sum = 0;
        // The loop covers length minus (3 - step) digits: 9 for a 10-digit INN at step 2, and 10
        // or 11 for a 12-digit INN at step 1 or 2.
        for (int i = 0, n = inn.length() - (3 - step); i < n; i++) {
            sum += (inn.charAt(i) - '0')
                    * innCheckArray[14 - inn.length() - step + i];
        }
        // The second mod turns a remainder of 10 into check digit 0.
        return (sum%11)%10 == (inn.charAt(inn.length()-(3-step))-'0');
    }

    /**
     * Accepts a formatted 14-character SNILS that is not all zeros and either has its first nine
     * digits at or below 1001998 or passes the checksum.
     */
    private boolean validateSnils(EditText e, TextInputLayout l, boolean setFocus) {
        boolean valid = false;
        // Removing dashes and spaces leaves the digits, so a full number becomes 11 characters:
        // nine digits followed by two check digits.
        String snils = e.getText().toString().replace("-", "").replace(" ", "");
        // Length is tested on the formatted text; a value shorter than 14 characters is reported
        // as too short.
        if (e.getText().toString().trim().length() == 14 && !mInputValidator.validateInnSnilsOnlyZeroChars(e)) {
            l.setError("СНИЛС не может содержать только нули");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else if (e.getText().toString().trim().length() < 14) {
            l.setError("Слишком короткий СНИЛС");
            if (setFocus)
                requestFocus(e);
            e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Numbers whose first nine digits are at or below this threshold are accepted without
            // the checksum.
            if (Integer.parseInt(snils.substring(0, 9)) <= Integer.parseInt("001001998")) {
                valid = true;
            } else {

                int sum = 0;
                // The last two digits, read together as one number, are the check value.
                int checkSum = Integer.parseInt("" + snils.charAt(snils.length() - 2) + snils.charAt(snils.length() - 1));

                // Each of the nine digits is weighted by its distance from the end: the first by
                // 9, the last by 1.
                for (int i = 0; i < snils.length() - 2; i++) {
                    sum += (snils.charAt(i) - '0') * (snils.length() - 2 - i);
                }

                // For "123-456-789 64" the weighted sum is 165; that is not below 100 and not 100
                // or 101, so it drops to the mod-101 branch.
                if (sum < 100 && checkSum == sum) {
                    valid = true;
                } else if ((sum == 100 || sum == 101) && checkSum == 0) {
                    valid = true;
                } else {
                    // Continuing the example: 165 % 101 = 64, which equals the check value 64, so
                    // the number is valid.
                    sum = sum % 101;
                    if (sum < 100 && checkSum == sum) {
                        valid = true;
                    } else if ((sum == 100 || sum == 101) && checkSum == 0) {
                        valid = true;
                    }
                }

                if (!valid) {
                    l.setError("Номер недействителен");
                    if (setFocus)
                        requestFocus(e);
                    e.getBackground().mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                    return valid;
                }
            }
        }
        return valid;
    }

    /**
     * Walks the view tree recursively, clearing focus from text inputs so the validators' focus
     * requests start from a clean state.
     */
    private void clearFocusFromAllViews(ViewGroup viewGroup){
//очищаем фокус ошибок со всех элементов view
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                EditText e = (EditText)viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof AutoCompleteTextView) {
                AutoCompleteTextView e = (AutoCompleteTextView)viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ClearableAutoCompleteTextView) {
                ClearableAutoCompleteTextView e = (ClearableAutoCompleteTextView) viewGroup.getChildAt(i);
                e.clearFocus();
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                clearFocusFromAllViews((ViewGroup)viewGroup.getChildAt(i));
            }
        }
    }

    private String getFormatDate(String year, String month, String day) {
        String fmyear = extendNumericString(year, 4);
        String fmmonth = extendNumericString(month, 2);
        String fmday = extendNumericString(day, 2);
        return fmyear + "-" + fmmonth + "-" + fmday;
    }

    private String extendNumericString(String numericString, int length) {
        for (int i = numericString.length(); i < length; i++)
            numericString = numericString + "0";
        return numericString;
    }

    /**
     * When the view takes focus, the soft keyboard is set to show so the user can fix the field at
     * once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Every EditText in the tree gets a watcher that clears its red tint and its error on any
     * edit. Each such EditText must sit in a TextInputLayout, or the cast throws on the first
     * edit.
     */
    private void resetValidation(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof EditText) {
                final EditText e = (EditText)viewGroup.getChildAt(i);
                e.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Restores the gray line colour that replaces the red tint set by the
                        // validators.
                        e.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
                        InputValidator.layoutOf(e).setError(null);
                    }
                });
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                resetValidation((ViewGroup)viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Reattaches the next button, since a request detached before pausing may have been cancelled
     * and never reattached it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mBtnNext.setOnClickListener(nextButtonListener);
        // A pending SMS request is cancelled, so the user starts a new one with the button.
        if (smsCodeModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID))
            smsCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        // If the submission loader is still running, its progress dialog is shown again after
        // being hidden in onPause.
        if (mSmevModel.isInProgress(27))
            mNewClientSmevProgress.show();
    }

    /**
     * Cancels the SMS request and hides or dismisses every dialog, so none is left attached while
     * the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        smsCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        if (mNewClientSmevProgress != null)
            mNewClientSmevProgress.hide();
        if (mSmevSentDialog != null)
            mSmevSentDialog.dismiss();
        if (mSmevSentFailDialog != null)
            mSmevSentFailDialog.dismiss();
        if (mDialog115 != null)
            mDialog115.dismiss();
        if (mDialogInnSnils != null)
            mDialogInnSnils.dismiss();
    }

    /**
     * Reports whether the Wi-Fi network is connected; it returns false when no Wi-Fi network info
     * exists.
     */
    public boolean isConnectedToWiFi() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }


    /**
     * Returns the address of the first non-loopback address found across interfaces, which may be
     * IPv4 or IPv6; it returns null when none exists or listing fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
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
     * Writes a plain-text report with the phone, OS release, app version, local IP, Wi-Fi flag,
     * time and raw server response, then opens an email to the support address with that file
     * attached.
     */
    public void sendEmailWithErrorDetailsAttachment(String responseString, String userPhone) {
        String supportEmail = UrlHelper.getSubBrokerEmail(getApplicationContext());
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String errorDateAndTime = df.format(Calendar.getInstance().getTime());
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String appVersion = "6.85";
        String hasUserUsedWiFi;
        if (isConnectedToWiFi()) hasUserUsedWiFi = "yes";
        else hasUserUsedWiFi = "no";
        String ipUserAddress = getLocalIpAddress();

        FileHelper.writeRegErrorInfo(
                "В службу поддержки ООО ИК \"Нордвест Инвест\". КОНФИДЕНЦИАЛЬНО!\n" +
                        "Произошла ошибка: При регистрации клиента.\n\n" +
                        "uid: " + userPhone +
                        "\nos: " + osVersion +
                        "\nver: " + appVersion +
                        "\nip: " + ipUserAddress +
                        "\nwifi: " + hasUserUsedWiFi +

                        "\n\ntime: " + errorDateAndTime +
                        "\n\nresponse:\n" + responseString +
                        "\n\nend of file!", "Техническая информация.txt");

        // This path must match where writeRegErrorInfo wrote the file, since the same file name is
        // used for the attachment.
        File regErrorInfoFile = new File(UrlHelper.getDatabasePath(), "Техническая информация.txt");
        EmailHelper.sendEmail(this, supportEmail.trim(), "Обращение в службу поддержки", "", regErrorInfoFile);

    }

    /**
     * Asks whether to contact support after a registration error; both answers end by showing the
     * failure dialog with its resend option.
     */
    public void showAlertDialog(final String responseString, final String userPhone) {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(this);
        adBuilder.setTitle("Произошла ошибка при регистрации")
                .setMessage("Отправить сообщение в службу поддержки?")
                .setIcon(R.drawable.isin_icon)
                .setCancelable(true)
                .setPositiveButton("Да",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                sendEmailWithErrorDetailsAttachment(responseString, userPhone);
                                mSmevSentFailDialog.show();
                            }
                        })
                .setNegativeButton("Нет",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                mSmevSentFailDialog.show();
                            }
                        });
        AlertDialog alert = adBuilder.create();
        alert.show();
    }

}
