/*
 * Runs a login screen that accepts either a phone number and password or a numeric PIN, and after
 * a successful server login leads the user through creating a PIN and, on capable devices, opting
 * into fingerprint login. Lifecycle and network callbacks choose the visible layout from flags
 * kept by PincodeHelper and the mode fields, and start the fingerprint prompt when its conditions
 * hold. All three login paths end in AuthorizationModel.login with the shared mCallback, whose
 * onSuccess picks PIN setup, the fingerprint offer or MainActivity. The inner FingerprintHelper
 * turns sensor events into a decrypted password, or into an error dialog after three misses.
 */
package com.pelvalin.septem.authorization.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.AppStateWatcher;
import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.activity.RestorePasswordActivity;
import com.pelvalin.septem.authorization.data.AuthState;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.authorization.data.LoginResponse;
import com.pelvalin.septem.authorization.data.PincodeAttemptsRepository;
import com.pelvalin.septem.authorization.domain.AuthorizationModel;
import com.pelvalin.septem.authorization.domain.BlockedProfileException;
import com.pelvalin.septem.authorization.domain.DeletedProfileException;
import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.dialogs.FingerprintAuthenticationDialogFragment;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fingerprintloginutils.CryptoUtils;
import com.pelvalin.septem.fingerprintloginutils.FingerprintUtils;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.helpers.phone.PhoneNumberWatcher;
import com.pelvalin.septem.main.view.MainActivity;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.pincodelogin.PincodeCryptoHelper;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.splash.view.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LoginActivity extends BaseActivity {
    /**
     * Receives fingerprint sensor callbacks and acts directly on the activity's fields. Success
     * decrypts the saved password with the cipher the scan unlocked and logs in; help and failure
     * events count toward the shared three-attempt limit. It also holds the cancellation signal
     * for the running scan, which onPause, onStop and the error dialog cancel.
     */
    public class FingerprintHelper extends FingerprintManagerCompat.AuthenticationCallback implements FingerprintAuthenticationDialogFragment.FingerprintHelper, Parcelable {

        /**
         * Signal for the scan in progress. startAuth replaces it on every call; userCancelFPAuth
         * and onStop set it to null after cancelling, while cancel() leaves the reference in
         * place.
         */
        CancellationSignal mCancellationSignal;
        private Context mContext;

        /**
         * Rebuilds instances from a parcel through the constructor below, which reads nothing,
         * matching writeToParcel, which writes nothing.
         */
        public final Creator<FingerprintHelper> CREATOR = new Creator<FingerprintHelper>() {
            @Override
            public FingerprintHelper createFromParcel(Parcel in) {
                return new FingerprintHelper(in);
            }

            @Override
            public FingerprintHelper[] newArray(int size) {
                return new FingerprintHelper[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        FingerprintHelper(Parcel in) {
        }

        /**
         * The context is used by startAuth for FingerprintManagerCompat.from and by the retry
         * toasts.
         */
        FingerprintHelper(Context c) {
            mContext = c;
        }

        /**
         * Starts one scan bound to cryptoObject, so a match hands its unlocked cipher to
         * onAuthenticationSucceeded. A new signal is created each time, so cancel() stops only the
         * current scan. A SecurityException from authenticate is caught and reported with a toast
         * rather than ending the activity.
         */
        void startAuth(FingerprintManagerCompat.CryptoObject cryptoObject) {
            // Initialize an authentication signal
            mCancellationSignal = new CancellationSignal();
            FingerprintManagerCompat fm = FingerprintManagerCompat.from(mContext);
            try {
                fm.authenticate(cryptoObject, 0, mCancellationSignal,

                        this, null);
            } catch (SecurityException se) {
                Toast.makeText(LoginActivity.this, "Что-то пошло не так", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sensor errors are not acted on here; only help and failure events count toward the
         * attempt limit.
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {

        }

        /**
         * Stops the scan and sets isUserCancelFingerprintAuth, which keeps onResume and
         * showFingerprintAuthDialogAndStartAuthentication from reopening the prompt until
         * mCallback.onSuccess clears it.
         */
        public void userCancelFPAuth() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
            }
            isUserCancelFingerprintAuth = true;
        }

        /**
         * Moves focus to the PIN field so the user can type the PIN instead. The keyboard is shown
         * explicitly only when PIN login is enabled; the soft-input mode is set to visible
         * whenever the field accepts focus.
         */
        public void focusPincode() {
            if (mPincodeHelper.isUserUsePincodeLogin()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPincode, 0);
            }
            if (mPincode.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }

        /**
         * Unlike userCancelFPAuth, this keeps the signal reference and leaves the user's choice
         * unrecorded, so a later onResume can show the prompt again.
         */
        public void cancel() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Every help event reveals the password button and animates the dialog before it is
            // counted below.
            mFingerprintAuthenticationDialog.showInputPasswordButton();
            mFingerprintAuthenticationDialog.animateFingerprintAuthenticationDialog();

            // Help and failure callbacks share one counter, reset when the error dialog is shown,
            // so the error dialog appears when the combined count reaches 3. Example: two
            // help events and one failure end the attempt.
            if (increaseAuthenticationAttempts() == 3) {
                // showAuthenticationErrorDialog sets authenticationAttempts back to 0, so the next
                // prompt starts a fresh count of three.
                showAuthenticationErrorDialog();
                mFingerprintAuthenticationDialog.dismiss();
                if (mFingerprintHelper != null) mFingerprintHelper.cancel();
            } else {
                Toast.makeText(mContext, "Не удалось считать отпечаток. Попробуйте еще раз.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Recovers the account password and logs in with it. The value under the PIN preference
         * key was encoded by savePin through CryptoUtils, and the cipher unlocked by this
         * fingerprint decodes it. An empty result falls back to the copy PincodeHelper keeps
         * encrypted; if that decryption throws, the dialog closes with a toast and no request is
         * sent. The phone is read through UrlHelper.getPhone, not from the phone field.
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            String password;
            Cipher cipher = result.getCryptoObject().getCipher();
            // getString returns null when nothing is stored; both callers in this class of
            // showFingerprintAuthDialogAndStartAuthentication first check that this key exists.
            String encodedPsw = mPreferences.getString(PIN, null);
            password = CryptoUtils.decode(encodedPsw, cipher);
            if ("".equals(password)) {
                try {
                    password = mPincodeHelper.getUserPasswordDecrypted();
                } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                    mFingerprintAuthenticationDialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Что-то пошло не так", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mFingerprintAuthenticationDialog.dismiss();
            // The progress dialog stays until mCallback hides it in onSuccess or onException; the
            // callback given to it in onCreate cancels the request under LOGIN_LOADER_ID.
            mProgress.show();

            mModel.login(UrlHelper.getPhone(getApplicationContext()), password, mCallback);
        }

        /**
         * Called for a scan the sensor read but did not match; it shares the counter with help
         * events, so the third event of either kind ends the prompt.
         */
        @Override
        public void onAuthenticationFailed() {
            // If fingerprint is not recognized
            if (increaseAuthenticationAttempts() == 3) {
                showAuthenticationErrorDialog();
                mFingerprintAuthenticationDialog.dismiss();
                if (mFingerprintHelper != null) mFingerprintHelper.cancel();
            } else {
                Toast.makeText(mContext, "Не удалось авторизоваться по отпечатку пальца. Попробуйте еще раз.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Режим авторизации
    private static final int LOGIN_MODE_ORIGIN = 1;
    /**
     * Which form is active: ORIGIN is phone and password, PINCODE is PIN entry. mLoginMode holds
     * -1 until onCreate picks one.
     */
    private static final int LOGIN_MODE_PINCODE = 2;

    //Режим создания/авторизации по пин-коду
    private static final int PINCODE_MODE_CREATE_NEW = 1;
    /**
     * CREATE_NEW runs the two-step PIN setup in the PIN watcher; LOGIN compares input with the
     * stored PIN in enterLoginPincode.
     */
    private static final int PINCODE_MODE_LOGIN = 2;

    //Шаги создания пин-кода
    private static final int PINCODE_STEP_ONE = 1;
    /**
     * Step one captures the new PIN and step two must repeat it; the click listener compares with
     * the literal 1, the value of PINCODE_STEP_ONE, and onBackPressed returns from step two to
     * step one.
     */
    private static final int PINCODE_STEP_TWO = 2;

    //Ключ настроек для зашифрованного пароля
    private static final String PIN = "user_origin_login";

    /**
     * Created with this activity; serves every login request and the cancel and isInProgress
     * checks on LOGIN_LOADER_ID.
     */
    private AuthorizationModel mModel = new AuthorizationModel(this);
    private Button loginButton = null;
    private EditText phone = null;
    private EditText password = null;
    /**
     * Shared by every login call: password form, PIN, fingerprint and the resumed request in
     * onCreate. It is assigned in onCreate before any of them can run.
     */
    private AbstractModelCallback<LoginResponse> mCallback = null;
    private Dialog mProgress = null;
    private TextView mErrorTextView = null;
    private boolean editTextWasRequestedOnFirstStart;
    private RelativeLayout mNoNetworkLayout = null;
    private FingerprintHelper mFingerprintHelper;

    private AlertDialog.Builder mDialogBuilder;
    private SharedPreferences mPreferences;
    private PincodeHelper mPincodeHelper;

    /**
     * Counts fingerprint help and failure events together; increaseAuthenticationAttempts
     * pre-increments it and showAuthenticationErrorDialog sets it to 0.
     */
    public int authenticationAttempts;

    /**
     * Created once in onCreate and reused. Its arguments are set only while it is not added, and
     * it is dismissed on a successful scan, on the third failed attempt and when the network
     * drops.
     */
    public FingerprintAuthenticationDialogFragment mFingerprintAuthenticationDialog;

    private RelativeLayout mOriginLoginLayout = null;
    private RelativeLayout mPincodeLoginLayout = null;
    private RelativeLayout mYesNetworkCommonLoginLayout = null;
    private TextInputLayout mPincodeLayout = null;
    private EditText mPincode = null;
    private Button mPincodeButton = null;
    /**
     * Starts at -1; onCreate replaces it with LOGIN_MODE_ORIGIN or LOGIN_MODE_PINCODE before any
     * handler reads it.
     */
    private int mLoginMode = -1;
    private int mPincodeMode = PINCODE_MODE_LOGIN;
    private int mPincodeStep = PINCODE_STEP_ONE;
    /**
     * PIN typed at step one; the step-two entry must equal it exactly.
     */
    private String mPincodeFirstStepValue = "";
    /**
     * Loaded from PincodeHelper in onCreate for PIN login, and overwritten during creation by the
     * length typed at step one. Example: a five-digit first entry makes the watcher compare the
     * repeat after its fifth digit.
     */
    private int mPincodeLength = -1;
    private TextView mPincodeLoginHeader = null;
    private TextView mPincodeTextBelowLabel = null;
    private TextView mPincodeLostLabel = null;

    private TextView mPincodeErrorLabel = null;

    private TextView mPincodeAttemptsLabel = null;

    /**
     * Decrypted stored PIN, cached on the first full-length entry in enterLoginPincode; an empty
     * string means it has not been loaded yet.
     */
    private String mSavedPin = "";

    /**
     * Each flag is set when a wrong entry turns the field red; the next typed character restores
     * the normal look and clears it.
     */
    private boolean isPincodeStepLoginError = false;
    private boolean isPincodeStepTwoError = false;

    /**
     * Blocks automatic fingerprint prompts after userCancelFPAuth; cleared on each successful
     * login.
     */
    private boolean isUserCancelFingerprintAuth = false;

    private static final String USER_PASSWORD_ALIAS = "user_password_alias";
    private static final String USER_PINCODE_ALIAS = "user_pincode_alias";
    /**
     * Set when back leaves PIN mode for the password form; the next back during PIN creation step
     * one then closes the screen instead of doing nothing.
     */
    boolean isUserRefusePincodeLogin = false;

    private ProgressBar mWaitConnectionProgressBar = null;
    // Интерфейс сервера
    private boolean isServerContentLayoutVisible = false;
    private static final String FLAVOR_DEV = "dev";

    /**
     * Holds the remaining wrong-PIN attempts. enterLoginPincode decreases it and resets it after a
     * correct PIN or at lockout, and the forgot-PIN label resets it too.
     */
    PincodeAttemptsRepository pincodeAttemptsRepository = null;


    /**
     * Replaces the offline layout with the login layouts and hides the waiting spinner.
     */
    @Override
    public void networkAvailable() {
        super.networkAvailable();
        mNoNetworkLayout.setVisibility(View.GONE);
        mYesNetworkCommonLoginLayout.setVisibility(View.VISIBLE);
        mWaitConnectionProgressBar.setVisibility(View.GONE);
        // Regaining the network tries the fingerprint prompt again under the same conditions as
        // onResume; the method checks the remaining ones.
        if (isFingerprintLoginAvailable()) {
            showFingerprintAuthDialogAndStartAuthentication();
        }
    }

    /**
     * The fingerprint prompt is offered only to a user who chose it, has a PIN and a capable
     * device, and is not removing, changing or still creating the PIN.
     */
    private boolean isFingerprintLoginAvailable() {
        // The conditions are evaluated left to right and stop at the first false one, so the
        // sensor check runs only for users who chose fingerprint and have an encoded password
        // stored.
        return mPincodeHelper.isUserUseFingerPrint() && mPreferences.contains(PIN) && FingerprintUtils.checkFingerprintCompatibility(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !getIntent().hasExtra("remove_pincode_login") && !mPincodeHelper.isUserInitChangePincode() && !mPincodeHelper.isPincodeCreateNotComplete();
    }

    /**
     * Shows the offline layout and the waiting spinner and hides the keyboard. The fingerprint
     * dialog is dismissed only when getDialog() is non-null and showing, since a DialogFragment
     * has no dialog before it is first shown.
     */
    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        mNoNetworkLayout.setVisibility(View.VISIBLE);
        mYesNetworkCommonLoginLayout.setVisibility(View.GONE);
        mWaitConnectionProgressBar.setVisibility(View.VISIBLE);
        //Если показан диалог отпечатка пальца, закрыть его
        if (mFingerprintAuthenticationDialog.getDialog() != null && mFingerprintAuthenticationDialog.getDialog().isShowing()) {
            mFingerprintAuthenticationDialog.dismiss();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }



    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }


    /**
     * Sets up what the other callbacks depend on: preferences and PincodeHelper, the stored PIN
     * length, both layouts, the starting mode from the stored PIN-login flag, the progress dialog
     * and mCallback. If a login request is still running under LOGIN_LOADER_ID, login is called
     * again with this instance's mCallback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getLoaderManager();

        mNoNetworkLayout = (RelativeLayout) findViewById(R.id.activity_login_no_network_layout);
        mYesNetworkCommonLoginLayout = (RelativeLayout) findViewById(R.id.activity_login_yes_network_common_layout);
        mWaitConnectionProgressBar = (ProgressBar) findViewById(R.id.wait_connection_progress_bar);

        pincodeAttemptsRepository = App.instance(PincodeAttemptsRepository.class);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        PincodeCryptoHelper pincodeCryptoHelper = new PincodeCryptoHelper(getApplicationContext());
        mPincodeHelper = new PincodeHelper(mPreferences, pincodeCryptoHelper);
        mDialogBuilder = new AlertDialog.Builder(this);
        mFingerprintAuthenticationDialog = new FingerprintAuthenticationDialogFragment();

        // enterLoginPincode checks a typed PIN only once its length equals this value.
        mPincodeLength = mPincodeHelper.getUserPincodeLenght();

        initLayouts();

        // With PIN login enabled the PIN form is shown, unless the intent carries
        // remove_pincode_login: then the flag is dropped and the password form starts in create
        // mode, so a successful password login leads to setting a new PIN.
        if (mPincodeHelper.isUserUsePincodeLogin()) {
            mLoginMode = LOGIN_MODE_PINCODE;
            mPincodeMode = PINCODE_MODE_LOGIN;
            showPincodeLoginLayout();
            if (getIntent().hasExtra("remove_pincode_login")) {
                mLoginMode = LOGIN_MODE_ORIGIN;
                mPincodeMode = PINCODE_MODE_CREATE_NEW;
                showOriginLoginLayout();
                mPincodeHelper.removeIsUserUsePincodeLogin();
            }
        } else {
            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeMode = PINCODE_MODE_LOGIN;
            showOriginLoginLayout();
        }

        mProgress = DialogHelper.createProgressDilaog(this, () -> mModel.cancel(LoaderHelper.LOGIN_LOADER_ID));

        mCallback = new AbstractModelCallback<LoginResponse>() {
            @Override
            public void onCancel() {
            }

            // Chooses the next screen once the server accepts the credentials. With a usable
            // sensor on API 23 or later: without PIN login, the typed password is stored and PIN
            // setup begins; with PIN and fingerprint, unfinished setup resumes, otherwise
            // MainActivity opens; with PIN only, fingerprint is offered once, otherwise
            // MainActivity opens. Without a usable sensor only the PIN state decides.
            @Override
            public void onSuccess(LoginResponse response) {
                mProgress.hide();

                //Отмечаем, что создание пин-кода ещё не завершено
                if (!mPincodeHelper.isUserUsePincodeLogin()) {
                    mPincodeHelper.saveIsPincodeCreateNotComplete();
                }
                isUserCancelFingerprintAuth = false;

            if (FingerprintUtils.checkFingerprintCompatibility(getApplicationContext())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both alternatives require PIN login to be off and together they cover either
                // fingerprint setting, so this branch runs exactly when PIN login is off.
                if (!mPincodeHelper.isUserUsePincodeLogin() && !mPincodeHelper.isUserUseFingerPrint() || mPincodeHelper.isUserUseFingerPrint() && !mPincodeHelper.isUserUsePincodeLogin()) {
                    mPincodeMode = PINCODE_MODE_CREATE_NEW;
                    mPincodeStep = PINCODE_STEP_ONE;
                    try {
                        // Only a non-empty typed password is stored. It is encrypted through
                        // PincodeHelper, and savePin receives the decrypted copy so the
                        // fingerprint entry holds the same value.
                        if (!"".equals(password.getText().toString())) {
                            mPincodeHelper.saveUserPasswordEncrypted(password.getText().toString());
                            savePin(mPincodeHelper.getUserPasswordDecrypted());
                        }
                    } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                        // A crypto failure is only logged; PIN setup below still starts.
                        e.printStackTrace();
                    }
                    showPincodeLoginLayout();
                    setCreateNewPincodeLayout();
                    showPincodeWelcomeDialog();
                } else {
                    if (mPincodeHelper.isUserUsePincodeLogin() && mPincodeHelper.isUserUseFingerPrint()) {
                        if (mPincodeHelper.isPincodeCreateNotComplete()) {
                            mPincodeMode = PINCODE_MODE_CREATE_NEW;
                            mPincodeStep = PINCODE_STEP_ONE;
                            showPincodeLoginLayout();
                            setCreateNewPincodeLayout();
                            showPincodeWelcomeDialog();
                        } else {
                            openMainActivity();
                        }
                    } else if (mPincodeHelper.isUserUsePincodeLogin() && !mPincodeHelper.isUserUseFingerPrint()) {
                        // The fingerprint offer appears at most once, because both of its buttons
                        // record that it was shown.
                        if (!mPincodeHelper.wasShownFingerPrintWelcomeDialog()) {
                            showFingerPrintWelcomeDialog();
                        } else {
                            openMainActivity();
                        }
                    } else {
                        openMainActivity();
                    }
                }
            } else {
                // Without a usable sensor the password is stored for PIN login only, and no
                // fingerprint entry is written.
                if (!mPincodeHelper.isUserUsePincodeLogin()) {
                    mPincodeMode = PINCODE_MODE_CREATE_NEW;
                    mPincodeStep = PINCODE_STEP_ONE;
                    try {
                        if (!"".equals(password.getText().toString())) {
                            mPincodeHelper.saveUserPasswordEncrypted(password.getText().toString());
                        }
                    } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                        e.printStackTrace();
                    }
                    showPincodeLoginLayout();
                    setCreateNewPincodeLayout();
                    showPincodeWelcomeDialog();
                } else {
                    //Если создание пин-кода не было завершено
                    if (mPincodeHelper.isPincodeCreateNotComplete()) {
                        mPincodeMode = PINCODE_MODE_CREATE_NEW;
                        mPincodeStep = PINCODE_STEP_ONE;
                        showPincodeLoginLayout();
                        setCreateNewPincodeLayout();
                        showPincodeWelcomeDialog();
                    } else {
                        openMainActivity();
                    }
                }
            }
        }

            @Override
            public void onException(Exception exeption) {
                mProgress.hide();
                if (exeption.getCause() instanceof BusinessLogicException) {
                    if (mLoginMode == LOGIN_MODE_ORIGIN) {
                        mErrorTextView.setVisibility(View.VISIBLE);
                        password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                    }
                    Toast.makeText(LoginActivity.this, exeption.getCause().getMessage(), Toast.LENGTH_LONG).show();
                } else if (exeption instanceof BlockedProfileException) {
                    Toast.makeText(LoginActivity.this, R.string.login_blocked_profile_error, Toast.LENGTH_LONG).show();
                } else if (exeption instanceof DeletedProfileException) {
                    Toast.makeText(LoginActivity.this, R.string.login_deleted_profile_error, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, R.string.connection_error, Toast.LENGTH_LONG).show();
                }
            }
        };

        // While the login loader is still running, login is called again with this instance's
        // mCallback; a non-empty phone field is preferred over the number saved through UrlHelper.
        if (mModel.isInProgress(LoaderHelper.LOGIN_LOADER_ID)) {
            mProgress.show();
            if (!"".equals(phone.getText().toString())) {
                mModel.login(phone.getText().toString(), password.getText().toString(), mCallback);
            } else {
                mModel.login(UrlHelper.getPhone(getApplicationContext()), password.getText().toString(), mCallback);
            }
        }
    }

    /**
     * When the intent asks to remove PIN login, or a PIN change is pending, the PIN-login flag,
     * request id, alarm, two sticky broadcasts and the cached clientInfo.srl file are removed and
     * the password form is shown; unlike logoutUser, this leaves the auth state and the other
     * PIN-helper flags alone. In PIN mode the keyboard is hidden while fingerprint login is on.
     */
    @Override
    protected void onStart() {
        super.onStart();


        if (getIntent().hasExtra("remove_pincode_login") || mPincodeHelper.isUserInitChangePincode()) {
            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeHelper.removeIsUserUsePincodeLogin();
            showOriginLoginLayout();
            UrlHelper.removeSmevRequestId(this);
            AlarmManagerHelper.cancelAlarm(this);
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
            File file = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
            if (file.exists()) {
                file.delete();
            }
        }

        if (mLoginMode == LOGIN_MODE_ORIGIN) {
            // editTextWasRequestedOnFirstStart is shared with onResume, so whichever runs first
            // sets the initial focus and the other skips this block.
            if (!editTextWasRequestedOnFirstStart) {
                editTextWasRequestedOnFirstStart = true;

                String login = UrlHelper.getPhone(this);

                if (!login.isEmpty()) {
                    if (password.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    phone.setText(PhoneNumberFormatter.getFormatPhoneNumber(login));
                    // Puts the caret after the formatted number so further typing appends to it.
                    phone.setSelection(phone.getText().toString().length());
                } else {
                    if (phone.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                }
            }
        } else if (mLoginMode == LOGIN_MODE_PINCODE) {
            if (!mPincodeHelper.isUserUseFingerPrint()) {
                if (mPincode.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            } else {
                mPincode.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }


    /**
     * Back depends on the mode. With remove_pincode_login the user is logged out and sent to
     * SplashActivity. mLoginMode stays ORIGIN while PIN setup follows a password login, so in step
     * one back does nothing unless the user has just left PIN mode, and in step two it returns to
     * step one and clears the error. Otherwise the password form uses the default back. In PIN
     * mode back abandons PIN login: logout, record the refusal and switch to the password form.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("remove_pincode_login")) {
            logoutUser();
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

        if (mLoginMode == LOGIN_MODE_ORIGIN) {
            if (mPincodeMode == PINCODE_MODE_CREATE_NEW && mPincodeStep == PINCODE_STEP_ONE) {
                if (isUserRefusePincodeLogin) {
                    isUserRefusePincodeLogin = false;
                    super.onBackPressed();
                }
            } else if (mPincodeMode == PINCODE_MODE_CREATE_NEW && mPincodeStep == PINCODE_STEP_TWO) {
                mPincode.setText("");
                if (mPincode.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }

                mPincodeStep = PINCODE_STEP_ONE;
                mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
                mPincodeTextBelowLabel.setText(getResources().getString(R.string.activity_login_under_pincode_text_create));
                mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
                mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);

                mPincodeErrorLabel.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } else if (mLoginMode == LOGIN_MODE_PINCODE) {
            mPincode.setText("");
            mPincodeStep = PINCODE_STEP_ONE;
            mPincodeMode = PINCODE_MODE_CREATE_NEW;
            mLoginMode = LOGIN_MODE_ORIGIN;

            mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
            mPincodeTextBelowLabel.setText(getResources().getString(R.string.activity_login_under_pincode_text_create));
            mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);

            mPincodeErrorLabel.setVisibility(View.GONE);

            logoutUser();
            // onResume reads and clears this flag in its password-form branch.
            mPincodeHelper.saveIsUserCancelPincodeAndFingerprintAuthorization();
            showOriginLoginLayout();
            showKeybord(password);

            isUserRefusePincodeLogin = true;
        }
    }

    /**
     * Stops the fingerprint scan and dismisses the progress dialog before the activity leaves the
     * foreground; onResume starts a new scan if the conditions still hold.
     */
    @Override
    protected void onPause() {
        if (mFingerprintHelper != null) {
            mFingerprintHelper.cancel();
        }
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onPause();
    }

    /**
     * Repeats onStart's first-focus logic, then picks the layout and shows the keyboard for it,
     * then opens the fingerprint prompt when allowed and connected, and finally focuses a field on
     * the password form.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!editTextWasRequestedOnFirstStart) {
            editTextWasRequestedOnFirstStart = true;

            String login = UrlHelper.getPhone(this);

            if (!login.isEmpty()) {
                if (password.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                phone.setText(PhoneNumberFormatter.getFormatPhoneNumber(login));
                phone.setSelection(phone.getText().toString().length());
            } else {
                if (phone.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        }

        // && binds tighter than ||: the PIN form is chosen when PIN login is enabled, or when the
        // mode is not ORIGIN and no PIN change is pending. Example: mode ORIGIN with the PIN-login
        // flag cleared falls through to the password form.
        if (mLoginMode != LOGIN_MODE_ORIGIN && !mPincodeHelper.isUserInitChangePincode() || mPincodeHelper.isUserUsePincodeLogin()) {
            // PIN login proceeds only when both USER_PASSWORD_ALIAS and USER_PINCODE_ALIAS keys
            // exist in preferences; if either is missing, the PIN form opens in create mode.
            if (mPincodeHelper.isUserUsePincodeLogin() && mPreferences.contains(USER_PASSWORD_ALIAS) && mPreferences.contains(USER_PINCODE_ALIAS)) {
                mPincodeMode = PINCODE_MODE_LOGIN;
                showPincodeLoginLayout();
                showKeybord(mPincode);
            } else {
                mPincodeMode = PINCODE_MODE_CREATE_NEW;
                showPincodeLoginLayout();
                showKeybord(mPincode);
            }
        } else {
            showOriginLoginLayout();
            if (mPincodeHelper.isUserCancelPincodeAndFingerprintAuthorization()) {
                mPincodeHelper.removeIsUserCancelPincodeAndFingerprintAuthorization();
            }
            showKeybord(password);
        }
        //Если пользователь изъявил желание входить через отпечаток пальца
        if (isFingerprintLoginAvailable()) {
            // A user cancellation or a lost connection keeps the prompt closed here;
            // networkAvailable tries again when the network returns.
            if (!isUserCancelFingerprintAuth) {
                if (mIsConnected) {
                    showFingerprintAuthDialogAndStartAuthentication();
                }
            }
        }
        if(mLoginMode == LOGIN_MODE_ORIGIN) {
            // A phone shorter than 4 characters counts as unfilled. The prefilled +7 has length 2,
            // so a fresh form focuses the phone field.
            if (phone.getText().length() < 4) {
                phone.requestFocus();
            } else {
                password.requestFocus();
            }
        }
    }



    /**
     * Cancels the scan and drops its signal so the next startAuth creates a new one; the following
     * cancel() does nothing because the signal is now null.
     */
    @Override
    protected void onStop() {
        if (mFingerprintHelper != null) {
            if (mFingerprintHelper.mCancellationSignal != null) {
                mFingerprintHelper.mCancellationSignal.cancel();
                mFingerprintHelper.mCancellationSignal = null;
            }
            mFingerprintHelper.cancel();
        }
        super.onStop();
    }

    /**
     * Stores the typed password for fingerprint login when the field is not empty; both buttons of
     * the fingerprint offer call it.
     */
    private void prepareLogin() {
        String pass = password.getText().toString();
        if (pass.length() > 0) savePin(pass);

    }

    /**
     * Сохраняет зашифрованный пароль в настройки
     */
    private void savePin(String password) {
        // Nothing is stored unless the sensor is READY. Two copies result: one under the PIN key,
        // encoded by CryptoUtils and decoded in onAuthenticationSucceeded with the
        // fingerprint-unlocked cipher, and one kept encrypted by PincodeHelper for PIN login and
        // the fingerprint fallback. If the second one fails, the error is only logged and the
        // first stays in place.
        if (FingerprintUtils.isSensorStateAt(FingerprintUtils.mSensorState.READY, this)) {
            String encodedPassword = CryptoUtils.encode(password);
            mPreferences.edit().putString(PIN, encodedPassword).apply();
            try {
                mPincodeHelper.saveUserPasswordEncrypted(password);
            } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a scan when the sensor is READY. A null crypto object leads to removing the encoded
     * password and the fingerprint choice, with a toast blaming a newly enrolled fingerprint, so
     * only password login remains.
     */
    private void prepareSensor() {
        if (FingerprintUtils.isSensorStateAt(FingerprintUtils.mSensorState.READY, this)) {
            FingerprintManagerCompat.CryptoObject cryptoObject = CryptoUtils.getCryptoObject();
            if (cryptoObject != null) {
                // The helper is created once and handed to the dialog fragment; later calls reuse
                // it and only start a new scan.
                if (mFingerprintHelper == null) {
                    mFingerprintHelper = new FingerprintHelper(this);
                    mFingerprintAuthenticationDialog.setFPHelper(mFingerprintHelper);
                }
                mFingerprintHelper.startAuth(cryptoObject);
            } else {
                mPreferences.edit().remove(PIN).apply();
                mPincodeHelper.removeIsUserUseFingerPrint();
                Toast.makeText(this, "Зарегистрирован новый отпечаток пальца. Авторизуйтесь используя пароль.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Arguments are set only while the fragment is not added, since they cannot be replaced once
     * it is attached. The dialog is shown and a scan started only when it is not already showing,
     * AppStateWatcher reports the app active, fingerprint login is chosen and the user has not
     * cancelled; blockingFirst waits for the first value of the isActive stream.
     */
    public void showFingerprintAuthDialogAndStartAuthentication() {
        if (!mFingerprintAuthenticationDialog.isAdded()) {
            Bundle b = new Bundle();
            b.putSerializable("mFingerprintHelper", mFingerprintHelper);
            mFingerprintAuthenticationDialog.setArguments(b);
            mFingerprintAuthenticationDialog.setCancelable(false);
        }
        if (!mFingerprintAuthenticationDialog.isDialogShown() && App.instance(AppStateWatcher.class).isActive().blockingFirst() && mPincodeHelper.isUserUseFingerPrint() && !isUserCancelFingerprintAuth) {
            mFingerprintAuthenticationDialog.show(getFragmentManager(), "mFingerprintAuthenticationDialog");
            prepareSensor();
        }

    }

    /**
     * Asks once whether to use fingerprint login, and either answer opens MainActivity. Accepting
     * records the choice and stores the password for fingerprint, taken from PincodeHelper's
     * encrypted copy when PIN login is on, otherwise from the typed field. Declining still calls
     * prepareLogin, then clears the fingerprint flag.
     */
    private void showFingerPrintWelcomeDialog() {
        mDialogBuilder.setMessage("Использовать для входа отпечаток пальца?");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton("Использовать", (dialog, whichButton) -> {
            dialog.dismiss();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
            mPincodeHelper.setWasShownFingerPrintWelcomeDialog();
            mPincodeHelper.saveIsUserUseFingerPrint();
            if (mPincodeHelper.isUserUsePincodeLogin()) {
                try {
                    savePin(mPincodeHelper.getUserPasswordDecrypted());
                } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                }
            } else {
                prepareLogin();
            }
            openMainActivity();
        });
        mDialogBuilder.setNegativeButton("Отмена", (dialog, whichButton) -> {
            dialog.dismiss();
            prepareLogin();
            mPincodeHelper.setWasShownFingerPrintWelcomeDialog();
            openMainActivity();
            mPincodeHelper.removeIsUserUseFingerPrint();
        });
        mDialogBuilder.create().show();
    }

    /**
     * The builder is shared with the other dialogs, so title, message and buttons are all set
     * again here. OK dismisses the dialog and cancels any scan still running.
     */
    private void showAuthenticationErrorDialog() {
        mDialogBuilder.setTitle("Ошибка входа");
        mDialogBuilder.setMessage("Не удалось выполнить вход с использованием сканера отпечатка пальца");
        authenticationAttempts = 0;
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton("ОК", (dialog, whichButton) -> {
            dialog.dismiss();
            if (mFingerprintHelper != null) {
                mFingerprintHelper.cancel();
            }
        });

        mDialogBuilder.create().show();
    }

    /**
     * Pre-increment returns the new count, so the third event returns 3, the value the callbacks
     * compare against.
     */
    public int increaseAuthenticationAttempts() {
        return ++authenticationAttempts;
    }

    /**
     * Asks the user to set a PIN. The dialog cannot be cancelled, so its button is the only way
     * on; it clears the password field's focus and gives focus and the keyboard to the PIN field,
     * which is unfocused right after show.
     */
    public void showPincodeWelcomeDialog() {
        mDialogBuilder.setTitle("Здравствуйте!");
        mDialogBuilder.setMessage("В целях повышения безопасности доступа к личным данным, просим Вас задать PIN-код для авторизации в приложении");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton("Задать PIN-код", (dialog, whichButton) -> {
            dialog.dismiss();
            password.clearFocus();
            showKeybord(mPincode);
            if (mPincode.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        mDialogBuilder.create().show();
        mPincode.clearFocus();
    }

    /**
     * Shakes the PIN input after a wrong PIN or a mismatched repeat.
     */
    public void animatePincodeLayout() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPincodeLayout.startAnimation(shake);
    }

    /**
     * Binds the PIN views and wires the forgot-PIN label, the next button (also reached through
     * the keyboard action) that ends step one, and a watcher that finishes step two or checks a
     * login PIN once the typed length reaches mPincodeLength. It runs from onCreate while
     * mPincodeMode still holds its default LOGIN value, so the initial labels are those for PIN
     * entry.
     */
    private void initPincodeLoginLayout() {
        mPincodeLoginLayout = (RelativeLayout) findViewById(R.id.activity_login_pincode_l);

        mPincodeLoginHeader = (TextView) findViewById(R.id.activity_pincode_login_header);
        mPincodeLayout = (TextInputLayout) findViewById(R.id.activity_login_pincode_input_l);
        mPincode = (EditText) findViewById(R.id.activity_login_pincode);
        mPincode.setFocusableInTouchMode(true);
        mPincodeTextBelowLabel = (TextView) findViewById(R.id.activity_login_pincode_text_below_label);
        mPincodeButton = (Button) findViewById(R.id.activity_login_pincode_button);
        mPincodeLostLabel = (TextView) findViewById(R.id.activity_login_pincode_lost_label);

        mPincodeErrorLabel = (TextView) findViewById(R.id.activity_login_pincode_error_label);
        mPincodeAttemptsLabel = (TextView) findViewById(R.id.activity_login_pincode_attempts_label);

        // Any focus change, gained or lost, posts a request to show the keyboard; posting defers
        // it to a later pass of the main thread.
        mPincode.setOnFocusChangeListener((v, hasFocus) -> {
            mPincode.post(() -> {
                InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPincode, InputMethodManager.SHOW_IMPLICIT);
            });
        });

        // Forgetting the PIN drops PIN login, the fingerprint choice and the offer flag, resets
        // the wrong-attempt counter and puts the auth state back to DEMO. The mode fields are set
        // for creation, so the next password login leads to a new PIN.
        mPincodeLostLabel.setOnClickListener(view -> {
            showOriginLoginLayout();
            mPincodeAttemptsLabel.setVisibility(View.GONE);
            mPincodeErrorLabel.setVisibility(View.GONE);
            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);

            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeHelper.removeIsUserUsePincodeLogin();
            mPincodeHelper.removeIsUserUseFingerPrint();
            mPincodeHelper.removeWasShownFingerPrintWelcomeDialog();
            pincodeAttemptsRepository.reset();
            App.instance(AuthStateRepository.class).setState(AuthState.DEMO);

            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeStep = PINCODE_STEP_ONE;
            mPincodeMode = PINCODE_MODE_CREATE_NEW;
            if (password.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            showKeybord(password);
        });

        // Ends step one: stores the entered PIN and its length, clears the field and asks for the
        // repeat. Step two completes in the watcher's afterTextChanged once the same length is
        // typed.
        View.OnClickListener listener = v -> {
            if (mPincodeStep == 1) {
                mPincodeFirstStepValue = mPincode.getText().toString();
                mPincodeLength = mPincode.getText().length();
                mPincode.setText("");
                mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create_repeat));
                mPincodeButton.setVisibility(View.INVISIBLE);

                mPincodeStep = PINCODE_STEP_TWO;
                mPincodeTextBelowLabel.setVisibility(View.INVISIBLE);
                mPincode.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        };

        mPincode.requestFocus();
        // The keyboard action rejects fewer than 4 digits. In login mode it only warns when the
        // length differs from the stored one, because a full-length entry was already checked by
        // the watcher. In create mode it acts like the next button, which does nothing after step
        // one. Returning true consumes every action.
        mPincode.setOnEditorActionListener((v, actionId, event) -> {
            if (v.getText().toString().length() < 4) {
                Toast.makeText(LoginActivity.this, "Пин-код не может быть короче 4 цифр", Toast.LENGTH_SHORT).show();
            } else if (mPincodeMode == PINCODE_MODE_LOGIN) {
                if (mPincode.getText().length() != mPincodeLength) {
                    Toast.makeText(LoginActivity.this, "Неверный пин-код", Toast.LENGTH_SHORT).show();
                }
            } else
                listener.onClick(v);
            return true;
        });

        mPincodeButton.setOnClickListener(listener);

        if (mPincodeMode == PINCODE_MODE_CREATE_NEW) {
            setCreatePincodeLayout();
            mPincodeLostLabel.setVisibility(View.GONE);
        } else {
            setInputPincodeLayout();
            mPincodeButton.setVisibility(View.INVISIBLE);
            mPincodeTextBelowLabel.setVisibility(View.INVISIBLE);
            mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_enter));
            mPincodeLostLabel.setVisibility(View.VISIBLE);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cS, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cS, int start, int before, int count) {
                // After a failed entry, the red state is cleared as soon as new input starts; in
                // step one every edit clears it.
                if (mPincodeMode == PINCODE_MODE_CREATE_NEW) {
                    if (mPincodeStep == PINCODE_STEP_ONE) {
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                        mPincodeErrorLabel.setVisibility(View.GONE);
                        // The next button appears only for 4 to 6 characters: lengths 4 and 6 show
                        // it, 3 and 7 hide it.
                        if (cS.length() > 3 && cS.length() < 7) {
                            mPincodeButton.setVisibility(View.VISIBLE);
                        } else {
                            mPincodeButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (mPincodeStep == PINCODE_STEP_TWO && isPincodeStepTwoError && cS.length() > 0) {
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                        mPincodeErrorLabel.setVisibility(View.GONE);
                        isPincodeStepTwoError = false;
                    }
                } else if (mPincodeMode == PINCODE_MODE_LOGIN) {
                    // In login mode the red state is cleared only if the field can take focus.
                    if (isPincodeStepLoginError && cS.length() > 0) {
                        if (mPincode.requestFocus()) {
                            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                            mPincodeErrorLabel.setVisibility(View.GONE);
                            isPincodeStepLoginError = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit, including this code's own setText calls. Clearing the
                // field gives length 0, which fails each branch's length test, so the cleared
                // field is not checked again.
                int value = mPincode.getText().length();

                // Step two completes when the repeat reaches the step-one length. Example: a first
                // PIN of 1234 sets mPincodeLength to 4; typing 1234 again completes on the fourth
                // digit, while 1235 shows the mismatch and clears the field.
                if (mPincodeMode == PINCODE_MODE_CREATE_NEW && mPincodeStep == PINCODE_STEP_TWO && value == mPincodeLength) {
                    mPincode.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    String newValue = mPincode.getText().toString();

                    if (newValue.equals(mPincodeFirstStepValue)) {
                        //Завершаем создание/сохраняем пин-код

                        if (mPincode.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
                        }
                        // A failure to store the encrypted PIN is only logged; the flags below
                        // still mark the PIN as set.
                        try {
                            mPincodeHelper.saveUserPincodeEncrypted(newValue);
                        } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                            e.printStackTrace();
                        }
                        // After a match: auth state AUTHORIZED, setup marker and pending-change
                        // flag removed, length and PIN-login flag saved. Fingerprint is then
                        // offered once on capable devices with both forms hidden; otherwise
                        // MainActivity opens.
                        App.instance(AuthStateRepository.class).setState(AuthState.AUTHORIZED);
                        mPincodeHelper.removeIsPincodeCreateNotComplete();
                        mPincodeHelper.removeUserInitChangePincode();
                        mPincodeHelper.saveUserPincodeLenght(newValue.length());
                        mPincodeHelper.saveIsUserUsePincodeLogin();
                        if (FingerprintUtils.checkFingerprintCompatibility(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!mPincodeHelper.wasShownFingerPrintWelcomeDialog() && !mPincodeHelper.isUserUseFingerPrint()) {
                                hideAllLayouts();
                                showFingerPrintWelcomeDialog();
                            } else {
                                openMainActivity();
                            }
                        } else {
                            openMainActivity();
                        }
                    } else {
                        // A mismatch stays in step two: the field is cleared for another repeat
                        // and turned red, and isPincodeStepTwoError lets the next keystroke remove
                        // the error.
                        isPincodeStepTwoError = true;
                        mPincodeErrorLabel.setText(getResources().getString(R.string.activity_login_pincode_pincodes_not_matched));
                        mPincodeErrorLabel.setVisibility(View.VISIBLE);

                        mPincode.setText("");
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                        animatePincodeLayout();
                    }

                } else if (mPincodeMode == PINCODE_MODE_LOGIN) {
                    enterLoginPincode(value);
                }
            }
        };
        mPincode.addTextChangedListener(textWatcher);
    }

    /**
     * Checks a PIN once its length equals mPincodeLength and ignores shorter input. The stored PIN
     * is decrypted on the first full entry and cached in mSavedPin. A match decrypts the stored
     * password and logs in with the phone read through UrlHelper; a mismatch spends one attempt
     * from pincodeAttemptsRepository.
     */
    private void enterLoginPincode(int value) {
        if (value == mPincodeLength) {
            if ("".equals(mSavedPin)) {
                try {
                    mSavedPin = mPincodeHelper.getUserPincodeDecrypted();
                } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Что-то пошло не так", Toast.LENGTH_SHORT).show();
                    mPincode.setText("");
                    return;
                }

            }
            String newValue = mPincode.getText().toString();
            if (newValue.equals(mSavedPin)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);

                // A correct PIN ends a pending PIN change.
                if (mPincodeHelper.isUserInitChangePincode()) {
                    mPincodeHelper.removeUserInitChangePincode();
                }
                String decryptedPassword = "";
                try {
                    decryptedPassword = mPincodeHelper.getUserPasswordDecrypted();
                } catch (KeyStoreException | InvalidKeyException | NoSuchPaddingException | UnrecoverableEntryException | InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException | CertificateException | IOException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Что-то пошло не так", Toast.LENGTH_SHORT).show();
                    mPincode.setText("");
                    return;
                }
                mProgress.show();
                mModel.login(UrlHelper.getPhone(this), decryptedPassword, mCallback);
                // The counter is reset as soon as the request is sent, before its result is known.
                pincodeAttemptsRepository.reset();
            } else {

                // The returned value is shown as the attempts left. At 0, PIN login is switched
                // off, a PIN change is marked pending and the password form appears with the
                // counter reset. Example: a return of 2 shows the attempts-left text followed by 2
                // for two seconds.
                int leftAttempts = pincodeAttemptsRepository.getPincodeAttemptsAndDecrease();
                if (leftAttempts == 0) {
                    mPincode.setText("");
                    mPincodeHelper.removeIsUserUsePincodeLogin();
                    mPincodeHelper.saveUserInitChangePincode();
                    mLoginMode = LOGIN_MODE_ORIGIN;
                    showOriginLoginLayout();
                    pincodeAttemptsRepository.reset();
                } else {
                    isPincodeStepLoginError = true;
                    mPincodeErrorLabel.setText(getResources().getString(R.string.activity_login_error_entering_pincode_hint));
                    String attemptsLeftText = getResources().getString(R.string.activity_login_pincode_attempts_left) + leftAttempts;
                    mPincodeAttemptsLabel.setText(attemptsLeftText);
                    mPincodeErrorLabel.setVisibility(View.VISIBLE);
                    mPincodeAttemptsLabel.setVisibility(View.VISIBLE);
                    mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                    mPincode.setText("");
                    animatePincodeLayout();

                    // new Handler() binds to the current thread's looper, the main thread here, so
                    // the label is hidden on the UI thread after 2000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> mPincodeAttemptsLabel.setVisibility(View.GONE), 2000);
                }
            }
        }
    }


    /**
     * Hides both forms, so only the fingerprint offer dialog is visible while it waits for an
     * answer.
     */
    private void hideAllLayouts() {
        mOriginLoginLayout.setVisibility(View.GONE);
        mPincodeLoginLayout.setVisibility(View.GONE);
    }

    /**
     * Called once from onCreate; from then on both layouts exist and only their visibility
     * changes.
     */
    private void initLayouts() {
        initOriginLoginLayout();
        initPincodeLoginLayout();
    }

    private void showPincodeLoginLayout() {
        mOriginLoginLayout.setVisibility(View.GONE);
        mPincodeLoginLayout.setVisibility(View.VISIBLE);

    }

    private void showOriginLoginLayout() {
        mPincodeLoginLayout.setVisibility(View.GONE);
        mOriginLoginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the password form: the keyboard's Go action and the login button both call loginUser,
     * and one watcher on both fields hides the error label and restores the password line's colour
     * on any edit. The phone field starts as +7 with the caret after it, and PhoneNumberWatcher is
     * added before the error watcher, so it is called first on each edit.
     */
    private void initOriginLoginLayout() {
        mOriginLoginLayout = (RelativeLayout) findViewById(R.id.activity_login_origin);
        loginButton = (Button) findViewById(R.id.login_button);
        Button restoreButton = (Button) findViewById(R.id.login_restore_password);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        password.setFocusableInTouchMode(true);
        password.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_GO) {
                loginUser();
                return true;
            }
            return false;
        });

        mErrorTextView = (TextView) findViewById(R.id.error_label);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cS, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cS, int start, int before, int count) {
                mErrorTextView.setVisibility(View.GONE);
                password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                loginButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        phone.setText("+7");
        phone.setSelection(phone.getText().toString().length());

        phone.addTextChangedListener(new PhoneNumberWatcher());
        phone.setCustomSelectionActionModeCallback(new EditTextEmptyActionModeCallback());

        phone.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        View.OnClickListener listener = v -> loginUser();

        loginButton.setOnClickListener(listener);
        // A non-empty phone is saved before the recovery screen starts.
        restoreButton.setOnClickListener(v -> {
            if (!"".equals(phone.getText().toString())) {
                UrlHelper.savePhone(phone.getText().toString(), getApplicationContext());
            }
            startActivity(new Intent(this, RestorePasswordActivity.class));
        });
    }


    /**
     * Clears cached preferences and saves a non-empty phone before validating, so a number is
     * saved even when the password is missing. The login is sent only when both fields contain
     * non-whitespace text, and the untrimmed values are sent. Example: a phone of three spaces is
     * saved, fails the trimmed check and is reset to +7 and focused.
     */
    private void loginUser() {
        CacheUpdateHelper.forceClearCachePreferences(getApplicationContext());
        if (!"".equals(phone.getText().toString())) {
            UrlHelper.savePhone(phone.getText().toString(), getApplicationContext());
        }

        if ("".equals(phone.getText().toString().trim())) {
            phone.setText("+7");
            phone.setSelection(phone.getText().toString().length());
            phone.requestFocus();
            Toast.makeText(LoginActivity.this, "Номер телефона не может быть пустым!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(password.getText().toString().trim())) {
            password.setText("");
            password.requestFocus();
            Toast.makeText(LoginActivity.this, "Пароль не может быть пустым!", Toast.LENGTH_SHORT).show();
        } else {
            mProgress.show();
            mModel.login(phone.getText().toString(), password.getText().toString(), mCallback);
            mErrorTextView.setVisibility(View.GONE);
            password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);

            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Used at init for create mode; it hides the next button until the watcher sees 4 to 6
     * characters.
     */
    private void setCreatePincodeLayout() {
        mPincodeLoginHeader.setText(R.string.activity_login_pincode_header_create);
        mPincodeTextBelowLabel.setText(R.string.activity_login_under_pincode_text_create);
        mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
        mPincodeButton.setVisibility(View.INVISIBLE);
    }

    private void setInputPincodeLayout() {
        mPincodeLoginHeader.setText(R.string.activity_login_pincode_enter);
    }

    /**
     * Saves a non-empty phone, finishes this activity and then starts MainActivity with the intent
     * built by newIntent.
     */
    public void openMainActivity() {
        final Intent intent = MainActivity.newIntent(LoginActivity.this, 1);
        if (!"".equals(phone.getText().toString())) {
            UrlHelper.savePhone(phone.getText().toString(), getApplicationContext());
        }
        finish();
        startActivity(intent);
    }

    /**
     * Used when PIN setup follows a password login. Unlike setCreatePincodeLayout, it also hides
     * the forgot-PIN label and leaves the next button and the hint's text as they are.
     */
    public void setCreateNewPincodeLayout() {
        mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
        mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
        mPincodeLostLabel.setVisibility(View.GONE);
    }

    /**
     * Returns the app to the DEMO state: clears the request id through removeSmevRequestId, the
     * alarm and two sticky broadcasts, all PIN and fingerprint flags, and deletes clientInfo.srl
     * under the database path if it exists.
     */
    public void logoutUser() {
        UrlHelper.removeSmevRequestId(this);
        App.instance(AuthStateRepository.class).setState(AuthState.DEMO);
        AlarmManagerHelper.cancelAlarm(this);
        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
        mPincodeHelper.removeIsPincodeCreateNotComplete();
        mPincodeHelper.removeIsUserUsePincodeLogin();
        mPincodeHelper.removeIsUserUseFingerPrint();
        mPincodeHelper.removeWasShownFingerPrintWelcomeDialog();
        File file = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Shows the soft keyboard for view only if requestFocus succeeds.
     */
    public void showKeybord(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Builds the server settings panel: reveals it, fills it from ServerPreferences and wires the
     * default-server checkbox, the address and port fields, the expand header and the save button.
     * Each address change writes ServerPreferences first and then passes its url() to
     * UrlHelper.setServerUrlApi. defaultServer holds the stored use-custom-server flag, and the
     * checkbox shows its inverse.
     */
    private void initServerLayout() {
        @SuppressWarnings("unchecked")
        ServerPreferences serverPreferences = App.instance(ServerPreferences.class);
        (findViewById(R.id.login_server_layout)).setVisibility(View.VISIBLE);
        // Layout: аккордеон
        LinearLayout serverAccordionLayout = (LinearLayout) findViewById(R.id.serverAccordionLayout);
        ImageView serverAccordionImage = (ImageView) findViewById(R.id.serverAccordionImage);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);
        // Текстовые поля адреса и порта сервера
        EditText customURL = (EditText) findViewById(R.id.url);
        EditText customPort = (EditText) findViewById(R.id.port);
        // Текущий адрес сервера
        TextView currentAddress = (TextView) findViewById(R.id.currentAddress);
        // Использовать сервер по умолчанию
        final CheckBox defaultServerCheckbox = (CheckBox) findViewById(R.id.defaultSeverCheckbox);
        // Кнопка Сохранить
        final Button saveButton = (Button) findViewById(R.id.saveButton);
        // Установим текущий адрес
        currentAddress.setText(serverPreferences.url());
        // Используется ли свой сервер
        boolean defaultServer = false;
        // A null stored flag counts as false, so the checkbox starts checked and the fields stay
        // empty.
        if (serverPreferences.getUseCustomServer().get()!=null) {
            defaultServer = serverPreferences.getUseCustomServer().get();
        }
        defaultServerCheckbox.setChecked(!defaultServer); // isDefaultServer
        if (defaultServer) {
            String server = serverPreferences.getServer().get();
            String port = serverPreferences.getPort().get();
            UrlHelper.setServerUrlApi(serverPreferences.url());
            saveButton.setEnabled(true);
            customPort.setText(port);
            customURL.setText(server);
        } else saveButton.setEnabled(true);

        // Checking restores the default URL and greys out saving. Unchecking stores the current
        // field text as the custom server at once. currentAddress is refreshed either way.
        defaultServerCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                UrlHelper.setDefaultServerUrl();
                serverPreferences.getUseCustomServer().set(false);
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
            } else {

                String server = customURL.getText().toString();
                String port = customPort.getText().toString();
                serverPreferences.getUseCustomServer().set(true);
                serverPreferences.getServer().set(server);
                serverPreferences.getPort().set(port);
                UrlHelper.setServerUrlApi(serverPreferences.url());
                saveButton.setEnabled(true);
                saveButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
            }
            currentAddress.setText(serverPreferences.url());
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cS, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cS, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the fields re-enables saving only while a custom server is selected.
                if (!defaultServerCheckbox.isChecked()) {
                    saveButton.setEnabled(true);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));
                }

            }
        };

        customURL.addTextChangedListener(watcher);
        customPort.addTextChangedListener(watcher);

        serverAccordionLayout.setOnClickListener(view -> {
            if (isServerContentLayoutVisible) {
                contentLayout.setVisibility(View.GONE);
                isServerContentLayoutVisible = false;
                serverAccordionImage.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                isServerContentLayoutVisible = true;
                serverAccordionImage.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp);

            }
        });

        // Saving needs both fields to be non-empty. It writes them, updates UrlHelper and the
        // shown address, and unchecks the default box; setChecked fires the listener only when the
        // state changes, and if it does, the listener stores the same values again.
        saveButton.setOnClickListener(View -> {
            if (customURL.getText().length()!=0 && customPort.getText().length()!=0) {
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(getResources().getColor(R.color.color_white50));
                String server = customURL.getText().toString();
                String port = customPort.getText().toString();
                serverPreferences.getServer().set(server);
                serverPreferences.getPort().set(port);
                UrlHelper.setServerUrlApi(serverPreferences.url());
                currentAddress.setText(serverPreferences.url());
                defaultServerCheckbox.setChecked(false);
                Toast.makeText(this, R.string.server_settings_saved, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.server_settings_error, Toast.LENGTH_SHORT).show();
            }

        });
    }

}
