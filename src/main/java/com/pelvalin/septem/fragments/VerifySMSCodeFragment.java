/*
 * Collects a four-digit SMS code through a hidden EditText and shows progress as four pin circles.
 * Once four digits are typed it either checks the code with the server through SMSCodeModel or
 * passes it straight to the host's VerifySMSCodeCallback. A Handler-driven countdown shows the
 * seconds left before a resend is allowed, then swaps the timer for a resend button. That button
 * either asks SMSCodeModel for a new code or delegates to a host ResendSMSCodeCallback. The
 * attempt count comes from server responses, and at zero the code watcher is detached so no
 * further codes are submitted. The host sets the operation type before onActivityCreated, which
 * reads it once to choose analytics events.
 */
package com.pelvalin.septem.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.NewBankAccountActivity;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.CheckSmsCodeResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.vcl.BackspaceEditText;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class VerifySMSCodeFragment extends Fragment {

    /**
     * Bundle keys written in onSaveInstanceState and read back at the end of onActivityCreated.
     */
    private static final String START_TIME = "START_TIME";
    private static final String TIMER_VISIBLITY = "TIMER_VISIBLITY";
    private static final String RESEND_VISIBLITY = "RESEND_VISIBLITY";
    private static final String CURRENT_SMS_CODE = "CURRENT_SMS_CODE";
    private static final String ATTEMPT_NUMBER = "ATTEMPT_NUMBER";
    /**
     * Static, so it is shared by every instance. onActivityCreated reads it, then resets it to
     * false, so the risk warning and fixed layout height apply only to the next instance that
     * reaches that method.
     */
    public static Boolean IS_SMS_VERIFY_SELL_OR_BUY = false;
    private static final String TAG = "VerifySMSCodeFragment";
    /**
     * MODE_CHECK sends the complete code to the server for checking; MODE_ENTER_ONLY hands it to
     * the host callback unchecked. The text watcher reads the mode each time four digits are
     * entered.
     */
    public static final int MODE_CHECK = 0;
    public static final int MODE_ENTER_ONLY = 1;
    private EditText mInvisibleEditTextView;
    private TextView mSellBuyInformMessage;
    private VerifySMSCodeCallback mVeryCallback;
    private int mMode = MODE_CHECK;
    private TextView mAttemptsTv = null;
    /**
     * Passed to sendSMSCode and compared against fixed numbers to pick analytics events in
     * onActivityCreated and the resend listener.
     */
    private int mOperationType = 5;
    private SMSCodeModel mSMSCodeModel = null;
    private AbstractModelCallback mCheckCallback = null;
    private AbstractModelCallback mResendCallback = null;
    private Dialog mCheckProgress = null;
    private Dialog mProgressResend = null;
    private TextView mPhone = null;
    private String mPhoneNumber = null;
    /**
     * Attempts left. It starts at 10 until a server response or restored state replaces it, and
     * the text watcher submits a code only while it is above zero.
     */
    private int attemptNumber = 10;
    private LinearLayout mPoints = null;
    private ArrayList<BackspaceEditText> pins = null;
    private LinearLayout mTimerLayout = null;
    private Button mResendButton = null;
    private View.OnClickListener mResendButtonListener = null;
    private TextView mTimerTextView = null;
    private ResendSMSCodeCallback mResendSMSCodeCallback = null;
    private TextView resendLabel = null;
    /**
     * Wall-clock millis at which the countdown began. The runnable subtracts it from the current
     * time, so restoring it from the saved bundle continues the same countdown.
     */
    long startTime = 0;
    /**
     * Countdown length in seconds, read on every tick of the runnable.
     */
    long mTimeout = 45;
    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // With mTimeout 45 and 12,300 ms elapsed, seconds becomes 12, then 33, and the label
            // reads "33 сек.". Once 45,000 ms have passed the label shows 00 and the timer gives
            // way to the resend button. Reposting every 500 ms keeps the label within half a
            // second of the true count.
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);

            seconds = (int) (mTimeout - seconds);
            mTimerTextView.setText(String.format("%02d сек.", seconds));
            if(seconds <= 0){
                // Dropping pending posts ends the loop; it restarts only through startTimer.
                timerHandler.removeCallbacks(timerRunnable);
                mTimerLayout.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
                mResendButton.setVisibility(View.VISIBLE);
            }
            else {
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOperationType(int type) {
        mOperationType = type;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_very_sms_code, container, false);
        return rootView;
    }

    /*
    Watcher of the hidden code input and whether it is attached.
     */
    private TextWatcher mTextWatcher = null;
    private boolean mWatcherActive = false;
    private String mCheckedCode = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The retained instance keeps its fields, such as mode, operation type, host callbacks and
        // mCheckedCode, across configuration changes. This method still runs for each new view and
        // rebuilds all views and listeners.
        setRetainInstance(true);

        if (mOperationType == 4) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                    AppAnalyticsHelper.IDEA_SELL_VERIFY_CODE_FRG_LOADED_EP);
        }
        if (mOperationType == 3) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                    AppAnalyticsHelper.IDEA_BUY_VERIFY_CODE_FRG_LOADED_EP);
        }
        if (mOperationType == 9) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                    AppAnalyticsHelper.CLIENT_INFO_NO_DEMO_EDITED_CONFIRM_DLG_LOADED_EP);
        }
        // For type 7 while an account is being edited, both this event and the general type-7
        // event below are reported.
        if (mOperationType == 7 && NewBankAccountActivity.isEditAccount) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                    AppAnalyticsHelper.USER_CARD_INFO_EDIT_VERIFY_CODE_FRG_LOADED_EP);
        }
        if (mOperationType == 7) {
            AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                    AppAnalyticsHelper.NEW_CARD_OR_ACCOUNT_CONFIRM_DIALOG_LOADED_EP);
        }



        // A new model is bound to the current activity each time, and the isInProgress checks near
        // the end of this method use it to find loaders still running from before.
        mSMSCodeModel = new SMSCodeModel(getActivity());
        mPhone = (TextView) getView().findViewById(R.id.verify_phone);

        if (IS_SMS_VERIFY_SELL_OR_BUY) {

            mSellBuyInformMessage = (TextView) getView().findViewById(R.id.sms_verify_sell_buy_inform_message);


            // Risk codes 0 and 1 get their own warning text and code 2 hides the message. Any
            // other code leaves the view visible with whatever text the layout already holds.
            int code = RiskQuestionnaireHelper.getUserRiskCode(getActivity());
            switch (code) {
                case 0:
                    mSellBuyInformMessage.setText(getResources().getString(R.string.risk_quest_warning_risk_code_0));
                    break;
                case 1:
                    mSellBuyInformMessage.setText(getResources().getString(R.string.risk_quest_warning_risk_code_1));
                    break;
            }

            //Risk code 2 shows no warning message
            if (code == 2) {
                mSellBuyInformMessage.setVisibility(View.GONE);
            } else {
                mSellBuyInformMessage.setVisibility(View.VISIBLE);
            }

            IS_SMS_VERIFY_SELL_OR_BUY = false;

            RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.fragment_very_sms_code_relative_layout);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The height is scaled by horizontal physical dpi over the 160 dpi baseline. For
            // example, with xdpi 320 the layout becomes 350 × 2 = 700 px tall.
            final int maxHeight = 350;
            layoutParams.height = Math.round(maxHeight * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        }


        Intent args = getActivity().getIntent();
        Bundle extras = args.getExtras();
        // The phone number from UrlHelper is shown formatted and is also the raw value passed to
        // every check and send request.
        mPhoneNumber = UrlHelper.getPhone(getActivity());
        mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(mPhoneNumber));

        mAttemptsTv = (TextView) getView().findViewById(R.id.attempts);
        mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
        mInvisibleEditTextView = (EditText) getView().findViewById(R.id.invisible_code_edit_text);
        // Returning false from onCreateActionMode stops the text-selection menu (copy, paste) from
        // appearing on the hidden field.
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

        // Each edit recolours the pins, and reaching four characters triggers submission.
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                final String smsCode = s.toString();
                int currentCodeLength = smsCode.length();

                // Clamping keeps the pin loops within the four circles. For example, "12" colours
                // pins 0–1 yellow and 2–3 blue, while six characters colour all four yellow.
                if (currentCodeLength > 4) {
                    currentCodeLength = 4;
                }

                for (int i = 0; i < currentCodeLength; i++) {
                    pins.get(i).setBackgroundResource(R.drawable.yellow_circle);
                }

                for (int i = currentCodeLength; i < 4; i++) {
                    pins.get(i).setBackgroundResource(R.drawable.blue_circle);
                }

                // Any length of four or more counts, but only while attempts remain. In check mode
                // the code is kept in mCheckedCode so the success callback and a check resumed
                // after recreation use the same string.
                if (currentCodeLength == 4 && attemptNumber > 0) {
                    // hide the keyboard
                    unFocusEnterCode();
                    if (mMode == MODE_CHECK) {
                        mCheckedCode = getSMSCode();
                        mCheckProgress.show();
                        mSMSCodeModel.check_sms_code(mPhoneNumber, mCheckedCode, mCheckCallback);

                    } else if (mMode == MODE_ENTER_ONLY) {
                        mVeryCallback.onVerfySuccess(getSMSCode());
                        // Clearing the field reruns this watcher with empty text, which turns
                        // every pin blue again.
                        mInvisibleEditTextView.setText("");
                    }
                }

            }

        };

        addTextWatcher(mTextWatcher);

        focusEnterCode();

        View.OnClickListener pinsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEnterCode();
            }
        };

        // Index order matters: the watcher colours pins.get(i) for the i-th typed character.
        pins = new ArrayList<BackspaceEditText>();
        pins.add(0, (BackspaceEditText) getView().findViewById(R.id.pin1));
        pins.add(1, (BackspaceEditText) getView().findViewById(R.id.pin2));
        pins.add(2, (BackspaceEditText) getView().findViewById(R.id.pin3));
        pins.add(3, (BackspaceEditText) getView().findViewById(R.id.pin4));

        for (BackspaceEditText pin : pins) {
            pin.setOnClickListener(pinsOnClickListener);
        }

        mPoints = (LinearLayout) getView().findViewById(R.id.points);
        mPoints.setOnClickListener(pinsOnClickListener);

        // Cancelling either progress dialog runs its runnable, which cancels the matching loader.
        mCheckProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                mSMSCodeModel.cancel(LoaderHelper.CHECK_SMS_CODE_LOADER_ID);
            }
        });

        mProgressResend = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        // On success it clears the field and passes mCheckedCode to the host. On error it updates
        // attempts for a wrong code, shows the message, informs the host, clears the field, shakes
        // the pins and reopens the keyboard.
        mCheckCallback = new AbstractModelCallback<CheckSmsCodeResponse>() {

            @Override
            public void onSuccess(CheckSmsCodeResponse response) {

                mCheckProgress.hide();
                mInvisibleEditTextView.setText("");
                if (mVeryCallback != null) {
                    mVeryCallback.onVerfySuccess(mCheckedCode);
                }
                mInvisibleEditTextView.setText("");
            }

            @Override
            public void onException(final Exception e) {

                mCheckProgress.hide();

                if (e instanceof BusinessLogicException) {

                    BusinessLogicException ble = (BusinessLogicException) e;
                    // Only wrong-code errors carry the server's remaining-attempt count. Other
                    // errors leave attemptNumber unchanged.
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        decreaseAttempsNumber(ble.getAttemptsLeft());
                    }

                }

                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                mVeryCallback.onException(e);
                mInvisibleEditTextView.setText("");
                shakePoints();
                focusEnterCode();

            }

            @Override
            public void onCancel() {
                mInvisibleEditTextView.setText("");
            }
        };
        mTimerLayout = (LinearLayout)getView().findViewById(R.id.timer);
        resendLabel = (TextView) getView().findViewById(R.id.resend);
        mResendButton = (Button) getView().findViewById(R.id.verify_activity_resend);
        // On success the countdown restarts from now, and the watcher is reattached in case zero
        // attempts had detached it. The attempt count is taken from the response, and the click
        // listener removed during the request is restored.
        mResendCallback = new SmsModelCallbackWithBlocking(getActivity()) {
            @Override
            public void onSuccess(SMSCodeResponse response) {

                Toast.makeText(getActivity(), "Код повторно выслан", Toast.LENGTH_LONG).show();
                mTimerLayout.setVisibility(View.VISIBLE);
                resendLabel.setVisibility(View.VISIBLE);
                mResendButton.setVisibility(View.GONE);
                startTimer(true);
                focusEnterCode();
                setAttemptsCount(response.attempts_left);
                addTextWatcher(mTextWatcher);
                mResendButton.setOnClickListener(mResendButtonListener);

            }

            @Override
            public void onException(final Exception e) {
                super.onException(e);

                // Business-logic errors get no toast here. Unknown-host, refused-connection,
                // timeout and interrupted-IO errors show a connectivity message; any other failure
                // shows a generic resend message.
                if(!(e instanceof BusinessLogicException)) {
                    if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                        Toast.makeText(getActivity(), "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                mCheckProgress.hide();
                mResendButton.setVisibility(View.VISIBLE);
                mResendButton.setOnClickListener(mResendButtonListener);
            }

            @Override
            public void onCancel() {
                mResendButton.setOnClickListener(mResendButtonListener);
            }
        };


        // The listener removes itself first, so repeated taps cannot start a second send while one
        // is running. Each outcome of mResendCallback puts it back. When a host
        // ResendSMSCodeCallback handles the resend, the listener returns only at the next onResume
        // or through a later mResendCallback outcome.
        mResendButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResendButton.setOnClickListener(null);
                mInvisibleEditTextView.setText("");
                if (mOperationType == 8) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                            AppAnalyticsHelper.ESIA_FIRST_STEP_RESEND_SMS_CODE_BTN_TAPPED_EP);
                }
                if (mOperationType == 3) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                            AppAnalyticsHelper.IDEA_BUY_RESEND_CODE_BTN_TAPPED_EP);
                }
                if (mOperationType == 4) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                            AppAnalyticsHelper.IDEA_SELL_RESEND_CODE_BTN_TAPPED_EP);
                }
                if (mResendSMSCodeCallback == null) {


                    // Any send still running is cancelled first, so only one send loader is
                    // active.
                    mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                    mSMSCodeModel.sendSMSCode(mPhoneNumber, mOperationType, mResendCallback, true);

                } else {
                    mResendSMSCodeCallback.resendSMS();
                }
            }
        };
        mTimerTextView = (TextView) getView().findViewById(R.id.timer_text);
        // The countdown restarts on every view creation. When saved state exists, startTime is
        // overwritten below, so the next tick measures from the saved start.
        startTimer(true);
        // A check still running after recreation is reattached with the retained mCheckedCode and
        // the new callback, and its dialog is shown again. A pending send is cancelled and
        // reissued instead.
        if (mSMSCodeModel.isInProgress(LoaderHelper.CHECK_SMS_CODE_LOADER_ID)) {
            mCheckProgress.show();
            mSMSCodeModel.check_sms_code(mPhoneNumber, mCheckedCode, mCheckCallback);
        }
        if (mSMSCodeModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSMSCodeModel.sendSMSCode(mPhoneNumber, mOperationType, mResendCallback, false);
        }

        if(savedInstanceState != null) {
            startTime = savedInstanceState.getLong(START_TIME);
            mTimerLayout.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            mResendButton.setVisibility(savedInstanceState.getInt(RESEND_VISIBLITY));
            // The resend label reuses the timer's saved visibility because the two are always
            // shown and hidden together.
            resendLabel.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            attemptNumber = savedInstanceState.getInt(ATTEMPT_NUMBER);
        }

    }

    /**
     * The flag stops the same watcher from being added twice, which would submit every code twice.
     */
    private void addTextWatcher(TextWatcher tw) {

        if (!mWatcherActive) {

            mInvisibleEditTextView.addTextChangedListener(tw);
            mWatcherActive = true;

        }
    }

    /**
     * After this, typing no longer colours the pins or submits anything until a successful resend
     * reattaches the watcher.
     */
    private void removeTextWatcher(TextWatcher tw) {
        mInvisibleEditTextView.removeTextChangedListener(tw);
        mWatcherActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is reinstalled on every resume, because onClick clears it and a
        // host-handled resend never restores it here.
        mResendButton.setOnClickListener(mResendButtonListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(START_TIME, startTime);
        outState.putInt(TIMER_VISIBLITY, mTimerLayout.getVisibility());
        outState.putInt(RESEND_VISIBLITY, mResendButton.getVisibility());
        outState.putInt(ATTEMPT_NUMBER, attemptNumber);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns the whole field text, which may be longer than four characters, since the watcher
     * triggers at four or more.
     */
    private String getSMSCode() {
        return mInvisibleEditTextView.getText().toString();
    }

    /**
     * Passing false keeps the existing startTime, so the countdown resumes instead of restarting.
     * The zero-delay post updates the label right away.
     */
    public void startTimer(boolean isRestart) {
        if(isRestart){
            startTime = System.currentTimeMillis();
        }
        timerHandler.postDelayed(timerRunnable, 0);
    }

    /**
     * Only the send loader is cancelled. A running check keeps going and is picked up again in
     * onActivityCreated if it is still in progress.
     */
    @Override
    public void onPause() {
        if (mCheckProgress != null) {
            mCheckProgress.hide();
        }
        mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        unFocusEnterCode();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mCheckProgress != null) {
            mCheckProgress.dismiss();
        }
        // The watcher belongs to the destroyed field, so the next view attaches it again.
        mWatcherActive = false;
        super.onDestroyView();
    }

    public void setVerifySMSCodeCallback(VerifySMSCodeCallback callback) {
        mVeryCallback = callback;
    }

    public void setResendSMSCodeCallbackCallback(ResendSMSCodeCallback callback) {
        mResendSMSCodeCallback = callback;
    }

    /**
     * The keyboard is requested only if the hidden field actually took focus.
     */
    private void focusEnterCode() {
        if (mInvisibleEditTextView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mInvisibleEditTextView, 0);
        }
    }

    private void unFocusEnterCode() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInvisibleEditTextView.getWindowToken(), 0);
    }

    /**
     * When three or more attempts remain, it sets the count to zero, stops the countdown and shows
     * the resend button at once.
     */
    private void checkAttemptNumber() {

        if (attemptNumber >= 3) {

            attemptNumber = 0;
            timerHandler.removeCallbacks(timerRunnable);
            mTimerLayout.setVisibility(View.GONE);
            resendLabel.setVisibility(View.GONE);
            mResendButton.setVisibility(View.VISIBLE);

        }

    }

    /**
     * At zero or fewer attempts it detaches the code watcher, so further input is ignored.
     */
    private void tryHideResend() {

        if (attemptNumber <= 0) {

            removeTextWatcher(mTextWatcher);

        }

    }

    /**
     * Shakes the pins, shows the server-reported count and, if that count is zero, stops accepting
     * input.
     */
    public void decreaseAttempsNumber(int attemptsLeft) {

        shakePoints();
        attemptNumber = attemptsLeft;
        mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
        tryHideResend();

    }

    /**
     * The label is written only while the fragment is added. The value is stored either way, and
     * onActivityCreated writes it to the label when it builds the view.
     */
    public void setAttemptsCount(int attemptsLeft) {
        attemptNumber = attemptsLeft;

        if (isAdded()) {
            mAttemptsTv.setText("Осталось попыток: " + String.valueOf(attemptNumber));
        }
    }

    public int getAttemptsCount() {
        return attemptNumber;
    }

    /**
     * The pins container is looked up again on each call, so the fragment's view must already
     * exist.
     */
    private void shakePoints() {

        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        getView().findViewById(R.id.points).startAnimation(shake);
    }

    /**
     * Given in seconds; since each tick reads it, a change takes effect on the next tick.
     */
    public void setTimeout(long timeout) {
        this.mTimeout = timeout;
    }

    /**
     * onVerfySuccess receives the code in both modes. onException is called only for errors from
     * the server check.
     */
    public interface VerifySMSCodeCallback {
        public void onVerfySuccess(String verifyCode);

        public void onException(final Exception e);
    }

    /**
     * Once set, this replaces the built-in send request whenever the resend button is tapped.
     */
    public interface ResendSMSCodeCallback {
        public void resendSMS();
    }
}
