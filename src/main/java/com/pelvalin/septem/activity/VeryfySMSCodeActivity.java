/*
 * Runs the screen where the user types a four-digit code sent by SMS to the phone number passed in
 * the starting intent. A hidden EditText holds the digits, and its TextWatcher recolors four
 * circle views. Once four digits are in and attempts remain, the watcher submits the code to
 * resetPassword (operation type 1) or to demoLogin. Their callbacks leave the screen on success,
 * or clear the field, take the server's attempt count and show a toast on failure. A
 * Handler-driven countdown keeps the resend button hidden until the timeout passes, and a resend
 * through SMSCodeModel restarts the countdown with the server's interval. Countdown start,
 * visibility, attempts and the typed code survive recreation through the saved state, and onCreate
 * reissues requests still running with the new instance's callbacks.
 */
package com.pelvalin.septem.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.RegisterDeviceModel;
import com.pelvalin.septem.model.RegistrationModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.DemoLoginResponce;
import com.pelvalin.septem.model.responses.RegisterDeviceResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.push.FirebaseInstncIdService;
import com.pelvalin.septem.vcl.BackspaceEditText;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class VeryfySMSCodeActivity extends Activity {
    private static final String TAG = "VeryfySMSCodeActivity";
    /**
     * Keys for the saved-state Bundle, written in onSaveInstanceState and read back in
     * onRestoreInstanceState or, for SMS_CODE, in onCreate.
     */
    private static final String TIMER_VISIBLITY = "TIMER_VISIBLITY";
    private static final String RESEND_VISIBLITY = "RESEND_VISIBLITY";
    private static final String START_TIME = "START_TIME";
    private static final String ATTEMPT_NUMBER = "ATTEMPT_NUMBER";
    private static final String SMS_CODE = "SMS_CODE";
    /**
     * Key used both to read the intent extra into mIdeaISIN and to pass the same value on to
     * IdeaActivity.
     */
    private static final String DEFERRED_DEEPLINK_IDEA_ISIN = "deferred_deeplink_idea_isin";

    /**
     * Hidden field that actually receives the typed digits; the pin circles only display how many
     * there are.
     */
    private EditText mInvisibleEditTextView;
    private RegistrationModel mModel = new RegistrationModel(this);
    private SMSCodeModel mSMSCodeModel = new SMSCodeModel(this);
    private RegisterDeviceModel mRDModel = new RegisterDeviceModel(this);
    /**
     * Default used when the intent lacks the extra; 1 routes a full code to resetPassword, any
     * other value to demoLogin, and only 5 sends the analytics events.
     */
    private int operationType = 5;
    /**
     * Attempts left as last reported by the server; at 0 a four-digit code is no longer submitted.
     */
    private int attemptNumber = 3;
    private TextView mAttemptsTv = null;

    private AbstractModelCallback mCallback = null;
    private AbstractModelCallback<BaseResponse> mResetPasswordCallback = null;
    private AbstractModelCallback<RegisterDeviceResponse> mRDCallback = null;
    private AbstractModelCallback mSMSCodeCallback = null;

    private Dialog mProgress = null;
    private Dialog mProgressSMSCode = null;
    private TextView mPhone = null;
    private String mPhoneNumber = null;
    private LinearLayout mPoints = null;

    /**
     * The four circle views in display order; index i turns yellow once the code has more than i
     * characters.
     */
    private ArrayList<BackspaceEditText> pins = null;

    private LinearLayout mTimerLayout = null;
    private Button mResendButton = null;
    private OnClickListener mResendButtonListener = null;
    private TextView timerTextView = null;
    private TextView resendLabel = null;
    /**
     * Moment the countdown began, in epoch milliseconds; it is saved across recreation so the
     * countdown keeps running from its first start.
     */
    long startTime = 0;
    /**
     * Countdown length in seconds, taken from the intent extra or from the last successful resend
     * response.
     */
    long mTimeout = 45;
    Handler timerHandler = new Handler();
    /**
     * Countdown tick that reposts itself on the main thread through timerHandler until no time
     * remains.
     */
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Elapsed whole seconds are subtracted from mTimeout. Example:
            // startTime 12 s ago and mTimeout 45 gives "33 сек."; 50 s ago gives -5, which stops
            // the countdown.
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            long renaming_seconds = mTimeout - seconds;
            timerTextView.setText(String.format("%02d сек.", renaming_seconds));

            // At zero or below the resend button replaces the countdown, and removeCallbacks drops
            // any tick still queued.
            if (renaming_seconds <= 0) {
                timerHandler.removeCallbacks(timerRunnable);
                mTimerLayout.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
                mResendButton.setVisibility(View.VISIBLE);
            } else {
                // Ticks every half second so the displayed whole seconds lag by at most that much.
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    private TextWatcher mTextWatcher = null;
    private DeviceInfo mDeviceInfo = null;
    /**
     * Empty means no deep-linked idea, so a successful demo login opens AssetsActivity instead of
     * IdeaActivity.
     */
    private String mIdeaISIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_veryfy_smscode);

        // A missing Firebase token is stored as an empty string, while DeviceInfo below receives
        // it unchanged, possibly null.
        String fbt = FirebaseInstncIdService.getFirebaseToken();
        UrlHelper.saveActualFirebaseToken((fbt != null) ? fbt : "", VeryfySMSCodeActivity.this);
	    UrlHelper.saveUniqueDeviceID(getUniqueID(), VeryfySMSCodeActivity.this);
        if (getIntent().hasExtra(DEFERRED_DEEPLINK_IDEA_ISIN)){
            mIdeaISIN = getIntent().getStringExtra(DEFERRED_DEEPLINK_IDEA_ISIN);
        }
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.device_id = getUniqueID();
        mDeviceInfo.registration_id = fbt;

        Log.d("Firebase Token", "Token present [" + (fbt != null) + "]");

        mAttemptsTv = (TextView) findViewById(R.id.attempts);

        if (getIntent().hasExtra("attempts_left"))
            attemptNumber = getIntent().getIntExtra("attempts_left", 3);

        if (getIntent().hasExtra("sms_send_timeout"))
            mTimeout = getIntent().getLongExtra("sms_send_timeout", 45);
        mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));

        if (getIntent().hasExtra("operation_type")) {
            operationType = getIntent().getIntExtra("operation_type", 5);
        }

        if (operationType == 5){
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.REG_SMS_CONFIRM_DIALOG_LOADED_EP);
        }

        mInvisibleEditTextView = (EditText) findViewById(R.id.invisible_code_edit_text);
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so the hidden field offers no copy or paste menu.
        mInvisibleEditTextView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String smsCode = s.toString();
                int currentCodeLength = smsCode.length();
                // Clamping to 4 keeps both loops inside the four pins even if more characters
                // arrive; for "12", pins 0 and 1 turn yellow and pins 2 and 3 blue.
                if (currentCodeLength > 4) {
                    currentCodeLength = 4;
                }
                for (int i = 0; i < currentCodeLength; i ++)
                {
                    pins.get(i).setBackgroundResource(R.drawable.yellow_circle);
                }
                for (int i = currentCodeLength; i < 4; i ++)
                {
                    pins.get(i).setBackgroundResource(R.drawable.blue_circle);
                }
                // A full code is submitted as soon as the fourth character arrives; with
                // attemptNumber at 0 the pins still fill but nothing is sent.
                if (currentCodeLength == 4 && attemptNumber > 0) {
                    unFocusEnterCode();
                    mProgress.show();
                    if (operationType == 1) {
                        mModel.resetPassword(mPhoneNumber, getSMSCode(), mResetPasswordCallback);
                    } else {
                        mModel.demoLogin(mPhoneNumber, getSMSCode(), mDeviceInfo, mCallback);
                    }
                }
            }
        };
        mInvisibleEditTextView.addTextChangedListener(mTextWatcher);
        // The soft keyboard is forced visible only if the hidden field actually took focus.
        if (mInvisibleEditTextView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // Tapping any circle, or the row holding them, refocuses the hidden field and reopens the
        // keyboard.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEnterCode();
            }
        };
        pins = new ArrayList<BackspaceEditText>();
        pins.add(0, (BackspaceEditText)findViewById(R.id.pin1));
        pins.add(1, (BackspaceEditText)findViewById(R.id.pin2));
        pins.add(2, (BackspaceEditText)findViewById(R.id.pin3));
        pins.add(3, (BackspaceEditText)findViewById(R.id.pin4));
        for (BackspaceEditText view : pins)
        {
            view.setOnClickListener(onClickListener);
        }
        mPoints = (LinearLayout)findViewById(R.id.points);
        mPoints.setOnClickListener(onClickListener);

        mPhone = (TextView) findViewById(R.id.verify_phone);
        // getExtras() is dereferenced directly, so the starting intent must carry extras; the
        // phone string is shown formatted and sent unchanged with every request.
        mPhoneNumber = getIntent().getExtras().getString("phone");
        mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(mPhoneNumber));

        // Its cancel runnable cancels request 2, the same id that isInProgress(2) checks further
        // down.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(2);
            }
        });

        mProgressSMSCode = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        // Handles demoLogin, which is used for every operation type other than 1.
        mCallback = new AbstractModelCallback<DemoLoginResponce>() {
            @Override
            public void onSuccess(DemoLoginResponce o) {
                // The demo-mode flag is stored before leaving; the screen is then replaced by
                // AssetsActivity, which clears the task, or by IdeaActivity for a deep-linked
                // idea.
                UrlHelper.saveUserDemoMode(getApplicationContext());
                AppAnalyticsHelper.setUserMode(getApplicationContext());
                sendDemoLoginAnalytics(o.err_code);
                mProgress.hide();
                unFocusEnterCode();
                if ("".equals(mIdeaISIN)){
                    startAssetsActivity();
                } else {
                    startIdeaActivity();
                }
                if (operationType == 5) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.REG_CONFIRM_DIALOG_SMS_CODE_SUCCESS_EP);
                    AppAnalyticsHelper.reportYandexMetricaEvent("demo_login_success", AppAnalyticsHelper.DEMO_LOGIN_SUCCESS_CODE_VAERIFICATION_SUCCESS);
                }
            }

            @Override
            public void onException(Exception e) {
                if (operationType == 5) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.REG_CONFIRM_DIALOG_SMS_CODE_CONFIRM_ERROR_EP);
                }
                mProgress.hide();
                // Clearing the text runs the watcher, if attached, with length 0; this turns all
                // pins blue without sending anything, so the user can retype.
                mInvisibleEditTextView.setText("");
                focusEnterCode();
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    sendDemoLoginAnalytics(ble.getErrorCode());
                    // Only a wrong code changes the attempt count, and the new count comes from
                    // the exception rather than from a local decrement.
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        VeryfySMSCodeActivity.this.shakePoints();
                        decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                    Toast.makeText(VeryfySMSCodeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                } else if (e instanceof java.net.UnknownHostException || e instanceof java.net.ConnectException ||
                        e instanceof java.net.SocketTimeoutException || e instanceof java.io.InterruptedIOException) {
                    // Connection failures keep the screen open for another try, while any other
                    // non-business error closes it.
                    Toast.makeText(VeryfySMSCodeActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(VeryfySMSCodeActivity.this, "Не удалось восстановить пароль", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request only clears the code so it can be entered again.
                mInvisibleEditTextView.setText("");
            }
        };
        mResetPasswordCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mProgress.hide();
                Toast.makeText(VeryfySMSCodeActivity.this, "Пароль выслан на указанный при регистрации номер телефона", Toast.LENGTH_LONG).show();
                unFocusEnterCode();
                // reset pincode settings (pincode/fingerprint enter) => pass login manually
                PincodeHelper pincodeHelper = new PincodeHelper(PreferenceManager.getDefaultSharedPreferences(VeryfySMSCodeActivity.this.getApplicationContext()));
                pincodeHelper.removeIsUserUsePincodeLogin();
                pincodeHelper.removeIsUserUseFingerPrint();
                pincodeHelper.removeWasShownFingerPrintWelcomeDialog();
                // return to regular login/registration
                Intent intent = new Intent(VeryfySMSCodeActivity.this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and everything below it,
                // so Back cannot return to code entry.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onException(Exception e) {
                mProgress.hide();
                mInvisibleEditTextView.setText("");
                focusEnterCode();
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        // decreaseAttempsNumber shakes the pins itself, so a wrong code is still
                        // animated on this path.
                        VeryfySMSCodeActivity.this.decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                    Toast.makeText(VeryfySMSCodeActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                } else if (e instanceof UnknownHostException || e instanceof ConnectException ||
                        e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(VeryfySMSCodeActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(VeryfySMSCodeActivity.this, "Не удалось восстановить пароль", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onCancel() {
                mInvisibleEditTextView.setText("");
            }
        };

        mTimerLayout = (LinearLayout)findViewById(R.id.timer);
        resendLabel = (TextView)findViewById(R.id.resend);
        mResendButton = (Button)findViewById(R.id.verify_activity_resend);

        // Handles a resend; its methods read mResendButtonListener only when they run, so it does
        // not matter that the listener is assigned after this callback is created.
        mSMSCodeCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse o) {
                Toast.makeText(VeryfySMSCodeActivity.this, "Код выслан повторно ", Toast.LENGTH_LONG).show();

                // The server's interval replaces the countdown length, and startTimer(true) below
                // restarts the countdown from now.
                mTimeout = o.sms_code_send_interval_seconds;

                mTimerLayout.setVisibility(View.VISIBLE);
                resendLabel.setVisibility(View.VISIBLE);
                mResendButton.setVisibility(View.GONE);

                startTimer(true);

                focusEnterCode();
                // Removing before adding avoids a double registration and re-enables submission
                // after tryHideResend detached the watcher when attempts ran out.
                mInvisibleEditTextView.removeTextChangedListener(mTextWatcher);
                mInvisibleEditTextView.addTextChangedListener(mTextWatcher);

                setAttemptsCount(o.attempts_left);

                // Restores the listener that onClick cleared, though the button stays hidden until
                // the new countdown ends.
                mResendButton.setOnClickListener(mResendButtonListener);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // Only non-business errors get this toast; the superclass call above receives
                // every exception first.
                if (!(e instanceof BusinessLogicException)) {
                    Toast.makeText(VeryfySMSCodeActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
                Log.e(TAG, e.getLocalizedMessage());
                mProgress.hide();
                // After a failed resend the button reappears at once, with no countdown.
                mResendButton.setVisibility(View.VISIBLE);
                mResendButton.setOnClickListener(mResendButtonListener);
            }

            @Override
            public void onCancel() {
                mResendButton.setOnClickListener(mResendButtonListener);
            }
        };

        mResendButtonListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching the listener blocks repeat taps while the send runs; every outcome of
                // mSMSCodeCallback, and onResume, attaches it again.
                mResendButton.setOnClickListener(null);
                if (operationType == 5) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.REG_CONFIRM_DIALOG_RESEND_BTN_TAPPED_EP);
                }
                mInvisibleEditTextView.setText("");
                // Any earlier send on the same loader id is cancelled before the new one starts.
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSMSCodeModel.sendSMSCode(mPhoneNumber, operationType, mSMSCodeCallback, true);
            }
        };
        timerTextView = (TextView)findViewById(R.id.timer_text);
        // Starts the countdown from now; after recreation, onRestoreInstanceState later overwrites
        // startTime with the saved value.
        startTimer(true);

        // Request 2 can only be in progress here when the activity is recreated, for example on
        // rotation. It is made again with this instance's callbacks, so the result reaches the
        // current views; with the code it was sent with (the field is restored only after
        // onCreate) it has the same arguments and reattaches to the running request, as does the
        // request the restored field then makes.
        if (mModel.isInProgress(2)) {
            mProgress.show();
            if (operationType == 1) {
                mModel.resetPassword(mPhoneNumber, savedInstanceState.getString(SMS_CODE), mResetPasswordCallback);
            } else {
                mModel.demoLogin(mPhoneNumber, savedInstanceState.getString(SMS_CODE), mDeviceInfo, mCallback);
            }
        }

        // A resend that was running during recreation is cancelled and sent again so that this
        // instance's callback gets the outcome.
        if (mSMSCodeModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID))
        {
            mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSMSCodeModel.sendSMSCode(mPhoneNumber, operationType, mSMSCodeCallback, false);
        }
    }

    private void startAssetsActivity() {
        Intent intent = new Intent(VeryfySMSCodeActivity.this, AssetsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike startAssetsActivity, this keeps the task, so IdeaActivity opens on top of whatever
     * lay below this finished screen.
     */
    private void startIdeaActivity() {
        Intent intent = new Intent(VeryfySMSCodeActivity.this, IdeaActivity.class);
        intent.putExtra(DEFERRED_DEEPLINK_IDEA_ISIN, mIdeaISIN);
        startActivity(intent);
        finish();
    }

    /**
     * Returns whatever the hidden field holds; the watcher submits it only once it has four or
     * more characters.
     */
    private String getSMSCode() {
        return mInvisibleEditTextView.getText().toString();
    }

    /**
     * Passing false keeps startTime, so onResume continues a countdown that is running or
     * restored, while true begins a fresh one; the tick is posted with no delay so the label
     * updates at once.
     */
    private void startTimer(boolean restart) {
        if (restart) {
            startTime = System.currentTimeMillis();
        }
        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(START_TIME, startTime);
        // Visibility ints are stored as they are and handed straight back to setVisibility on
        // restore; the resend label reuses the timer's value.
        outState.putInt(TIMER_VISIBLITY, mTimerLayout.getVisibility());
        outState.putInt(RESEND_VISIBLITY, mResendButton.getVisibility());
        outState.putInt(ATTEMPT_NUMBER, attemptNumber);
        // The typed code is saved for onCreate, which resubmits it if request 2 was still running.
        outState.putString(SMS_CODE, getSMSCode());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // This runs after onCreate and replaces the startTime that onCreate's startTimer(true)
            // set; with a countdown begun 20 s earlier and mTimeout 45, the first tick shows 25
            // rather than 45.
            startTime = savedInstanceState.getLong(START_TIME);
            mTimerLayout.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            mResendButton.setVisibility(savedInstanceState.getInt(RESEND_VISIBLITY));
            resendLabel.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            attemptNumber = savedInstanceState.getInt(ATTEMPT_NUMBER);
            mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
        }
    }

    @Override
    protected void onResume() {
        // Reattaches the resend listener, which onClick may have cleared, and resumes the
        // countdown without resetting its start.
        mResendButton.setOnClickListener(mResendButtonListener);
        startTimer(false);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // When the screen leaves the foreground, the progress dialog is hidden, any resend is
        // cancelled and the keyboard is closed.
        if (mProgress != null) {
            mProgress.hide();
        }
        mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        unFocusEnterCode();
        super.onPause();
    }

    private void focusEnterCode() {
        // The keyboard is requested only if the hidden field accepted focus.
        if (mInvisibleEditTextView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInvisibleEditTextView, 0);
        }
    }

    private void unFocusEnterCode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInvisibleEditTextView.getWindowToken(), 0);
    }

    private void checkAttemptNumber() {
        if (attemptNumber >= 3) {
            attemptNumber = 0;
            timerHandler.removeCallbacks(timerRunnable);
            mTimerLayout.setVisibility(View.GONE);
            resendLabel.setVisibility(View.GONE);
            mResendButton.setVisibility(View.VISIBLE);
        }
    }

    private void tryHideResend() {
        // With no attempts left, removing the watcher stops the pins from updating and blocks
        // further submission until a successful resend adds it back.
        if (attemptNumber <= 0) {
            mInvisibleEditTextView.removeTextChangedListener(mTextWatcher);
        }
    }


    /**
     * attemptsLeft is the server's count and is taken as it is rather than subtracted; 2 sets the
     * label to 2 and keeps input live, while 0 also detaches the watcher.
     */
    public void decreaseAttempsNumber(int attemptsLeft) {
        shakePoints();
        attemptNumber = attemptsLeft;
        mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
        tryHideResend();
    }

    /**
     * Makes the same update without the shake or the watcher removal, and is used after a
     * successful resend.
     */
    public void setAttemptsCount(int attemptsLeft) {
        attemptNumber = attemptsLeft;
        mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
    }

    /**
     * Animates the row holding the pins, which is the same view as mPoints.
     */
    private void shakePoints() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(R.id.points).startAnimation(shake);
    }

    /**
     * The status becomes the event value: the response's err_code after a demo login, or the
     * exception's error code after a business failure.
     */
    public void sendDemoLoginAnalytics(int status){
        Tracker t = ((App) getApplication()).getDefaultTracker();
        t.send(new HitBuilders.EventBuilder()
                .setAction("registration")
                .setCategory("system_events")
                .setLabel("The client enters to the demo-mode")
                .setValue(status)
                .build());
    }

	/**
	 * Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when that call
	 * returns null or throws SecurityException; onCreate uses the result both for UrlHelper and
	 * for DeviceInfo.
	 */
	private String getUniqueID() {
		TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String myAndroidDeviceId = "";
		String telephonyId = null;
		try {
			telephonyId = mTelephony.getDeviceId();
		} catch (SecurityException e) {
			// Android 10 and later refuse the telephony id to ordinary apps.
		}
		if (telephonyId != null) {
			myAndroidDeviceId = telephonyId;
		} else {
			myAndroidDeviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return myAndroidDeviceId;
	}
}
