/*
 * Runs a four-digit SMS code entry screen. Digits typed into a hidden EditText light up four pin
 * circles. The fourth digit either sends the code to SMSCodeModel for checking or hands it
 * straight to the host callback, depending on the mode. A resend button appears only after a
 * countdown driven by a Handler runnable; pressing it asks the model, or a host-supplied callback,
 * for a new code, and a successful resend restarts the countdown and refreshes the attempts left.
 * The attempt count, timer start and widget visibilities live in fields shared by the watcher, the
 * model callbacks and the timer, and they are saved and restored across recreation. onViewCreated
 * reads isChangePhoneMode and the sell/buy flag, so those must be set before the view is built;
 * the mode and the callbacks are read later, when input completes.
 */
package com.pelvalin.septem.sms.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.fragment.app.Fragment;

import com.pelvalin.septem.R;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventDetail;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.financeRisk.data.FinanceRisk;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.sms.data.CheckSmsCodeResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.vcl.BackspaceEditText;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import ru.cylevik.architecture.mvvm.ViewModels;

public class VerifySMSCodeFragment extends Fragment {
    /**
     * MODE_CHECK verifies the code on the server through SMSCodeModel; MODE_ENTER_ONLY passes the
     * typed code to the host callback without any request.
     */
    public static final int MODE_CHECK = 0;
    public static final int MODE_ENTER_ONLY = 1;
    /**
     * One-shot static switch read in onViewCreated: when true the risk warning is set up and the
     * flag is reset to false, so only the next instance built after a caller sets it gets the
     * sell/buy layout.
     */
    public static Boolean IS_SMS_VERIFY_SELL_OR_BUY = false;
    /**
     * Bundle keys for the timer start, the visibility of the timer and the resend button, and the
     * attempts left.
     */
    private final static String START_TIME = "START_TIME";
    private final static String TIMER_VISIBLITY = "TIMER_VISIBLITY";
    private final static String RESEND_VISIBLITY = "RESEND_VISIBLITY";
    private final static String ATTEMPT_NUMBER = "ATTEMPT_NUMBER";
    private AnalyticsViewModel viewModel;
    private int mMode = MODE_CHECK;

    private TextView mAttemptsTv = null;
    private EditText mInvisibleEditTextView;
    private TextView mSellBuyInformMessage;
    private View clickableArea;
    private InputMethodManager imm;
    private ScreenName screenName;

    private boolean isChangePhoneMode=false;
    private String mNewPhoneNumber;

    /**
     * Passed unchanged to sendSMSCode whenever a code is re-sent.
     */
    private int mOperationType = 5;
    private SMSCodeModel mSMSCodeModel=null;
    private AbstractModelCallback mCheckCallback=null;
    private AbstractModelCallback mResendCallback=null;
    private VerifySMSCodeCallback mVeryCallback;
    private Dialog mCheckProgress=null;
    private Dialog mProgressResend=null;
    private TextView mPhone=null;
    private String mPhoneNumber=null;
    /**
     * Starts at 10 and is replaced by the attempts-left values the server returns; at zero or
     * below the watcher is detached, so completed input no longer submits.
     */
    private int attemptNumber=10;
    private LinearLayout mPoints=null;
    private ArrayList<BackspaceEditText> pins=null;

    private LinearLayout mTimerLayout=null;

    private Button mResendButton=null;
    private View.OnClickListener mResendButtonListener=null;

    private TextView mTimerTextView=null;
    private TextView resendLabel=null;
    /**
     * startTime is the wall-clock millisecond the countdown began; mTimeout is its length in
     * seconds, which a resend response can change.
     */
    long startTime = 0;
    long mTimeout = 45;

    Handler timerHandler = new Handler();
    // Counts down the resend timeout and shows the resend button when it runs out
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            // Elapsed time is truncated to whole seconds: with mTimeout 45 and 12,700 ms passed,
            // seconds is 12 and the label reads 33.
            int seconds = (int) (millis / 1000);
            long timerSeconds = mTimeout - seconds;
            mTimerTextView.setText(String.format("%02d сек.", timerSeconds));
            if (timerSeconds <= 0) {
                // Drops any other pending copy of this runnable, so no tick keeps firing after the
                // resend button is shown.
                timerHandler.removeCallbacks(timerRunnable);
                mTimerLayout.setVisibility(View.GONE);
                resendLabel.setVisibility(View.GONE);
                mResendButton.setVisibility(View.VISIBLE);
            } else {
                // Re-posting every half second keeps the shown number no more than about half a
                // second behind.
                timerHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * mWatcherActive records whether mTextWatcher is attached, so addTextWatcher never registers
     * it twice.
     */
    private TextWatcher mTextWatcher = null;
    private boolean mWatcherActive = false;

    public void setMode(int mode)
    {
        mMode=mode;
    }

    public void setOperationType(int type)
    {
        mOperationType=type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class,
                requireActivity(),
                modelClass -> null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_very_sms_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Retaining the instance keeps fields such as attemptNumber, mMode and the callbacks
        // across configuration changes; the Bundle restore at the end covers a fragment rebuilt
        // from scratch.
        setRetainInstance(true);


        mPoints=(LinearLayout) requireView().findViewById(R.id.points);
        mPhone = (TextView) requireView().findViewById(R.id.verify_phone);
        clickableArea = requireView().findViewById(R.id.clickableArea);

        mAttemptsTv=(TextView) requireView().findViewById(R.id.attempts);


        mInvisibleEditTextView = (EditText)requireView().findViewById(R.id.invisible_code_edit_text);
        mWatcherActive = false;
        mSMSCodeModel=new SMSCodeModel(getActivity());

        if (IS_SMS_VERIFY_SELL_OR_BUY) {


            mSellBuyInformMessage = requireView().findViewById(R.id.sms_verify_sell_buy_inform_message);

            int financeRiskCode = RiskQuestionnaireHelper.getUserRiskCode(getActivity().getApplicationContext());

            // UNKNOWN and HIGH each get their own warning text; any other code leaves whatever
            // text the layout provides.
            if (financeRiskCode == FinanceRisk.UNKNOWN.getCode()) {
                mSellBuyInformMessage.setText(getResources().getString(R.string.risk_quest_warning_risk_code_0));
            } else if (financeRiskCode == FinanceRisk.HIGH.getCode()) {
                mSellBuyInformMessage.setText(getResources().getString(R.string.risk_quest_warning_risk_code_1));
            }

            // LOW hides the warning and makes the container shorter; every other code shows the
            // warning in a taller container.
            if (financeRiskCode == FinanceRisk.LOW.getCode()) {
                mSellBuyInformMessage.setVisibility(View.GONE);

                RelativeLayout relativeLayout = requireView().findViewById(R.id.fragment_very_sms_code_relative_layout);
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                // Heights are scaled by xdpi over 160: at xdpi 320 the container becomes 350 × 2 =
                // 700 px, or 780 px in the taller branch.
                params.height = Math.round(350 * (getResources().getDisplayMetrics().xdpi / 160));
            } else {
                mSellBuyInformMessage.setVisibility(View.VISIBLE);

                RelativeLayout relativeLayout = requireView().findViewById(R.id.fragment_very_sms_code_relative_layout);
                ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
                params.height = Math.round(390 * (getResources().getDisplayMetrics().xdpi / 160));
            }

            IS_SMS_VERIFY_SELL_OR_BUY = false;
        }


        // Requests always use this stored number; in change-phone mode only the displayed number
        // switches to mNewPhoneNumber.
        mPhoneNumber =  UrlHelper.getPhone(requireActivity());

        if(isChangePhoneMode)
        {
            mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(mNewPhoneNumber));
        }else{

            mPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(mPhoneNumber));
        }

        mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        // Returning false from onCreateActionMode stops the copy/paste action mode from starting
        // on the hidden field.
        mInvisibleEditTextView.setCustomSelectionActionModeCallback(
        new ActionMode.Callback() {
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
        mTextWatcher = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // col is the number of filled circles, capped at four so extra characters never index
            // past the four pins.
            int col = 0;
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                col = code.length();
                if (col > 4) col = 4;
                // Example: after two digits, pins 0–1 turn yellow and pins 2–3 blue; clearing the
                // text turns all four blue without submitting.
                for (int i = 0; i < col; i++) {
                    pins.get(i).setBackgroundResource(R.drawable.yellow_circle);
                }
                for ( int i = col; i<4 ; i++)
                    pins.get(i).setBackgroundResource(R.drawable.blue_circle);

                // Submission happens only at four or more characters and while attempts remain;
                // getSMSCode reads the field before it is cleared, since clearing first would pass
                // an empty string.
                if (col==4 && attemptNumber>0) {
                    unFocusEnterCode();
                    switch (mMode) {
                        case MODE_CHECK:
                            mCheckProgress.show();
                            mSMSCodeModel.checkSmsCode(mPhoneNumber, getSMSCode(), mCheckCallback);
                            break;
                        case MODE_ENTER_ONLY:
                            if (mVeryCallback != null) {
                                mVeryCallback.onVerifySuccess(getSMSCode());
                            }
                            // Clearing re-enters afterTextChanged with length zero, which resets
                            // the circles.
                            mInvisibleEditTextView.setText("");
                            break;
                    }
                    // The analytics event is sent for every completed entry in either mode, but
                    // only if a screen name was set.
                    if (screenName != null) {
                        viewModel.sendEvent(new EventName(screenName, null,
                                        EventType.CODE_ENTRY, EventDetail.NUMBER_CONFIRMATION),
                                        null);
                    }
                }
            }
        };
        // The watcher uses pins, mCheckProgress and mCheckCallback, which are assigned below; they
        // must exist before the first text change reaches it.
        addTextWatcher(mTextWatcher);
        imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // focusEnterCode below toggles the soft input rather than forcing it open, so its result
        // depends on the keyboard state set here.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        focusEnterCode();
        // Tapping the area alternates: focusEnterCode opens the keyboard when the field lacks
        // focus and closes it when it has focus.
        View.OnClickListener clickListener = v -> focusEnterCode();
        pins = new ArrayList<>();
        pins.add(0, (BackspaceEditText)requireView().findViewById(R.id.pin1));
        pins.add(1, (BackspaceEditText)requireView().findViewById(R.id.pin2));
        pins.add(2, (BackspaceEditText)requireView().findViewById(R.id.pin3));
        pins.add(3, (BackspaceEditText)requireView().findViewById(R.id.pin4));


        clickableArea.setOnClickListener(clickListener);
        // Each progress dialog gets a lambda that cancels its own loader: the check loader for
        // mCheckProgress, the send loader for mProgressResend.
        mCheckProgress = DialogHelper.createProgressDilaog(getActivity(), () -> mSMSCodeModel.cancel(LoaderHelper.CHECK_SMS_CODE_LOADER_ID));
        mProgressResend = DialogHelper.createProgressDilaog(getActivity(), () -> mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID));
        mCheckCallback=new AbstractModelCallback<CheckSmsCodeResponse>()
        {
            @Override
            public void onSuccess(CheckSmsCodeResponse data)
            {
                mCheckProgress.hide();
                if(mVeryCallback!=null)
                {
                    mVeryCallback.onVerifySuccess(getSMSCode());
                }
                mInvisibleEditTextView.setText("");
            }

            @Override
            public void onException(Exception exception)
            {
                mCheckProgress.hide();
                if (exception instanceof BusinessLogicException){
                    BusinessLogicException businessLogicException = (BusinessLogicException) exception;
                    if (businessLogicException.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        // Only a wrong-code error changes the counter, and it takes the server's
                        // attemptsLeft value rather than subtracting one.
                        decreaseAttemptsNumber(businessLogicException.getAttemptsLeft());
                    }
                }
                Toast.makeText(getActivity(), exception.getMessage(),Toast.LENGTH_LONG).show();
                if(mVeryCallback!=null)
                {
                    mVeryCallback.onException(exception);
                }
                // Clearing and then refocusing lets the user retype at once; focusEnterCode keeps
                // the keyboard closed if no attempts remain.
                mInvisibleEditTextView.setText("");
                shakePoints();
                focusEnterCode();

            }

            @Override
            public void onCancel()
            {
                // A cancelled check only clears the entry; the circles reset through the watcher.
                mInvisibleEditTextView.setText("");
            }
        };
        mTimerLayout = (LinearLayout)requireView().findViewById(R.id.timer);
        resendLabel = (TextView)requireView().findViewById(R.id.resend);
        mResendButton = (Button)requireView().findViewById(R.id.verify_activity_resend);
        mResendCallback = new SmsModelCallbackWithBlocking(getActivity())
        {
            @Override
            public void onSuccess(SMSCodeResponse data)
            {
                Toast.makeText(getActivity(), "Код повторно выслан",Toast.LENGTH_LONG).show();
                mTimerLayout.setVisibility(View.VISIBLE);
                resendLabel.setVisibility(View.VISIBLE);
                mResendButton.setVisibility(View.GONE);

                // The countdown length comes from getTimeoutSeconds when errCode is 45 and from
                // getSmsCodeSendIntervalSeconds otherwise; it is set before startTimer so the
                // first tick already uses it.
                if (data.getErrCode() == 45) {
                    setTimeout(data.getTimeoutSeconds());
                } else {
                    setTimeout(data.getSmsCodeSendIntervalSeconds());
                }

                startTimer(true);
                focusEnterCode();
                setAttemptsCount(data.getAttemptsLeft());
                // Re-attaches the watcher if running out of attempts had removed it;
                // addTextWatcher does nothing while it is still attached.
                addTextWatcher(mTextWatcher);
                mResendButton.setOnClickListener(mResendButtonListener);
            }

            @Override
            public void onException(Exception exception)
            {
                super.onException(exception);
                mCheckProgress.hide();
                // Any failure shows the resend button again and reattaches its listener so the
                // user can retry.
                mResendButton.setVisibility(View.VISIBLE);
                mResendButton.setOnClickListener(mResendButtonListener);

                // Business-logic errors get no toast here. Other failures split into the limit
                // message, a network-unavailable toast for the listed I/O exceptions, and a
                // generic failure toast.
                if (exception instanceof SmsLimitExceedException) {
                    SmsLimitExceedException smsLimitExceedException = (SmsLimitExceedException) exception;
                    Toast.makeText(requireContext(), smsLimitExceedException.getDetailMessage(), Toast.LENGTH_LONG).show();
                } else if (exception instanceof BusinessLogicException){

                } else if ( exception instanceof UnknownHostException ||
                            exception instanceof ConnectException ||
                            exception instanceof SocketTimeoutException ||
                            exception instanceof InterruptedIOException) {
                    Toast.makeText(getActivity(), "Интернет соединение недоступно",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Невозможно повторно отправить код",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(){
                mResendButton.setOnClickListener(mResendButtonListener);
            }
        };

        mResendButtonListener = v -> {
            // The listener detaches itself to ignore repeat taps; it stays detached until onResume
            // or one of mResendCallback's handlers puts it back.
            mResendButton.setOnClickListener(null);
            mInvisibleEditTextView.setText("");

            // A host-supplied ResendSMSCodeCallback replaces the built-in request entirely;
            // otherwise any pending send is cancelled before a new one starts.
            if (mResendSMSCodeCallback == null) {
                mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSMSCodeModel.sendSMSCode(mPhoneNumber, mOperationType, mResendCallback, true);
            } else {
                mResendSMSCodeCallback.onResendSMS();
            }
        };

        mTimerTextView = (TextView)requireView().findViewById(R.id.timer_text);

        // Starts a fresh countdown of mTimeout seconds each time the view is built. A saved
        // startTime restored below overwrites it, and the runnable picks up the restored value on
        // its next tick.
        startTimer(true);

        // If the model still reports a check or a send in progress when the view is rebuilt, the
        // request is reissued with this view's callbacks and dialogs; the send is cancelled first
        // and repeated with false instead of the true the button passes.
        if(mSMSCodeModel.isInProgress(LoaderHelper.CHECK_SMS_CODE_LOADER_ID))
        {
            mCheckProgress.show();
            mSMSCodeModel.checkSmsCode(mPhoneNumber, getSMSCode(), mCheckCallback);
        }
        if(mSMSCodeModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID))
        {

            mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSMSCodeModel.sendSMSCode(mPhoneNumber, mOperationType, mResendCallback, false);
        }
        if(savedInstanceState!=null)
        {
            startTime = savedInstanceState.getLong(START_TIME);
            mTimerLayout.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            mResendButton.setVisibility(savedInstanceState.getInt(RESEND_VISIBLITY));
            // The resend label is restored from the timer's saved visibility because the code
            // always shows and hides the two together.
            resendLabel.setVisibility(savedInstanceState.getInt(TIMER_VISIBLITY));
            attemptNumber=savedInstanceState.getInt(ATTEMPT_NUMBER);
            mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        }
    }
    private void addTextWatcher(TextWatcher tw){
        if (!mWatcherActive) {
            mInvisibleEditTextView.addTextChangedListener(tw);
            mWatcherActive = true;
        }
    }

    /**
     * Detaching leaves the circles as they were; later input no longer updates them or submits.
     */
    private void removeTextWatcher(TextWatcher tw){
        mInvisibleEditTextView.removeTextChangedListener(tw);
        mWatcherActive = false;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-attaches the resend listener in case an unfinished resend left it detached.
        mResendButton.setOnClickListener(mResendButtonListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putLong(START_TIME,startTime);
        // Raw View visibility constants are stored and later passed straight back to
        // setVisibility.
        outState.putInt(TIMER_VISIBLITY,mTimerLayout.getVisibility());
        outState.putInt(RESEND_VISIBLITY,mResendButton.getVisibility());
        outState.putInt(ATTEMPT_NUMBER,attemptNumber);
        super.onSaveInstanceState(outState);
    }

    private String getSMSCode()
    {
        return mInvisibleEditTextView.getText().toString();
    }

    public void startTimer(boolean isStartNewTimer) {
        if(isStartNewTimer)
            startTime = System.currentTimeMillis();
        // Passing false keeps the existing startTime, so the countdown resumes instead of
        // restarting; each call posts another run of the runnable.
        timerHandler.postDelayed(timerRunnable, 0);
    }

    @Override
    public void onPause()
    {
        // Pausing hides the check dialog and the keyboard and cancels a pending resend, while a
        // running check is not cancelled.
        if(mCheckProgress !=null)
        {
            mCheckProgress.hide();
        }
        //Обозначаем что не отправляем если идет отправка
        mSMSCodeModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        unFocusEnterCode();

        super.onPause();
    }

    public void setScreenName(ScreenName screenName) {
        this.screenName = screenName;
    }

    public interface VerifySMSCodeCallback
    {
        void onVerifySuccess(String smsCode);
        void onException(Exception exception);
    }
    public void setVerifySMSCodeCallback(VerifySMSCodeCallback callback)
    {
        mVeryCallback=callback;
    }

    /**
     * When set, a tap on resend calls this instead of SMSCodeModel.sendSMSCode.
     */
    private ResendSMSCodeCallback mResendSMSCodeCallback = null;

    public interface ResendSMSCodeCallback {
        void onResendSMS();
    }

    public void setResendSMSCodeCallback(ResendSMSCodeCallback callback) {
        mResendSMSCodeCallback = callback;
    }

    private void focusEnterCode(){
        // If the field already has focus, the call closes the keyboard and clears focus instead.
        if(mInvisibleEditTextView.hasFocus()) {
            unFocusEnterCode();
            return;
        }

        if (mInvisibleEditTextView.requestFocus()) {
            // With no attempts left the field takes focus only to drop it again, so the keyboard
            // never opens.
            if (attemptNumber > 0) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                mPoints.requestFocus();

            } else {
                unFocusEnterCode();
            }
        }
    }
    private void unFocusEnterCode() {
        // Both fields lose focus, so the next tap on the clickable area goes through the opening
        // path of focusEnterCode.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mInvisibleEditTextView.clearFocus();
        mPoints.clearFocus();
    }
    /**
     * Despite its name, this only detaches the watcher when attempts are exhausted; the resend
     * button is not touched.
     */
    private void tryHideResend() {
        if (attemptNumber <= 0) {
            removeTextWatcher(mTextWatcher);
        }
    }

    /**
     * Sets the counter to the server's value rather than decrementing: attemptsLeft 3 shows 3
     * whatever the previous count was.
     */
    public void decreaseAttemptsNumber(int attemptsLeft){
        shakePoints();
        attemptNumber = attemptsLeft;
        mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        tryHideResend();
    }

    /**
     * Unlike decreaseAttemptsNumber, this neither shakes nor detaches the watcher; the label is
     * only updated while the fragment is added, and onViewCreated shows the stored value later.
     */
    public void setAttemptsCount(int attemptsLeft) {
        attemptNumber = attemptsLeft;
        if (this.isAdded()) {
            mAttemptsTv.setText("Осталось попыток: " + attemptNumber);
        }
    }

    public int getAttemptsCount() {
        return this.attemptNumber;
    }

    private void shakePoints(){
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        mPoints.startAnimation(shake);
    }

    /**
     * Takes effect on a running countdown at its next tick, since the runnable reads mTimeout each
     * time.
     */
    public void setTimeout(long timeout){
        this.mTimeout = timeout;
    }

    public void setIsChangePhoneMode(boolean flag)
    {
        isChangePhoneMode = flag;
    }

    public void setNewPhoneNumber(String newNumber)
    {
        mNewPhoneNumber = newNumber;
    }


}
