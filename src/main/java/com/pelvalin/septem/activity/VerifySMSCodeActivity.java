/*
 * Runs the screen where the user enters a four-digit SMS code to reset a password; a successful
 * check relaunches the splash screen in a fresh task. Typing goes into a hidden EditText, whose
 * watcher colours four pin views and, once four characters are present and attempts remain, sends
 * the phone and code through RegistrationModel. A Handler-driven countdown hides the resend button
 * until the timeout passes; a resend request through SMSCodeModel restarts that countdown and
 * refreshes the attempt count. The attempt count, countdown start and view visibilities are saved
 * across recreation, and in-progress requests are issued again in onCreate.
 */
package com.pelvalin.septem.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.pelvalin.septem.R;
import com.pelvalin.septem.api.exceptions.SmsCheckException;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.authorization.domain.RegistrationModel;
import com.pelvalin.septem.domain.format.PhoneFormat;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.splash.view.SplashActivity;
import com.pelvalin.septem.vcl.BackspaceEditText;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class VerifySMSCodeActivity extends Activity {
    private static final String TAG = "VeryfySMSCodeActivity";
    private EditText mInvisibleEditTextView;
    private RegistrationModel mModel = new RegistrationModel(this);
    private SMSCodeModel mSMSCodeModel = new SMSCodeModel(this);
    /**
     * Attempts left as last reported: starts at 3, may be replaced by the "attempts_left" extra,
     * then by values from error and resend responses; a value of zero or less stops typed codes
     * from being submitted.
     */
    private int attemptNumber = 3;
    private TextView mAttemptsTv = null;
    private AbstractModelCallback<BaseResponse> mResetPasswordCallback = null;
    private AbstractModelCallback mSMSCodeCallback = null;
    private Dialog mProgress = null;
    private TextView mPhone = null;
    private String mPhoneNumber = null;
    private LinearLayout mPoints =null;
    private ArrayList<BackspaceEditText> pins = null;
    private LinearLayout mTimerLayout = null;
    private Button mResendButton = null;
    private View.OnClickListener mResendButtonListener = null;

    private TextView timerTextView = null;
    private TextView resendLabel = null;

    /**
     * Countdown start in epoch milliseconds, while mTimeout is in seconds; the remaining time is
     * mTimeout minus whole seconds elapsed since startTime.
     */
    long startTime = 0;
    long mTimeout = 45;

    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // Elapsed whole seconds since startTime. For example, with
            // mTimeout 45 and 10.7 s elapsed, seconds is 10 and the label shows "35 сек.".
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            long curTimer = mTimeout - seconds;

            // After a long pause the first tick can already be negative, for example "-5 сек.",
            // and the branch below then switches straight to the resend button.
            timerTextView.setText(String.format("%02d сек.", curTimer));

            // Once the countdown ends, the ticks stop and the resend button replaces the timer and
            // its label; otherwise the runnable posts itself again.
            if(curTimer <=0){
                timerHandler.removeCallbacks(timerRunnable);
                mTimerLayout.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
                mResendButton.setVisibility(View.VISIBLE);
            }else {
                // Ticking every half second keeps the label at most about half a second behind
                // each whole-second boundary.
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_verify_smscode);

        mAttemptsTv = (TextView) findViewById(R.id.attempts);
        if (getIntent().hasExtra("attempts_left")) {
            // The default 3 only applies if the extra holds a non-int value, since hasExtra has
            // already confirmed the key.
            attemptNumber = getIntent().getIntExtra("attempts_left", 3);
        }

        if (getIntent().hasExtra("sms_send_timeout")) {
            mTimeout = getIntent().getLongExtra("sms_send_timeout", 45);
        }

        mAttemptsTv.setText("Осталось попыток: " + attemptNumber);

        mInvisibleEditTextView = (EditText) findViewById(R.id.invisible_code_edit_text);
        // Returning false from onCreateActionMode stops the copy/paste selection menu from opening
        // on the hidden code field.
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
        // The watcher is kept in mTextWatcher so the same instance can later be removed and added
        // again.
        mInvisibleEditTextView.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clamping to 4 keeps the loops within the four pin views; for "123", pins 0 to 2
                // turn yellow and pin 3 stays blue.
                int len = editable.toString().length();
                if (len > 4) {
                    len = 4;
                }
                for (int i = 0; i < len; i++) {
                    pins.get(i).setBackgroundResource(R.drawable.yellow_circle);
                }
                for (int i = len; i < 4; i++) {
                    pins.get(i).setBackgroundResource(R.drawable.blue_circle);
                }
                // The keyboard is hidden and the progress dialog shown before the request starts,
                // so the user cannot keep typing while it runs.
                if (len == 4 && attemptNumber > 0) {
                    unFocusEnterCode();

                    mProgress.show();
                    mModel.resetPassword(mPhoneNumber, getSMSCode(), mResetPasswordCallback);
                }
            }
        });

        // If the hidden field takes focus at startup, the soft keyboard is asked to stay visible
        // for the window.
        if (mInvisibleEditTextView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // The pins only display progress, so a tap on any pin or on the row refocuses the hidden
        // field and brings the keyboard back.
        final View.OnClickListener focusListener = new View.OnClickListener() {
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

        for (BackspaceEditText pin : pins) {
            pin.setOnClickListener(focusListener);
        }
        mPoints= (LinearLayout) findViewById(R.id.points);
        mPoints.setOnClickListener(focusListener);


        mPhone = (TextView) findViewById(R.id.verify_phone);
        mPhoneNumber = getIntent().getExtras().getString("phone");
        mPhone.setText(PhoneFormat.format(mPhoneNumber));

        // Cancelling the progress dialog cancels the request with id 2, the same id checked when
        // resuming in-progress work below.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(2); // reset password request
            }
        });

        mResetPasswordCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mProgress.hide();
                Toast.makeText(VerifySMSCodeActivity.this, "Пароль выслан на указанный при регистрации номер телефона", Toast.LENGTH_LONG).show();
                unFocusEnterCode();

                // Before relaunching, the saved pincode-login flag, fingerprint flag and
                // fingerprint-welcome flag are removed from the default shared preferences.
                PincodeHelper pincodeHelper = new PincodeHelper(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
                pincodeHelper.removeIsUserUsePincodeLogin();
                pincodeHelper.removeIsUserUseFingerPrint();
                pincodeHelper.removeWasShownFingerPrintWelcomeDialog();

                Intent splash = new Intent(VerifySMSCodeActivity.this, SplashActivity.class);
                // NEW_TASK with CLEAR_TASK makes the splash screen the root of a fresh task, so
                // this screen and everything below it leave the back stack.
                splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(splash);
                finish();
            }

            @Override
            public void onException(Exception e) {
                mProgress.hide();

                // Clearing the text runs the watcher with length 0, turning every pin blue so a
                // new code can be typed from the start.
                mInvisibleEditTextView.setText("");
                focusEnterCode();
                if (e instanceof SmsCheckException) {
                    SmsCheckException exp = (SmsCheckException) e;
                    // The server's remaining count replaces the local one; if it is zero or less
                    // the watcher is detached and further codes are not sent.
                    decreaseAttempsNumber(exp.getAttemptsLeft());
                    Toast.makeText(VerifySMSCodeActivity.this, exp.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else if ( e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof  InterruptedIOException) {
                    Toast.makeText(VerifySMSCodeActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VerifySMSCodeActivity.this, "Не удалось восстановить пароль", Toast.LENGTH_SHORT).show();
                    // Errors that are neither a code mismatch nor a connection failure close the
                    // screen instead of letting the user retry.
                    finish();
                }
            }

            @Override
            public void onCancel() {
                mInvisibleEditTextView.setText("");
            }
        };

        mTimerLayout = (LinearLayout)findViewById(R.id.timer);
        resendLabel = (TextView)findViewById(R.id.resend) ;
        mResendButton = (Button) findViewById(R.id.verify_activity_resend);

        mSMSCodeCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse response) {
                Toast.makeText(VerifySMSCodeActivity.this, "Код выслан повторно ", Toast.LENGTH_LONG).show();
                // The interval from the response becomes the new countdown length, and
                // startTimer(true) below restarts counting from now.
                mTimeout = response.getSmsCodeSendIntervalSeconds();

                mTimerLayout.setVisibility(View.VISIBLE);
                resendLabel.setVisibility(View.VISIBLE);
                mResendButton.setVisibility(View.GONE);
                startTimer(true);
                focusEnterCode();
                // Removing before adding keeps exactly one watcher attached: it re-enables input
                // after tryHideResend detached it, and avoids a second copy if it was still
                // attached.
                mInvisibleEditTextView.removeTextChangedListener(mTextWatcher);
                mInvisibleEditTextView.addTextChangedListener(mTextWatcher);
                setAttemptsCount(response.getAttemptsLeft());
                // Restores the click listener that was cleared when the resend started, so the
                // button works again.
                mResendButton.setOnClickListener(mResendButtonListener);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if(e!=null && e.getLocalizedMessage()!=null)
                    Log.e(TAG, e.getLocalizedMessage());

                mProgress.hide();
                // On failure the resend button is shown with its listener back in place, so the
                // user can try again.
                mResendButton.setVisibility(View.VISIBLE);
                mResendButton.setOnClickListener(mResendButtonListener);
                if (e instanceof SmsLimitExceedException) {
                    SmsLimitExceedException exp = (SmsLimitExceedException) e;
                    Toast.makeText(VerifySMSCodeActivity.this, exp.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else if (!(e instanceof BusinessLogicException)) {
                    Toast.makeText(VerifySMSCodeActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mResendButton.setOnClickListener(mResendButtonListener);
            }
        };

        mResendButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the listener first means extra taps send nothing until a callback puts
                // the listener back.
                mResendButton.setOnClickListener(null);
                mInvisibleEditTextView.setText("");
                // Any earlier send that is still pending is cancelled, so only one resend request
                // runs at a time.
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID); // SMS code request
                mSMSCodeModel.sendSMSCode(mPhoneNumber, 1, mSMSCodeCallback, true);
            }
        };

        timerTextView = (TextView) findViewById(R.id.timer_text);
        // Starts the countdown from now; when the activity is recreated, onRestoreInstanceState
        // later replaces startTime with the saved value, so the countdown continues where it was.
        startTimer(true);

        {   // resume mutable processes in progress
            // After recreation a pending password reset is sent again with this instance's
            // callback and current code, with the progress dialog shown.
            if (mModel.isInProgress(2)) {
                mProgress.show();
                mModel.resetPassword(mPhoneNumber, getSMSCode(), mResetPasswordCallback);
            }

            // A pending resend is cancelled and sent again with this instance's callback, passing
            // false where a user-started resend passes true.
            if (mSMSCodeModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSMSCodeModel.sendSMSCode(mPhoneNumber, 1, mSMSCodeCallback, false);
            }
        }
    }

    private void startMainActivity() {
        final Intent main = new Intent(VerifySMSCodeActivity.this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
    }

    private String getSMSCode() {
        return mInvisibleEditTextView.getText().toString();
    }

    /**
     * With newTimer false the saved startTime is kept, so ticking resumes against the original
     * start instead of a fresh one.
     */
    private void startTimer(boolean newTimer) {
        if(newTimer)
            this.startTime = System.currentTimeMillis();

        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The timer layout and the resend label are shown and hidden together, so one saved
        // visibility is used for both on restore.
        outState.putLong("START_TIME", startTime);
        outState.putInt("TIMER_VISIBLITY", mTimerLayout.getVisibility());
        outState.putInt("RESEND_VISIBLITY", mResendButton.getVisibility());
        outState.putInt("ATTEMPT_NUMBER", attemptNumber);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // For example, with mTimeout 45 and a rotation 20 s after the start, restoring the saved
        // startTime makes the next tick show "25 сек." instead of starting again at 45.
        if(savedInstanceState!=null){
            startTime = savedInstanceState.getLong("START_TIME");

            mTimerLayout.setVisibility(savedInstanceState.getInt("TIMER_VISIBLITY"));
            mResendButton.setVisibility(savedInstanceState.getInt("RESEND_VISIBLITY"));
            resendLabel.setVisibility(savedInstanceState.getInt("TIMER_VISIBLITY"));
            attemptNumber = savedInstanceState.getInt("ATTEMPT_NUMBER");
            mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        }
    }

    @Override
    protected void onResume() {
        // Reattaching the resend listener here means the button works after a pause, and
        // startTimer(false) restarts ticking without moving the start time.
        mResendButton.setOnClickListener(mResendButtonListener);
        startTimer(false);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The progress dialog is hidden and any pending resend is cancelled while the screen is
        // paused, and the keyboard is dismissed.
        if (mProgress != null) {
            mProgress.hide();
        }

        mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        unFocusEnterCode();
        super.onPause();
    }

    private void focusEnterCode() {
        // The keyboard is requested only when the hidden field actually gains focus.
        if (mInvisibleEditTextView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInvisibleEditTextView, 0);
        }
    }

    private void unFocusEnterCode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden by the hidden field's window token, which works even when another
        // view holds focus.
        imm.hideSoftInputFromWindow(mInvisibleEditTextView.getWindowToken(), 0);
    }

    private TextWatcher mTextWatcher = null;

    private void checkAttemptNumber() {
        if(attemptNumber>=3){
            attemptNumber = 0;
            timerHandler.removeCallbacks(timerRunnable);
            mTimerLayout.setVisibility(View.GONE);
            resendLabel.setVisibility(View.GONE);
            mResendButton.setVisibility(View.VISIBLE);
        }
    }

    private void tryHideResend() {
        // With no attempts left, the watcher is detached, so typing no longer recolours the pins
        // or submits a code until a resend reattaches it.
        if (attemptNumber <= 0) {
            mInvisibleEditTextView.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * Despite the name, the count is set to the server's value rather than decremented; the points
     * row shakes and input may be disabled.
     */
    public void decreaseAttempsNumber(int attemps) {
        shakePoints();

        attemptNumber=attemps;
        mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        tryHideResend();
    }

    /**
     * Same as decreaseAttempsNumber but without the shake and without detaching the watcher, for
     * counts that come from a successful resend.
     */
    public void setAttemptsCount(int attemps) {
        attemptNumber = attemps;
        mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
    }

    private void shakePoints() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(R.id.points).startAnimation(shake); // starts animation
    }
}
