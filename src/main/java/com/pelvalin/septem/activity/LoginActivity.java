package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.appcompat.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.FingerprintAuthenticationDialogFragment;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fingerprintloginutils.CryptoUtils;
import com.pelvalin.septem.fingerprintloginutils.FingerprintUtils;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.CustomServerSettingsHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.helpers.phone.PhoneNumberWatcher;
import com.pelvalin.septem.model.AuthorizationModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.requests.DeviceInfo;
import com.pelvalin.septem.model.responses.LoginResponce;
import com.pelvalin.septem.periodic.AlarmManagerHelper;
import com.pelvalin.septem.pincodelogin.PincodeCryptoHelper;
import com.pelvalin.septem.pincodelogin.PincodeHelper;
import com.pelvalin.septem.push.FirebaseInstncIdService;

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

/**
 * Login screen with two modes. Password (origin) mode sends phone and password. Pincode mode
 * either creates a new pincode (enter it, then repeat it) or checks the stored one. Fingerprint
 * login can be offered on top of either mode.
 */
public class LoginActivity extends BaseActivity {
    // Константы, для сохранения различных данных в базе телефона
    private static final String PIN = "user_origin_login";
    /**
     * The same key reads the incoming extra in onCreate and passes the value on to IdeaActivity in
     * gotoAssetsActivity.
     */
    private static final String DEFERRED_DEEPLINK_IDEA_ISIN = "deferred_deeplink_idea_isin";
    // Ключи сохраненных полей телефона и пароля, для входа, который идет при пересоздании окна
    private static final String LOGIN_PHONE = "LOGIN_PHONE";
    private static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
    // Строка, которая содержит ISIN идеи. Заполняется , в случае, если мы регистрируемся через диплинк.
    private String mIdeaISIN = "";


    // Константы, определяющие режим работы окна логина
    private static final int LOGIN_MODE_ORIGIN = 1;
    /**
     * Stored in mLoginMode. onBackPressed and onException branch on it.
     */
    private static final int LOGIN_MODE_PINCODE = 2;

    // Константы, определяющие режим работы экрана пинкода (создание нового / вход)
    private static final int PINCODE_MODE_CREATE_NEW = 1;
    /**
     * Stored in mPincodeMode. The pincode TextWatcher uses it to pick between the confirm-new
     * check and the login check.
     */
    private static final int PINCODE_MODE_LOGIN = 2;

    // Константы, определяющие шаги в режиме создания нового пинкода
    private static final int PINCODE_STEP_ONE = 1;
    /**
     * Stored in mPincodeStep. Step one takes the first entry; step two compares the repeat against
     * it.
     */
    private static final int PINCODE_STEP_TWO = 2;

    //Константы, определяющие псевдонимы пароля и пинкода пользователя в AndroidKeyStore
    private static final String USER_PASSWORD_ALIAS="user_password_alias";
    /**
     * onResume goes to pincode login only when both keys are present in the default preferences;
     * otherwise it shows pincode creation.
     */
    private static final String USER_PINCODE_ALIAS="user_pincode_alias";


    // Модель авторизации
    private AuthorizationModel mModel = new AuthorizationModel(this);
    // Кнопка входа
    private Button loginButton = null;
    // Кнопка восстановления пароля
    private Button restorePasswordButton = null;
    // Слушатель клика на кнопке входа
    private View.OnClickListener mLoginBtnListener = null;
    // Поле вода телефона
    private EditText phone = null;
    // Поле ввода пароля
    private EditText password = null;
    // Обработчик изменения состояния процесса авторизации / регистрации
    private AbstractModelCallback<LoginResponce> mCallback = null;
    // Экран ожидания
    private Dialog mProgress = null;
    // Ярлык, для отображения ошибок
    private TextView mErrorTextView = null;
    //  Предназначен для файла преференсов (для пинкода)
    private SharedPreferences mPreferences;
    // Параметр, определяющий режим работы окна (авторизация / пинкод)
    private int mLoginMode = -1;
    //Параметр, указывающий на количество символов в пинкоде
    private int mPincodeLength = -1;
    // Параметр определяет, что при первом запуске уже был отображен EditText
    private boolean editTextWasRequestedOnFirstStart = false;
    // Информация о устройстве (для регистрации от фирбейз).
    private DeviceInfo mDeviceInfo = null;


    // Поле для определения режима работы окна входа (создание нового пинкода / аутентификация по пинкоду)
    private int mPincodeMode = PINCODE_MODE_LOGIN;

    // Лэйаут, который показывается при отсутствии соединения с сетью
    private RelativeLayout mNoNetworkLayout = null;

    // Диалог, который отображается при неудачной аутентификации по отпечатку пальца
    private AlertDialog mFingerprintAccessDialog = null;
    // Диалог, который предлагает пользователю задать пинкод
    private AlertDialog mPincodeWelcomeDialog = null;
    // Класс, предназначенный для взаимодействия с сенсором отпечатка пальца
    private FingerprintHelper mFingerprintHelper;
    // Компонент, для построения отдельных диалогов
    private AlertDialog.Builder mDialogBuilder;
    // Диалог, для взаимодействия с пользователем в случае, если мы пользуемся аутентификацией по отпечатку пальца
    public FingerprintAuthenticationDialogFragment mFingerprintAuthenticationDialog;
    // Счетчик попыток совершить аутентификацию по отпечатку пальца.
    public int authenticationAttempts = 0;
    // 3 лэйаута для управления разным представлением интерфейса
    private RelativeLayout mOriginLoginLayout = null;
    private RelativeLayout mPincodeLoginLayout = null;
    private RelativeLayout mYesNetworkCommonLoginLayout = null;

    private TextInputLayout mPincodeLayout = null;
    private EditText mPincode = null;
    private Button mPincodeButton = null;
    /**
     * Counts down by one for each wrong pincode and is reset to 9 in every onResume. Because the
     * value is read before the decrement, the first wrong entry shows 9 attempts left, the ninth
     * shows 1, and the tenth returns 0 and drops to password login.
     */
    private int mPincodeAtempts = 9;

    // Фаза создания нового пинкода: 1/2 или 2/2
    private int mPincodeStep = PINCODE_STEP_ONE;
    // Сохраненное значение первого ввода пинкода пользователем
    private String mPincodeFirstStepValue = "";

    //Ярлыки, которые показываются на экране ввода пинкода
    private TextView mPincodeLoginHeader = null;
    private TextView mPincodeTextBelowLabel = null;
    private TextView mPincodeLostLabel = null;
    private TextView mPincodeErrorLabel = null;
    private TextView mPincodeAttemptsLabel = null;

    // TextWatcher для пинкода
    private TextWatcher mPincodeWatcher = null;

    //Переменная для хранения данных о логине, сохраянем что бы вызвать ассет лист 
    private LoginResponce mLoginResponce = null;

    // Переменная для хранения пинкода пользователя (чтобы после введения сравнить с ней введеное значение)
    private String mSavedPin = "";
    // Флаг ошибки несовпадения пинкодов на втором шаге создания пинкода; сбрасывается при вводе нового значения.
    private boolean isPincodeStepTwoError = false;

    // Флаг ошибки ввода неверного пинкода при входе; сбрасывается при вводе нового значения.
    private boolean isPincodeStepLoginError = false;


    // Хелпер для хранения настроек входа по пинкоду и отпечатку пальца.
    private PincodeHelper mPincodeHelper;

    // Класс, предназначенный для шифрования пинкода и пароля.
    private PincodeCryptoHelper mPincodeCryptoHelper = null;

    // Флаг, что аутентификация по отпечатку пальца была отменена; сбрасывается после успешного входа.
    private boolean isUserCancelFingerprintAuth = false;

    // Переменная показывающая отказался ли пользователь от входа по пинкоду (нажал Назад).
    // Нужна для обработки кнопки Назад.
    boolean isUserRefusePincodeLogin = false;

    // Диалог, показывающийся с предложением использовать вход по отпечатку пальца.
    private AlertDialog mFingerprintWelcomeDialog = null;

    // Флаг, что диалог аутентификации по отпечатку пальца был показан. Нужен, чтобы закрывать его при потере сети
    // и показывать снова, когда сеть появится.
    private boolean isFingerprintAuthenticationDialogWasShown = false;
    // Флаг, что диалог аутентификации нужно показать в onResume (сеть появилась, когда активити не была видна).
    private boolean showFPAuthDialogWhenResume = false;

    // значок прогрессбара
    private ProgressBar mWaitConnectionProgressBar = null;

    // Элементы настроек сервера
    private ImageView mServerAccordionImage = null;
    private LinearLayout mServerAccordionLayout = null;
    private LinearLayout mServerLayout = null;
    private LinearLayout mServerContentLayout = null;
    private boolean isServerContentLayoutVisible = false;
    private EditText mServerUrlEt = null;
    private EditText mServerPortEt = null;
    private TextView mServerCurrentAddressTv = null;
    private Button mServerBtn = null;
    private RadioGroup mServerRadioGroup = null;
    private EditText mServerApiVersionEt = null;
    private EditText mServerApiSubversionEt = null;
    private CheckBox mServerCheckbox = null;
    private CustomServerSettingsHelper mCustomServerSettingsHelper = null;
    private  TextWatcher mCustomServerAddressFieldsWatcher = null;

    // Обработчик аутентификации по отпечатку пальца
    public class FingerprintHelper extends FingerprintManagerCompat.AuthenticationCallback implements FingerprintAuthenticationDialogFragment.FingerprintHelper, Parcelable {
        // определяем контекст приложения
        private Context mContext;

        /**
         * Dialog this helper animates and dismisses. It is fixed at construction, so a new helper
         * is built each time prepareSensor starts a scan.
         */
        private FingerprintAuthenticationDialogFragment mFPAD;

        // класс CancellationSignal, позволяющий выполнять отмену аутентификации
        public CancellationSignal mCancellationSignal;

        // передаем контекст
        FingerprintHelper(Context context, FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment) {
            mContext = context;
            mFPAD = fingerprintAuthenticationDialogFragment;
        }

        // стартуем аутентификация с помощью fingerprint
        void startAuth(FingerprintManagerCompat.CryptoObject cryptoObject) {
            // создаем переменную, которая выполнит ручную отмену авторизации
            mCancellationSignal = new CancellationSignal();
            // создаем FingerpintManagerCompat и запускаем аутентификацию
            FingerprintManagerCompat manager =
                    FingerprintManagerCompat.from(mContext);
            // Flags 0 and a null handler; with no handler the callbacks arrive on the main thread,
            // which lets them touch views and show toasts directly.
            manager.authenticate(cryptoObject, 0, mCancellationSignal, this, null);
        }

        // позволяем пользователю отменить аутентификацию
        public void userCancelFPAuth() {
            // если объект CancellationSignal существует, то вызываем его метод cancel ()
            // и обнуляем его
            if (mCancellationSignal != null) {
                // Cleared after cancelling, so a second call does nothing. The flag set below
                // keeps onResume from starting fingerprint auth again until a successful login
                // resets it.
                mCancellationSignal.cancel();
                mCancellationSignal = null;
            }
            // Запоминаем, что аутентификация была отменена.
            isUserCancelFingerprintAuth = true;
        }

        /**
         * Pops the keyboard only for pincode users; focus is requested in every case.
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
         * Unlike userCancelFPAuth, this keeps the signal reference and leaves
         * isUserCancelFingerprintAuth unchanged, so onResume may start fingerprint auth again.
         */
        public void cancel() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }

        // переопределяем стандартные методы CallBack
        // при ошибке аутентификации показываем сообщение
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Also fires after a cancel through the signal, so cancelling from onPause or onStop
            // can show this toast.
            Toast.makeText(mContext, errString, Toast.LENGTH_SHORT).show();
        }

        // если не удалось распознать отпечаток
        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // A help event counts as an attempt, just like a failed one. Both callbacks share
            // authenticationAttempts.
            mFPAD.showInputPasswordButton();
            mFPAD.animateFingerprintAuthenticationDialog();
            int outcome = LoginActivity.this.increaseAuthenticationAttempts();
            // On the third counted attempt the error dialog replaces the toast, and the running
            // scan is cancelled.
            if (outcome == 3) {
                LoginActivity.this.showAuthenticationErrorDialog();
                mFPAD.dismiss();
                if (mFingerprintHelper != null) {
                    mFingerprintHelper.cancel();
                }
            } else {
                Toast.makeText(mContext, "Не удалось считать отпечаток. Попробуйте еще раз.", Toast.LENGTH_SHORT).show();
            }
        }

        // если аутентификация пройдена, расшифровываем пароль и выполняем вход
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            // Декодим пароль, который был получен предыдущей фазой авторизации.
            Cipher cipher = result.getCryptoObject().getCipher();
            // Берем зашифрованный пароль из преференсов
            String encodedPassword = mPreferences.getString(PIN, null);
            // Декодим его в pass (password после декодировки).
            String pass = CryptoUtils.decode(encodedPassword, cipher);
            // An empty result from the preference copy falls back to the password kept in
            // AndroidKeyStore. An exception there closes the dialog without sending a login.
            if ("".equals(pass)) {
                try {
                    pass = mPincodeHelper.getUserPasswordDecrypted();
                } catch (KeyStoreException
                        | InvalidKeyException
                        | NoSuchPaddingException
                        | UnrecoverableEntryException
                        | InvalidAlgorithmParameterException
                        | NoSuchProviderException
                        | NoSuchAlgorithmException
                        | CertificateException
                        | IOException
                        | IllegalBlockSizeException
                        | BadPaddingException e) {
                    e.printStackTrace();
                    mFPAD.dismiss();
                    return;
                }
            }
            // The dialog is dismissed before the progress dialog is shown, so the two never
            // overlap on screen.
            mFPAD.dismiss();
            // закрываем экран аутентификации, когда произошла удачная попытка
            mProgress.show();
            // The phone comes from the saved value, not the field. Fingerprint login can start
            // before the user has typed anything.
            mModel.login(UrlHelper.getPhone(LoginActivity.this.getApplicationContext()), pass, mDeviceInfo, mCallback);
        }

        // если аутентификация не выполнена, показываем сообщение и ждем дальше
        @Override
        public void onAuthenticationFailed() {
            // Same counting as onAuthenticationHelp. Failed and help events together reach the
            // limit of 3.
            int outcome = LoginActivity.this.increaseAuthenticationAttempts();
            if (outcome == 3) {
                LoginActivity.this.showAuthenticationErrorDialog();
                mFPAD.dismiss();
                if (mFingerprintHelper != null) {
                    mFingerprintHelper.cancel();
                }
            } else {
                Toast.makeText(mContext, "Не удалось авторизоваться по отпечатку пальца. Попробуйте еще раз.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The parcel carries no data. An instance built here has null context, dialog and signal,
         * and must not be used to start or handle auth.
         */
        protected FingerprintHelper(Parcel in) {
        }

        /**
         * Instance field, not the static CREATOR the platform looks up for unparceling. Only the
         * Serializable path is used, in showFingerprintAuthDialogAndStartAuthentication.
         */
        public final Parcelable.Creator<FingerprintHelper> CREATOR = new Parcelable.Creator<FingerprintHelper>() {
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

        /**
         * Writes nothing, matching the empty Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Nothing, because we need only this object with builded flow, anything helpful
            // was stored in paramaters
        }
    }

    // метод показа экрана аутентификации
    public void showFingerprintAuthDialogAndStartAuthentication(){
        // Must run first: it creates mFingerprintHelper and starts the scan. The helper is then
        // passed to the dialog. If the sensor is not ready, the field keeps its previous value,
        // possibly null, and the dialog is still shown.
        prepareSensor();
        Bundle args = new Bundle();
        // The key must match what the dialog fragment reads from its arguments.
        args.putSerializable("mFingerprintHelper", mFingerprintHelper);
        mFingerprintAuthenticationDialog.setArguments(args);
        // Not cancelable, so the dialog can only close through its own buttons or through code in
        // this activity.
        mFingerprintAuthenticationDialog.setCancelable(false);
        mFingerprintAuthenticationDialog.show(getFragmentManager(), "mFingerprintAuthenticationDialog");
        // Записываем, что диалог был показан
        isFingerprintAuthenticationDialogWasShown = true;
    }

    // Метод Инициализации AlertDialog для работы с пальцем
    private void showFingerPrintWelcomeDialog(final LoginResponce loginResponce) {
        // mDialogBuilder is shared with the pincode welcome and error dialogs. Every setter here
        // changes the builder for later dialogs as well.
        mDialogBuilder.setMessage("Использовать для входа отпечаток пальца?");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton(
                "Использовать",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
                        //Если пользователь нажимает на кнопку, то мы сохраняем в переменнную о том что он уже видел диалог
                        //вход по отпечатку пальца и переменную о том что он пользуется входом по отпечатку.
                        mPincodeHelper.setWasShownFingerPrintWelcomeDialog();
                        // Both flags are written before the password is saved, so they hold even
                        // if saving the password throws.
                        mPincodeHelper.saveIsUserUseFingerPrint();
                        // Если пользователь пользуется входом по пинкоду, то пароль для входа мы получаем
                        // дешифровкой пароля из keyStore. Иначе сохраняем пароль, введенный в поле пароля.
                        if (mPincodeHelper.isUserUsePincodeLogin()) {
                            // A pincode user may have an empty password field, so the password
                            // comes back from AndroidKeyStore and is stored for fingerprint use.
                            try {
                                savePin(mPincodeHelper.getUserPasswordDecrypted());
                            } catch (KeyStoreException
                                    | InvalidKeyException
                                    | NoSuchPaddingException
                                    | UnrecoverableEntryException
                                    | InvalidAlgorithmParameterException
                                    | NoSuchProviderException
                                    | NoSuchAlgorithmException
                                    | CertificateException
                                    | IOException
                                    | IllegalBlockSizeException
                                    | BadPaddingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Password-mode users: the text in the password field is stored, and
                            // an empty field stores nothing.
                            prepareLogin();
                        }
                        // Переходит в главную активити если на диалог был получен ответ и метод входа был сохранен.
                        gotoAssetsActivity(loginResponce);
                    }
                }
        );
        mDialogBuilder.setNegativeButton(
                "Отмена",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining still saves the typed password and marks the offer as shown,
                        // so the dialog is not offered again.
                        dialog.dismiss();
                        // Сохраняем пароль, введенный в поле пароля
                        prepareLogin();
                        //Сохраняем в переменнную о том что он уже видел диалог
                        //вход по отпечатку пальца.
                        mPincodeHelper.setWasShownFingerPrintWelcomeDialog();
                        // Переходит в главную активити если на диалог был получен ответ.
                        gotoAssetsActivity(loginResponce);
                        // Runs after gotoAssetsActivity. finish() and startActivity do not return
                        // early, so this flag is still cleared.
                        mPincodeHelper.removeIsUserUseFingerPrint();
                    }
                }
        );
        mFingerprintWelcomeDialog = mDialogBuilder.create();
        mFingerprintWelcomeDialog.show();
    }

    // Метод инициализации AlertDialog об ошибках при авторизации
    private void showAuthenticationErrorDialog() {
        // Sets a title on the shared builder; dialogs built later from mDialogBuilder keep it
        // unless they set their own.
        mDialogBuilder.setTitle("Ошибка входа");
        mDialogBuilder.setMessage("Не удалось выполнить вход с использованием сканера отпечатка пальца");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton(
                "ОК",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Stops any scan still running when the user acknowledges the error.
                        if (mFingerprintHelper != null) {
                            mFingerprintHelper.cancel();
                        }
                    }
                }
        );
        mFingerprintAccessDialog = mDialogBuilder.create();
        mFingerprintAccessDialog.show();
    }

    /**
     * Pre-increment: the first failed or help event returns 1, and the third returns 3.
     */
    public int increaseAuthenticationAttempts() {
        return ++authenticationAttempts;
    }

    /**
     * Shown after a successful password login when a pincode has to be created. The only button
     * moves focus and the keyboard to the pincode field.
     */
    public void showPincodeWelcomeDialog() {
        mDialogBuilder.setTitle("Здравствуйте!");
        mDialogBuilder.setMessage("В целях повышения безопасности доступа к личным данным, просим Вас задать PIN-код для авторизации в приложении");
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.setPositiveButton(
                "Задать PIN-код",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Focus leaves the password field first; otherwise requestFocus on the
                        // pincode can leave the keyboard attached to the password.
                        password.clearFocus();
                        showKeybord(mPincode);
                        // Переводим фокус на пинкод и показываем клавиатуру
                        if (mPincode.requestFocus()) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }

                    }
                }
        );
        mPincodeWelcomeDialog = mDialogBuilder.create();
        mPincodeWelcomeDialog.show();
    }

    /**
     * Returns the count before decrementing, so a return of 0 means the 10th wrong entry after a
     * reset to 9.
     */
    public int getPincodeAttemptsAndDescrease() {
        int attempts = mPincodeAtempts;
        mPincodeAtempts--;
        return attempts;
    }

    public void animatePincodeLayout() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPincodeLayout.startAnimation(shake);
    }


    /**
     * The keyboard is requested only if the view actually took focus.
     */
    public void showKeybord(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    // Всячические вьюшки, для инициализации лэйаута входа по пинкоду
    private void initPincodeLoginLayout() {
        // Runs once, from onCreate via initLayouts. At that moment mPincodeMode still holds its
        // initial PINCODE_MODE_LOGIN, so the input-pincode branch below is the one that runs here;
        // the create texts are applied later by setCreateNewPincodeLayout.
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
        mPincode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posted so the keyboard request runs after the focus change has been handled. It
                // fires on focus loss as well as gain.
                mPincode.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mPincode, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // "Lost pincode": switch to password login and reset the red underline and labels left
        // over from failed attempts.
        mPincodeLostLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOriginLoginLayout();
                mPincodeAttemptsLabel.setVisibility(View.GONE);
                mPincodeErrorLabel.setVisibility(View.GONE);
                mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);

                // Переходим сразу на шаг 1 из шага входа (2)
                mLoginMode = LOGIN_MODE_ORIGIN;
                // These two flags stop onCreate from opening the pincode screen and stop onResume
                // from starting fingerprint auth. After the next successful password login,
                // pincode creation starts again.
                mPincodeHelper.saveIsUserForgetPincode();
                mPincodeHelper.saveIsPincodeCreateNotComplete();
                mLoginMode = LOGIN_MODE_ORIGIN; //Переводим в режим ввода пароля.
                mPincodeStep = PINCODE_MODE_CREATE_NEW;
                mPincodeMode = PINCODE_STEP_ONE;
                // Focus and keyboard move to the password, since the phone is normally already
                // filled in.
                if (password.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                showKeybord(password);
            }
        });


        // Enter on key-down during step one does the same as the pincode button. Returning false
        // lets the key event continue to the field.
        mPincode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if ((keyEvent.getAction() != KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER) &&
                        (mPincodeStep == PINCODE_STEP_ONE)) {
                    // The first entry and its length are kept. Step two checks the repeat as soon
                    // as it reaches this same length, without any button.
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

                // Not consumed, so default key handling still runs.
                return false;
            }
        });

        // The button is visible only while step one holds 4 to 6 digits; see onTextChanged.
        // Tapping it moves to step two just as Enter does.
        mPincodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    if (mPincodeStep == PINCODE_STEP_ONE) {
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
                }
            }
        });

        // Create mode hides the "lost pincode" link, because there is no stored pincode to forget.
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

        // The watcher drives both pincode flows. onTextChanged only resets errors and the button;
        // afterTextChanged runs the checks once the expected length is reached.
        mPincodeWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPincodeMode == PINCODE_MODE_CREATE_NEW) {
                    if (mPincodeStep == PINCODE_STEP_ONE) {
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                        mPincodeErrorLabel.setVisibility(View.GONE);
                        // The button shows for lengths 4, 5 and 6 only. For example, "123" hides
                        // it and "1234" shows it.
                        if (charSequence.length() > 3 && charSequence.length() < 7) {
                            mPincodeButton.setVisibility(View.VISIBLE);
                        } else {
                            mPincodeButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (mPincodeStep == PINCODE_STEP_TWO) {
                        // The mismatch error clears on the first new digit. Clearing the field to
                        // "" after a mismatch leaves the error visible, because the length is then
                        // 0.
                        if (isPincodeStepTwoError && charSequence.length() > 0) {
                            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                            mPincodeErrorLabel.setVisibility(View.GONE);
                            isPincodeStepTwoError = false;
                        }
                    }
                } else if (mPincodeMode == PINCODE_MODE_LOGIN) {
                    // requestFocus is part of the condition, so it is also called whenever the
                    // first two checks pass.
                    if (isPincodeStepLoginError && charSequence.length() > 0 && mPincode.requestFocus()) {
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                        mPincodeErrorLabel.setVisibility(View.GONE);
                        isPincodeStepLoginError = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Also fires for programmatic setText("") calls; length 0 only matches a stored
                // length of 0.
                int currentTextLength = mPincode.getText().length();
                // Проверяем вообще в каком режиме работает
                // Если не логин, а создание пинкода / активация
                if ((mPincodeMode == PINCODE_MODE_CREATE_NEW) && (mPincodeStep == PINCODE_STEP_TWO) &&
                        (currentTextLength == mPincodeLength)) {
                    // The keyboard is hidden before comparing, so no extra digits go in while the
                    // result is handled.
                    mPincode.clearFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Example: step one was "4821", so mPincodeLength is 4, and typing the fourth
                    // digit of the repeat triggers this comparison.
                    final String s = mPincode.getText().toString();
                    // Проверяем пинкоды
                    if (s.equals(mPincodeFirstStepValue)) {
                        if (mPincode.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
                        }
                        // The pincode is written to AndroidKeyStore before the flags below mark
                        // pincode login as active.
                        try {
                            mPincodeHelper.saveUserPincodeEncrypted(s);
                        } catch (KeyStoreException
                                | InvalidKeyException
                                | NoSuchPaddingException
                                | UnrecoverableEntryException
                                | InvalidAlgorithmParameterException
                                | NoSuchProviderException
                                | NoSuchAlgorithmException
                                | CertificateException
                                | IOException
                                | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Снимаем флаги незавершенного создания и смены пинкода.
                        mPincodeHelper.removeIsPincodeCreateNotComplete();
                        // Clears the change-pincode flag too, so onStart and onResume stop forcing
                        // password mode.
                        mPincodeHelper.removeUserInitChangePincode();
                        // Сохраняем длину пинкода пользователя
                        mPincodeHelper.saveUserPincodeLenght(s.length());
                        // Сохраняем что пользователь пользуется входом по пинкоду
                        mPincodeHelper.saveIsUserUsePincodeLogin();
                        // Also clears the forgot flag, so onCreate opens pincode login next time.
                        mPincodeHelper.removeIsUserForgetPincode();
                        // Если устройство поддерживает вход по отпечатку пальца
                        if (FingerprintUtils.checkFingerprintCompatibility(getApplicationContext()) &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Fingerprint is offered at most once, and only if it is not already
                            // enabled. Otherwise the flow goes straight on.
                            if (!mPincodeHelper.wasShownFingerPrintWelcomeDialog() && !mPincodeHelper.isUserUseFingerPrint()) {
                                hideAllLayouts();
                                showFingerPrintWelcomeDialog(mLoginResponce);
                            } else {
                                gotoAssetsActivity(mLoginResponce);
                            }
                        } else {
                            gotoAssetsActivity(mLoginResponce);
                        }
                    } else {
                        // Flag set before the field is cleared. The empty-text change that follows
                        // cannot reset it, because the reset needs at least one character.
                        isPincodeStepTwoError = true;
                        mPincodeErrorLabel.setText(getResources().getString(R.string.activity_login_pincode_pincodes_not_matched));
                        mPincodeErrorLabel.setVisibility(View.VISIBLE);
                        mPincode.setText("");
                        mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                        animatePincodeLayout();
                    }
                } else if ((mPincodeMode == PINCODE_MODE_LOGIN) && (currentTextLength == mPincodeLength)) {
                    // An empty mSavedPin means it is not loaded yet. The stored pincode is
                    // decrypted on the first full-length entry and cached for later attempts.
                    if ("".equals(mSavedPin)) {
                        try {
                            mSavedPin = mPincodeHelper.getUserPincodeDecrypted();
                        } catch (KeyStoreException
                                | InvalidKeyException
                                | NoSuchPaddingException
                                | UnrecoverableEntryException
                                | InvalidAlgorithmParameterException
                                | NoSuchProviderException
                                | NoSuchAlgorithmException
                                | CertificateException
                                | IOException
                                | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                        }
                    }
                    // Comparison is exact string equality with the cached pincode.
                    final String s = mPincode.getText().toString();
                    // Проверяем пинкоды
                    if (s.equals(mSavedPin)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mPincode.getWindowToken(), 0);
                        //выполнить вход с паролем из AndroidKeyStore
                        String pass = "";
                        // Снимаем флаг смены пинкода
                        if (mPincodeHelper.isUserInitChangePincode()){
                            // A correct pincode ends any pending pincode change.
                            mPincodeHelper.removeUserInitChangePincode();
                        }
                        try {
                            pass = mPincodeHelper.getUserPasswordDecrypted();
                        } catch (KeyStoreException
                                | InvalidKeyException
                                | NoSuchPaddingException
                                | UnrecoverableEntryException
                                | InvalidAlgorithmParameterException
                                | NoSuchProviderException
                                | NoSuchAlgorithmException
                                | CertificateException
                                | IOException
                                | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                            return;
                        }
                        final String finalDecoded = pass;
                        // Progress is shown before the request, so the user sees that login is
                        // under way.
                        mProgress.show();
                        // The phone comes from saved settings; the password is the one decrypted
                        // from AndroidKeyStore.
                        mModel.login(UrlHelper.getPhone(LoginActivity.this), finalDecoded, mDeviceInfo, mCallback);
                    } else {
                        // Example: after a resume the first miss returns 9, and the tenth returns
                        // 0.
                        int attempts = getPincodeAttemptsAndDescrease();
                        if (attempts == 0) {
                            // Out of attempts: pincode login is turned off and a pincode change is
                            // marked, so onStart and onResume keep the user on password login
                            // until a new pincode is created.
                            mPincode.setText("");    
                            mPincodeHelper.removeIsUserUsePincodeLogin();
                            mPincodeHelper.saveUserInitChangePincode();
                            showOriginLoginLayout();

                        } else {
                            // This flag lets the next typed digit clear the red state; see
                            // onTextChanged.
                            isPincodeStepLoginError = true;
                            mPincodeErrorLabel.setText(getResources().getString
                                    (R.string.activity_login_error_entering_pincode_hint));
                            String attemptsString = getResources().getString
                                    (R.string.activity_login_pincode_attempts_left) + String.valueOf(attempts);
                            mPincodeAttemptsLabel.setText(attemptsString);
                            mPincodeErrorLabel.setVisibility(View.VISIBLE);
                            mPincodeAttemptsLabel.setVisibility(View.VISIBLE);
                            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                            mPincode.setText("");
                            animatePincodeLayout();

                            // Only the attempts counter disappears after 2000 ms. The error label
                            // and red underline stay until the next digit.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPincodeAttemptsLabel.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                    }
                }
            }
        };
        // Added after the initial texts are set, so the setup above does not trigger the watcher.
        mPincode.addTextChangedListener(mPincodeWatcher);
    }

    /**
     * Used while the fingerprint offer is shown, so neither form shows behind it.
     */
    private void hideAllLayouts(){
        mOriginLoginLayout.setVisibility(View.GONE);
        mPincodeLoginLayout.setVisibility(View.GONE);
    }

    private void initLayouts() {
        initOriginLoginLayout();
        initPincodeLoginLayout();
    }

    /**
     * The two form layouts are mutually exclusive; each show method hides the other one.
     */
    private void showPincodeLoginLayout() {
        mOriginLoginLayout.setVisibility(View.GONE);
        mPincodeLoginLayout.setVisibility(View.VISIBLE);
    }

    private void showOriginLoginLayout() {
        mPincodeLoginLayout.setVisibility(View.GONE);
        mOriginLoginLayout.setVisibility(View.VISIBLE);
    }

    private void initOriginLoginLayout() {
        mOriginLoginLayout = (RelativeLayout) findViewById(R.id.activity_login_origin_l);
        loginButton = (Button) findViewById(R.id.login_button);
        restorePasswordButton = (Button) findViewById(R.id.login_restore_password);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        password.setFocusableInTouchMode(true);
        // Enter on key-down submits the form. Returning false keeps default handling.
        password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if((keyEvent.getAction() != KeyEvent.ACTION_UP) && (i == KeyEvent.KEYCODE_ENTER)) {
                    loginUser();
                }
                return false;
            }
        });
        mErrorTextView = (TextView) findViewById(R.id.error_label);
        // A shared watcher for phone and password. Any edit hides the error label, resets the
        // underline and makes sure the login button is visible.
        TextWatcher tw = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mErrorTextView.setVisibility(View.GONE);
                password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                loginButton.setVisibility(View.VISIBLE);
            }
        };

        // Prefilled with the "+7" prefix, with the cursor placed after it.
        phone.setText("+7");
        phone.setSelection(phone.getText().toString().length());
        // Formatting watcher is added before the error-reset watcher, so it sees each edit first.
        phone.addTextChangedListener(new PhoneNumberWatcher());
        phone.setCustomSelectionActionModeCallback(
                new EditTextEmptyActionModeCallback());
        phone.addTextChangedListener(tw);
        password.addTextChangedListener(tw);
        mLoginBtnListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginUser();
            }
        };

        loginButton.setOnClickListener(mLoginBtnListener);

        // Opens RegistrationPhoneActivity with operation_type 1, after saving the typed phone.
        restorePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty phone is saved first, so the next screen can read it.
                if(!"".equals(phone.getText().toString())) {
                    UrlHelper.savePhone(phone.getText().toString(), LoginActivity.this);
                }
                Intent intent = new Intent(LoginActivity.this, RegistrationPhoneActivity.class);
                intent.putExtra("operation_type", 1);
                startActivity(intent);
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.RESTORE_PASSWORD_BTN_TAPPED_EP);
            }
        });
    }

    // слушатель нажатия на кнопку старта авторизации
    private void loginUser() {
        // Если пользователь начал вход по паролю, то флаг, который характеризует пользователя
        // как забывшего пинкод, нужно снять.
        if (mPincodeHelper.isUserForgetPincode())
            mPincodeHelper.removeIsUserForgetPincode();
        if(!"".equals(phone.getText().toString())) {
            UrlHelper.savePhone(phone.getText().toString(), LoginActivity.this);
        }
        // Trimmed-empty phone or password blocks the request and returns focus to that field; the
        // phone field gets its "+7" prefix back.
        if("".equals(phone.getText().toString().trim())) {
            phone.setText("+7");
            phone.setSelection(phone.getText().toString().length());
            phone.requestFocus();
            Toast.makeText(this, "Номер телефона не может быть пустым!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(password.getText().toString().trim())) {
            password.setText("");
            password.requestFocus();
            Toast.makeText(this, "Пароль не может быть пустым!", Toast.LENGTH_SHORT).show();
        } else{
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.LOGIN_BTN_TAPPED_EP);
            // Progress shows before the request is sent. The form reset and keyboard hiding below
            // run right after sending.
            mProgress.show();
            // The phone is sent exactly as the field shows it, formatting included.
            mModel.login(phone.getText().toString(), password.getText().toString(), mDeviceInfo, mCallback);
            mErrorTextView.setVisibility(View.GONE);
            password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
            // Whichever view has focus loses the keyboard; with no focused view, nothing is done.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Texts for step one of pincode creation. The button stays hidden until a valid length is
     * typed.
     */
    private void setCreatePincodeLayout() {
        mPincodeLoginHeader.setText(R.string.activity_login_pincode_header_create);
        mPincodeTextBelowLabel.setText(R.string.activity_login_under_pincode_text_create);
        mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
        mPincodeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the header changes. The caller hides the button and the helper text.
     */
    private void setInputPincodeLayout() {
        mPincodeLoginHeader.setText(R.string.activity_login_pincode_enter);
    }

    /**
     * Leaves the login screen once login is finished. A non-empty mIdeaISIN opens that idea;
     * otherwise the assets list opens on tab 1.
     */
    public void gotoAssetsActivity(LoginResponce loginResponce) {
        Intent intent;

        // Если пользователь пришел через диплинк, то мы открываем страницу идеи,
        // иначе переходим в список активов
        if(!"".equals(mIdeaISIN)) {
            intent = new Intent(LoginActivity.this, IdeaActivity.class);
            intent.putExtra(DEFERRED_DEEPLINK_IDEA_ISIN, mIdeaISIN);
        } else {
            intent = new Intent(LoginActivity.this, AssetsActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing task, so Back from the assets screen
            // cannot return here. The idea path keeps the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("active_tab", 1);
        }
        // loginResponce must not be null here. Its key is saved before the next screen starts.
        UrlHelper.saveKey(loginResponce.key, LoginActivity.this);
        UrlHelper.saveOrigin(0, LoginActivity.this);
        // Сохраняем телефон
        if(!"".equals(phone.getText().toString())) {
            UrlHelper.savePhone(phone.getText().toString(), LoginActivity.this);
        }
        // Saves the user's mode and reports it to analytics.
        UrlHelper.saveUserRealMode(getApplicationContext());
        AppAnalyticsHelper.setUserMode(getApplicationContext());
        // Уходим на экран активов
        finish();
        // finish() only schedules the close, so startActivity below still runs.
        startActivity(intent);
    }

    /**
     * Used when pincode creation starts after a password login. The "lost pincode" link is hidden
     * because no pincode exists yet.
     */
    public void setCreateNewPincodeLayout() {
        mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
        mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
        mPincodeLostLabel.setVisibility(View.GONE);
    }

    /**
     * Clears the stored session: key removed, origin 1, client id -1, the request id, the periodic
     * alarm, two sticky broadcasts and the saved client file. onStart and onCreate repeat the same
     * steps, so keep all three in step.
     */
    public void logoutUser() {
        UrlHelper.removeKey(this);
        UrlHelper.saveOrigin(1, this);
        UrlHelper.saveClientId(-1, this);
        UrlHelper.removeSmevRequestId(this);
        AlarmManagerHelper.cancelAlarm(this);
        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
        removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
        File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
        if (newClientRequestFile.exists()) {
            newClientRequestFile.delete();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // При отключении входа по пинкоду или смене пинкода возвращаемся к входу по паролю
        if (getIntent().hasExtra("remove_pincode_login") || mPincodeHelper.isUserInitChangePincode()) {
            // Disabling or changing the pincode forces password mode and clears the session the
            // same way logoutUser does.
            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeHelper.removeIsUserUsePincodeLogin();
            showOriginLoginLayout();
            UrlHelper.removeKey(this);
            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
            UrlHelper.removeSmevRequestId(this);
            AlarmManagerHelper.cancelAlarm(this);
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
            File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
            if (newClientRequestFile.exists()) {
                newClientRequestFile.delete();
            }
        }
        if (mLoginMode == LOGIN_MODE_ORIGIN) {
            // Runs once per instance. onStart comes before onResume, so in password mode this
            // block normally sets the focus, and the copy in onResume sees the flag and skips.
            if (!editTextWasRequestedOnFirstStart) {
                editTextWasRequestedOnFirstStart = true;
                // Если телефон уже сохранен, подставляем его и переводим фокус на пароль
                String phoneNumber = UrlHelper.getPhone(this);
                // A saved phone is filled in formatted, and focus goes to the password. With no
                // saved phone, focus goes to the phone field.
                if (!phoneNumber.isEmpty()) {
                    if (password.requestFocus()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    phone.setText(PhoneNumberFormatter.getFormatPhoneNumber(phoneNumber));
                    phone.setSelection(phone.getText().toString().length());
                } else if (phone.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        } else if (mLoginMode == LOGIN_MODE_PINCODE) {
            // При входе по отпечатку пальца клавиатуру не показываем
            if (!mPincodeHelper.isUserUseFingerPrint()) {
                // No fingerprint: focus the pincode and show the keyboard. With fingerprint, the
                // keyboard is hidden so it does not cover the dialog.
                if (mPincode.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            } else {
                mPincode.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back with the disable-pincode extra logs out and returns to the splash screen. No return
        // follows, so the mode handling below still runs.
        if (getIntent().hasExtra("remove_pincode_login")) {
            logoutUser();
            Intent intent = new Intent(LoginActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }
        // Определяем о чем идет речь
        if (mLoginMode == LOGIN_MODE_ORIGIN) {
            // Мы работаем с базовой авторизацией (логин / пароль) и
            // находемся на 1 шаге создания пинкода
            if (mPincodeMode == PINCODE_MODE_CREATE_NEW && mPincodeStep == PINCODE_STEP_ONE) {
                // Если пользователь забыл пинкод
                if (mPincodeHelper.isUserForgetPincode()) {
                    // A user who forgot the pincode leaves the screen with a single Back on step
                    // one.
                    super.onBackPressed();
                }
                // Проверяем, отказался ли пользователь вводить пинкод
                if (isUserRefusePincodeLogin) {
                    // The flag is set when Back left pincode login. The second Back press then
                    // closes the activity, and the flag is reset first.
                    isUserRefusePincodeLogin = false;
                    super.onBackPressed();
                }
            }
            // Если мы на шаге два создания нового пинкода
            else if (mPincodeMode == PINCODE_MODE_CREATE_NEW && mPincodeStep == PINCODE_STEP_TWO) {
                // Очищаем поле пинкода
                mPincode.setText("");
                // Back on step two goes back to step one instead of leaving: the first entry is
                // dropped and the step one texts come back.
                if (mPincode.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
                // Устанавливаем первый шаг
                mPincodeStep = 1;
                // Возвращаем надписи первого шага и сбрасываем ошибку
                mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
                mPincodeTextBelowLabel.setText(getResources().getString(R.string.activity_login_under_pincode_text_create));
                mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
                mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
                mPincodeErrorLabel.setVisibility(View.GONE);
            } else {
                // Any other password-mode state uses the default Back.
                super.onBackPressed();
            }
        } else if (mLoginMode == LOGIN_MODE_PINCODE) {
            // Переходим на базовый режим авторизации
            // и очищаем поле пинкода
            mPincode.setText("");
            // Back from pincode login ends the session and switches to the password form in
            // create-new mode. The next Back then closes the screen through
            // isUserRefusePincodeLogin.
            mPincodeStep = PINCODE_STEP_ONE;
            mPincodeMode = PINCODE_MODE_CREATE_NEW;
            mLoginMode = LOGIN_MODE_ORIGIN;
            // Возвращаем надписи первого шага и сбрасываем ошибку
            mPincodeLoginHeader.setText(getResources().getString(R.string.activity_login_pincode_header_create));
            mPincodeTextBelowLabel.setText(getResources().getString(R.string.activity_login_under_pincode_text_create));
            mPincodeTextBelowLabel.setVisibility(View.VISIBLE);
            mPincode.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_edittext_line), PorterDuff.Mode.SRC_ATOP);
            mPincodeErrorLabel.setVisibility(View.GONE);
            logoutUser();
            // This flag is cleared in onResume once the password form is shown.
            mPincodeHelper.saveIsUserCancelPincodeAndFingerprintAuthorization();
            showOriginLoginLayout();
            showKeybord(password);
            isUserRefusePincodeLogin = true;
        }
    }

    // при переходе с активити в любое другое состояние
    @Override
    protected void onPause() {
        // Cleared first, so networkAvailable defers the fingerprint dialog to onResume while
        // paused.
        isLoginActivityVisible = false;
        // Stops the sensor scan while not in the foreground.
        if (mFingerprintHelper != null) {
            mFingerprintHelper.cancel();
        }
        // May be null only if pause comes before onCreate creates the dialog.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onPause();
    }

    // при восстановлении активити
    @Override
    protected void onResume() {
        super.onResume();
        isLoginActivityVisible = true;
        // Set by networkAvailable when the network came back while this screen was hidden. It is
        // cleared right after, so the dialog is shown once.
        if (showFPAuthDialogWhenResume) {
            showFingerprintAuthDialogAndStartAuthentication();
        }
        showFPAuthDialogWhenResume = false;

        //Если пользователь не пользуется входом по пинкоду, то мы помечаем что процесс создания пинкода не закончен
        if (!mPincodeHelper.isUserUsePincodeLogin()) {
            // Without active pincode login, creation is marked incomplete; that flag keeps the
            // fingerprint auto-start below from running.
            mPincodeHelper.saveIsPincodeCreateNotComplete();
        }
        // Однократно при первом показе экрана подставляем телефон и переводим фокус
        if (!editTextWasRequestedOnFirstStart) {
            // The same one-time focus setup as in onStart, for when onStart skipped it.
            editTextWasRequestedOnFirstStart = true;
            // Если телефон уже сохранен, подставляем его и переводим фокус на пароль
            String phoneNumber = UrlHelper.getPhone(this);
            if (!phoneNumber.isEmpty()) {
                if (password.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }

                phone.setText(PhoneNumberFormatter.getFormatPhoneNumber(phoneNumber));
                phone.setSelection(phone.getText().toString().length());

            } else {
                if (phone.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        }
        // Every return to the screen gives 9 fresh pincode attempts.
        mPincodeAtempts = 9;

        // Pincode screen if pincode login is active, or if the mode is not password and no pincode
        // change is pending; otherwise the password form.
        if ((mLoginMode != LOGIN_MODE_ORIGIN && !mPincodeHelper.isUserInitChangePincode()) || mPincodeHelper.isUserUsePincodeLogin()) {
            // Если в преференсах есть записи пароля и пинкода - входим по пинкоду, иначе создаем новый пинкод
            if (mPincodeHelper.isUserUsePincodeLogin() && mPreferences.contains(USER_PASSWORD_ALIAS) &&
                    mPreferences.contains(USER_PINCODE_ALIAS)) {
                // Both stored entries exist, so check the existing pincode.
                mPincodeMode = PINCODE_MODE_LOGIN;
                showPincodeLoginLayout();
                showKeybord(mPincode);
            } else {
                // Pincode login flagged but entries missing, or mode chosen without the flag:
                // create a new pincode.
                mPincodeMode = PINCODE_MODE_CREATE_NEW;
                showPincodeLoginLayout();
                showKeybord(mPincode);
            }
        } else {
            showOriginLoginLayout();
            // The "cancelled pincode and fingerprint" flag lasts until the password form is shown.
            if(mPincodeHelper.isUserCancelPincodeAndFingerprintAuthorization()){
                mPincodeHelper.removeIsUserCancelPincodeAndFingerprintAuthorization();
            }
            showKeybord(password);
        }
        // Fingerprint auth starts automatically only when all of these hold: fingerprint is
        // enabled, a password is saved under PIN, the device is compatible on API 23+, pincode
        // login is not being disabled, forgotten, changed or left unfinished, and the user has not
        // cancelled fingerprint auth since the last successful login.
        if(mPincodeHelper.isUserUseFingerPrint() && mPreferences.contains(PIN) &&
                FingerprintUtils.checkFingerprintCompatibility(getApplicationContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !getIntent().hasExtra("remove_pincode_login") &&
                !mPincodeHelper.isUserForgetPincode() &&
                !mPincodeHelper.isUserInitChangePincode() &&
                !mPincodeHelper.isPincodeCreateNotComplete() && !isUserCancelFingerprintAuth &&
                !mFingerprintAuthenticationDialog.isAdded()) {
            showFingerprintAuthDialogAndStartAuthentication();
        }
    }

    @Override
    protected void onStop() {
        // The signal is cancelled and dropped, so the cancel() call below does nothing more to it.
        if (mFingerprintHelper != null) {
            if (mFingerprintHelper.mCancellationSignal != null) {
                mFingerprintHelper.mCancellationSignal.cancel();
                mFingerprintHelper.mCancellationSignal = null;
            }
            mFingerprintHelper.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(LOGIN_PHONE, phone.getText().toString());
        outState.putString(LOGIN_PASSWORD, password.getText().toString());
        super.onSaveInstanceState(outState);
    }

    // сохраняем пароль, введенный в поле пароля
    private void prepareLogin() {
        // Text of the password field. An empty field saves nothing and leaves the previous value
        // in place.
        String pin = password.getText().toString();
        if (pin.length() > 0) {
            savePin(pin);
        }
    }

    // шифруем и сохраняем пароль
    private void savePin(String pin) {
        // Only with the sensor READY. Otherwise the password is stored in neither place.
        if (FingerprintUtils.isSensorStateAt(FingerprintUtils.mSensorState.READY, this)) {
            // шифруем
            String mEncryptedPassword = CryptoUtils.encode(pin);
            // сохраняем пароль
            mPreferences.edit().putString(PIN, mEncryptedPassword).apply();
            //Сохраняем пароль дополнительно в AndroidKeyStore
            try {
                // The AndroidKeyStore copy is what pincode login and the fallback in
                // onAuthenticationSucceeded read.
                mPincodeHelper.saveUserPasswordEncrypted(pin);
            } catch (KeyStoreException
                    | InvalidKeyException
                    | NoSuchPaddingException
                    | UnrecoverableEntryException
                    | InvalidAlgorithmParameterException
                    | NoSuchProviderException
                    | NoSuchAlgorithmException
                    | CertificateException
                    | IOException
                    | IllegalBlockSizeException
                    | BadPaddingException e) {
                e.printStackTrace();
            }
        }
    }

    // подготовка к сканированию отпечатков пальцев
    private void prepareSensor() {
        // Only with the sensor READY; otherwise no helper is created.
        if (FingerprintUtils.isSensorStateAt(FingerprintUtils.mSensorState.READY, this)) {
            FingerprintManagerCompat.CryptoObject cryptoObject = CryptoUtils.getCryptoObject();
            // A null crypto object: the saved password and the fingerprint flag are dropped, so
            // password login must happen again before fingerprint can be used.
            if (cryptoObject != null) {
                mFingerprintHelper = new FingerprintHelper(this, mFingerprintAuthenticationDialog);
                mFingerprintHelper.startAuth(cryptoObject);
            } else {
                // если ключа нет, считаем, что пользователь перезаписал отпечатки,
                // что делает невозможным использование пароля пользователя, просим ввести заново
                mPreferences.edit().remove(PIN).apply();
                mPincodeHelper.removeIsUserUseFingerPrint();
                Toast.makeText(this, "Зарегистрирован новый отпечаток пальца. Авторизуйтесь используя пароль.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Переменная, определяющая, показана ли активити на экране.
    // Нужна, чтобы диалог аутентификации по отпечатку пальца не показывался, когда активити нет на экране.
    private boolean isLoginActivityVisible = false;

    /**
     * Telephony device id if the system returns one, otherwise ANDROID_ID.
     */
    private String getUniqueID() {
        String myAndroidDeviceId = "";
        TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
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

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_login;
    }

    @Override
    public void networkAvailable() {
        // Отмечаем, что сеть есть.
        mIsConnected = true;
        // Прячем запись об ошибке
        mConnectivityLayout.setVisibility(View.GONE);
        // Both mConnectivityLayout and mNoNetworkLayout are toggled together, in both network
        // callbacks.
        mNoNetworkLayout.setVisibility(View.GONE);
        mYesNetworkCommonLoginLayout.setVisibility(View.VISIBLE);
        mWaitConnectionProgressBar.setVisibility(View.GONE);
        // Fingerprint auth is restored only if its dialog had been shown before the network
        // dropped.
        if (isFingerprintAuthenticationDialogWasShown && mFingerprintAuthenticationDialog != null) {
            // Shown now only if the fragment is not attached and the screen is visible. Otherwise
            // it is deferred to onResume. This path ignores isUserCancelFingerprintAuth, which is
            // set when the network drops.
            if (!mFingerprintAuthenticationDialog.isAdded() && isLoginActivityVisible) {
                showFingerprintAuthDialogAndStartAuthentication();
            } else {
                showFPAuthDialogWhenResume = true;
            }
        }
    }

    // Действие, если нет сетки.
    @Override
    public void networkUnavailable() {
        // Задаем, что интернета нет.
        mIsConnected = false;
        // Показываем запись об ошибке
        mConnectivityLayout.setVisibility(View.VISIBLE);
        mNoNetworkLayout.setVisibility(View.VISIBLE);
        mYesNetworkCommonLoginLayout.setVisibility(View.GONE);
        mWaitConnectionProgressBar.setVisibility(View.VISIBLE);
        // userCancelFPAuth also sets isUserCancelFingerprintAuth, so onResume will not start
        // fingerprint auth by itself; only networkAvailable brings the dialog back.
        if (isFingerprintAuthenticationDialogWasShown) {
            // Если интернет пропал - отменяем аутентификацию по отпечатку пальца.
            if (mFingerprintHelper != null) {
                mFingerprintHelper.userCancelFPAuth();
            }
            // Если диалог аутентификации по отпечатку пальца отображается.
            if (mFingerprintAuthenticationDialog != null && mFingerprintAuthenticationDialog.getDialog() != null &&
                    mFingerprintAuthenticationDialog.getDialog().isShowing()) {
                // Убираем его, чтобы его не видно было при отсутствии интернета.
                mFingerprintAuthenticationDialog.dismiss();
            }
        }
        // Прячем клавиатуру
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Инициализируем LoaderManager.
        getLoaderManager();

        // Если мы пришли из диплинка - то сохраняем ISIN идеи
        if (getIntent().hasExtra(DEFERRED_DEEPLINK_IDEA_ISIN)) {
            // Kept for gotoAssetsActivity, which opens the idea instead of the assets list when
            // this is non-empty.
            mIdeaISIN = getIntent().getStringExtra(DEFERRED_DEEPLINK_IDEA_ISIN);
        }

        // Очищаем кэш для таблиц.
        CacheUpdateHelper.forceClearCachePreferences(this);
        // Both cache clears run on every creation of this screen, before any login.
        CacheUpdateHelper.clearDataInTables();
        // Инициализируем лэйауты.
        mNoNetworkLayout = (RelativeLayout) findViewById(R.id.activity_login_no_network_layout);
        mYesNetworkCommonLoginLayout = (RelativeLayout) findViewById(R.id.activity_login_yes_network_common_layout);
        mWaitConnectionProgressBar = (ProgressBar) findViewById(R.id.wait_connection_progress_bar);
        // The same preferences instance is given to PincodeHelper and used for the PIN key and
        // alias checks.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        mPincodeCryptoHelper = new PincodeCryptoHelper(getApplicationContext());

        mDialogBuilder = new AlertDialog.Builder(this);
        // Created once. It is shown again after a network loss, so it is never recreated here.
        mFingerprintAuthenticationDialog = new FingerprintAuthenticationDialogFragment();

        // Хелпер входа по пинкоду
        mPincodeHelper = new PincodeHelper(getApplicationContext(), mPreferences, mPincodeCryptoHelper);
        // Loaded before the layouts, because the pincode watcher compares lengths against it.
        mPincodeLength = mPincodeHelper.getUserPincodeLenght();

        // Инициализируем два лэйаута
        initLayouts();

        // Если пользователь пользуется входом по пинкоду и не забыл его - показываем экран ввода пинкода,
        // иначе - вход по паролю.
        if (mPincodeHelper.isUserUsePincodeLogin() && (!mPincodeHelper.isUserForgetPincode())) {
            // Переходим на шаг входа по пинкоду
            mLoginMode = LOGIN_MODE_PINCODE;
            // Pincode login for a user who has it enabled and has not flagged it as forgotten.
            mPincodeMode = PINCODE_MODE_LOGIN;
            showPincodeLoginLayout();
            //Если передан флаг отключения входа по пинкоду - возвращаемся к входу по паролю
            if (getIntent().hasExtra("remove_pincode_login")){
                // The disable-pincode extra overrides this straight away: password form, and the
                // pincode flag is removed.
                mLoginMode = LOGIN_MODE_ORIGIN;
                mPincodeMode = PINCODE_MODE_CREATE_NEW;
                showOriginLoginLayout();
                mPincodeHelper.removeIsUserUsePincodeLogin();
            }
        } else {
            mLoginMode = LOGIN_MODE_ORIGIN;
            mPincodeMode = PINCODE_STEP_TWO;
            showOriginLoginLayout();
        }



        // Если мы в режиме автоматического входа
        if (UrlHelper.getClientId(this) == -1 && !"".equals(UrlHelper.getKey(this)) && UrlHelper.getOrigin(this) == 1) {
            // Переходим сразу на экран активов.
            Intent intent = new Intent(this, AssetsActivity.class);
            // Client id -1, a non-empty key and origin 1 together skip the form and open the
            // assets screen.
            startActivity(intent);
            finish();
        } else {
            // Информация очищается и мы даем возможность пользователю ввести данные в форму.
            UrlHelper.removeKey(this);
            // Otherwise the stored session is cleared so the form starts empty; these are the same
            // steps as logoutUser.
            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
            // Удаляем привязку к запросу сведений от СМЭВ.
            UrlHelper.removeSmevRequestId(this);
            // Останавливаем проверку СМЭВ.
            AlarmManagerHelper.cancelAlarm(this);
            // Удаляем рассылки
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_SUCCESS"));
            removeStickyBroadcast(new Intent("com.sparun.septem.ACTION_SMEV_FAIL"));
            File newClientRequestFile = new File(UrlHelper.getDatabasePath("clientInfo.srl"));
            if (newClientRequestFile.exists()) {
                newClientRequestFile.delete();
            }
        }

        // Получаем токен для Firebase.
        String fbt = FirebaseInstncIdService.getFirebaseToken();
        // A missing token is saved as "", while registration_id below keeps the raw value, which
        // may be null.
        UrlHelper.saveActualFirebaseToken((fbt == null ? "" : fbt), this);
        UrlHelper.saveUniqueDeviceID(getUniqueID(), this);
        // Информация об устройстве для запроса входа.
        mDeviceInfo = new DeviceInfo();
        mDeviceInfo.registration_id = fbt;
        mDeviceInfo.device_id = getUniqueID();
        // Only whether a token exists is logged, not its value.
        Log.d("Firebase Token", "Token " + (fbt == null ? "missing" : "received"));


        // Прогресс бар для отображения загрузки
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {

            @Override
            public void run() {
                // Cancelling the progress dialog cancels model request 1, the one used for login.
                mModel.cancel(LoaderHelper.LOGIN_LOADER_ID);
            }
        });
        // Обработчик ответа сервера (об авторизации).
        mCallback = new AbstractModelCallback<LoginResponce>() {

            @Override
            public void onSuccess(LoginResponce loginResponce) {
                mProgress.hide();
                // A successful login re-enables automatic fingerprint auth in onResume.
                isUserCancelFingerprintAuth = false;
                // Если устройство поддерживает вход по отпечатку пальца
                if (FingerprintUtils.checkFingerprintCompatibility(getApplicationContext()) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Если пользователь не пользуется входом по пинкоду - предлагаем ему создать пинкод.
                    if (!mPincodeHelper.isUserUsePincodeLogin() &&
                            !mPincodeHelper.isUserUseFingerPrint() ||
                            (mPincodeHelper.isUserUseFingerPrint() &&
                                    !mPincodeHelper.isUserUsePincodeLogin())) {
                        // Reached whenever pincode login is off: (not pincode and not fingerprint)
                        // or (fingerprint and not pincode) reduces to "not pincode". The response
                        // is kept for when creation finishes.
                        mPincodeMode = PINCODE_STEP_ONE;
                        mPincodeStep = PINCODE_MODE_CREATE_NEW;
                        mLoginResponce = loginResponce;
                        // Сохраняем пароль пользователя в зашифрованном виде

                        try {
                            // Only a typed password is stored. After fingerprint or pincode login
                            // the field is empty, and the stored copies stay as they are.
                            if (!"".equals(password.getText().toString())) {
                                    // Stored in AndroidKeyStore first. savePin then gets the value
                                    // decrypted back from it, so the fingerprint copy matches the
                                    // stored one.
                                    mPincodeHelper.saveUserPasswordEncrypted(password.getText().toString());

                                // Сохраняем пароль для входа по отпечатку пальца
                                savePin(mPincodeHelper.getUserPasswordDecrypted());
                            }
                        } catch (KeyStoreException
                                | InvalidKeyException
                                | NoSuchPaddingException
                                | UnrecoverableEntryException
                                | InvalidAlgorithmParameterException
                                | NoSuchProviderException
                                | NoSuchAlgorithmException
                                | CertificateException
                                | IOException
                                | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                        }


                        // Показываем вид создания нового пинкода
                        showPincodeLoginLayout();
                        // The welcome dialog is shown after the create layout, so the layout is
                        // ready when the button moves focus to the pincode.
                        setCreateNewPincodeLayout();
                        // Показываем диалог приветствия
                        showPincodeWelcomeDialog();

                    // Если пользователь пользуется и пинкодом, и отпечатком пальца
                    } else if (mPincodeHelper.isUserUsePincodeLogin() && mPincodeHelper.isUserUseFingerPrint()){
                        // Если пользователь не до конца завершил создание пинкода, или если пользователь забыл пинкод
                        if (mPincodeHelper.isPincodeCreateNotComplete() || mPincodeHelper.isUserForgetPincode()) {
                            // Unfinished creation or a forgotten pincode restarts creation, even
                            // when both login methods are on.
                            mPincodeMode = PINCODE_STEP_ONE;
                            mPincodeStep = PINCODE_MODE_CREATE_NEW;
                            mLoginResponce = loginResponce;
                            // Переходим на интерфейс для создания нового пинкода.
                            showPincodeLoginLayout();
                            setCreateNewPincodeLayout();
                            // Показываем диалог приветствия
                            showPincodeWelcomeDialog();
                        } else {
                            // Иначе переходим на список принадлежащих активов
                            gotoAssetsActivity(loginResponce);
                        }
                    } else if (mPincodeHelper.isUserUsePincodeLogin() && !mPincodeHelper.isUserUseFingerPrint() && !mPincodeHelper.wasShownFingerPrintWelcomeDialog()){
                        // Pincode on, fingerprint off and never offered: offer it once, then
                        // continue to the assets screen.
                        showFingerPrintWelcomeDialog(loginResponce);
                    } else {
                        // Everything is already set up; go on directly.
                        gotoAssetsActivity(loginResponce);
                    }

                    // Если устройство не поддерживает вход по отпечатку пальца
                } else {
                    // Если пользователь не пользуется входом по пинкоду - предлагаем ему создать пинкод
                    if (!mPincodeHelper.isUserUsePincodeLogin()) {
                        // Without fingerprint support, only the encrypted password is stored. No
                        // fingerprint copy is made.
                        mPincodeMode = PINCODE_STEP_ONE;
                        mPincodeStep = PINCODE_MODE_CREATE_NEW;
                        mLoginResponce = loginResponce;
                        // Сохраняем пароль пользователя в зашифрованном виде

                        try {
                            if (!"".equals(password.getText().toString())) {
                                mPincodeHelper.saveUserPasswordEncrypted(password.getText().toString());
                            }
                        }  catch (KeyStoreException
                                | InvalidKeyException
                                | NoSuchPaddingException
                                | UnrecoverableEntryException
                                | InvalidAlgorithmParameterException
                                | NoSuchProviderException
                                | NoSuchAlgorithmException
                                | CertificateException
                                | IOException
                                | IllegalBlockSizeException
                                | BadPaddingException e) {
                            e.printStackTrace();
                        }

                        // Показываем вид создания нового пинкода
                        showPincodeLoginLayout();
                        setCreateNewPincodeLayout();
                        // Показываем диалог приветствия
                        showPincodeWelcomeDialog();
                    } else {
                        // Если пользователь не до конца завершил создание пинкода, или если пользователь забыл пинкод
                        if (mPincodeHelper.isPincodeCreateNotComplete() || mPincodeHelper.isUserForgetPincode()) {
                            mPincodeMode = PINCODE_STEP_ONE;
                            mPincodeStep = PINCODE_MODE_CREATE_NEW;
                            mLoginResponce = loginResponce;
                            // Переходим на интерфейс для создания нового пинкода.
                            showPincodeLoginLayout();
                            setCreateNewPincodeLayout();
                            // Показываем диалог приветствия
                            showPincodeWelcomeDialog();
                        } else {
                            // Иначе переходим на список принадлежащих активов
                            gotoAssetsActivity(loginResponce);
                        }
                    }
                }

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onException(Exception e) {
                // The progress dialog hides for every failure kind.
                mProgress.hide();
                // BusinessLogicException is a rejection from the server; its message goes in the
                // toast. Any other exception gets the generic connection error.
                if (e instanceof BusinessLogicException) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.LOGIN_AND_PASSWORD_MATCHING_ERROR_EP);
                    // Показываем ошибку, если вход был по паролю.
                    if (mLoginMode == LOGIN_MODE_ORIGIN) {
                        // The red field and the error label make sense only on the password form.
                        // Pincode and fingerprint failures show just the toast.
                        mErrorTextView.setVisibility(View.VISIBLE);
                        password.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_carrot_red), PorterDuff.Mode.SRC_ATOP);
                    }
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Если модель уже занимается авторизацией -
        // показываем окно прогресса и повторяем запрос с текущим обработчиком.
        if (mModel.isInProgress(LoaderHelper.LOGIN_LOADER_ID)) {
            // If login request 1 is still running when the activity is created again, the request
            // is made again with this instance's callback, so the result reaches the new views.
            // The fields are restored only after onCreate, so their saved text is used: the same
            // arguments reattach to the running request.
            mProgress.show();
            // Uses the phone field when it is filled, otherwise the saved phone.
            if(!"".equals(savedInstanceState.getString(LOGIN_PHONE))) {
                mModel.login(savedInstanceState.getString(LOGIN_PHONE), savedInstanceState.getString(LOGIN_PASSWORD), mDeviceInfo, mCallback);
            } else {
                mModel.login(UrlHelper.getPhone(getApplicationContext()), savedInstanceState.getString(LOGIN_PASSWORD), mDeviceInfo, mCallback);
            }
        }
    }

}
