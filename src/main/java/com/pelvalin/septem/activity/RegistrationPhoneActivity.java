/*
 * First step of registration or password recovery: the user enters a phone number and requests an
 * SMS code, and on success moves to VeryfySMSCodeActivity with the phone, remaining attempts,
 * resend interval and operation type. The operation type comes from the Intent and defaults to 5,
 * registration. Type 1 changes the title, prefills the saved phone and leaves the consent block
 * hidden. The next button's listener removes itself on each tap, and the success, cancel and
 * exception callbacks, onResume and the unchecked-consent branch each attach it again. onPause
 * cancels the code request, and onCreate re-sends one that is still in progress.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.helpers.phone.PhoneNumberWatcher;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

public class RegistrationPhoneActivity extends BaseActivity {

    private final static String DEFERRED_DEEPLINK_IDEA_ISIN = "deferred_deeplink_idea_isin";
    private final static String TAG = "RegistrationPhoneActivity";

	/** Модель */
	private SMSCodeModel mModel = new SMSCodeModel(this);
	/** Тип операции */
	private int operationType = 5;
	private Button mNextButton = null;
	private View.OnClickListener mNextButtonListener = null;
	private Dialog mProgress = null;
	/** Слушатель результатов работы модели */
	private AbstractModelCallback<SMSCodeResponse> mCallback = null;
	private EditText mPhoneEditText = null;

    /**
     * An empty string means no deferred idea ISIN arrived; only a non-empty value is forwarded to
     * the next screen.
     */
    private String mIdeaISIN = "";

    private TextView mPersDataText2;
    private LinearLayout mPersDataLayout;
    private static final String PERS_DATA_STRING_2 = "\"Положения о персональных данных\"";
    private CheckBox mCheckBox;

    @Override
	protected int getLayoutResourceId(){
		return R.layout.activity_registration_phone;
	}

	@Override
	protected void onCreate(Bundle b) {
        //Убираем заголовок
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature has to be requested before any content view is set, so it comes
		// before super.onCreate.
		super.onCreate(b);
		getLoaderManager();

		// Cached preferences and table data are cleared each time this activity is created,
		// recreation included.
		CacheUpdateHelper.forceClearCachePreferences(this);
		CacheUpdateHelper.clearDataInTables();
		if (getIntent().hasExtra("operation_type")) {
			operationType = getIntent().getIntExtra("operation_type", 5);
		}

        // Tests the literal key, which has the same text as DEFERRED_DEEPLINK_IDEA_ISIN, and reads
        // the value through the constant.
        if (getIntent().hasExtra("deferred_deeplink_idea_isin")) {
            mIdeaISIN = getIntent().getStringExtra(DEFERRED_DEEPLINK_IDEA_ISIN);
        }

        mPersDataLayout = (LinearLayout) findViewById(R.id.reg_pers_data_layout);
        mPersDataLayout.setVisibility(View.GONE);
        mCheckBox = (CheckBox) findViewById(R.id.reg_pers_data_checkbox);

        // Форматированный ввод данных телефона
		mPhoneEditText = (EditText) findViewById(R.id.registration_phone);
        // Starts the field with the country prefix and puts the cursor after it;
        // PhoneNumberWatcher then formats what the user types.
        mPhoneEditText.setText("+7");
        mPhoneEditText.setSelection(mPhoneEditText.getText().toString().length());
        mPhoneEditText.addTextChangedListener(new PhoneNumberWatcher());
		// Убираем функциональность выделения текста
        mPhoneEditText.setCustomSelectionActionModeCallback(new EditTextEmptyActionModeCallback());

		TextView title = (TextView) findViewById(R.id.registration_label);

		if (operationType == 1) {
			title.setText("Восстановление пароля");
            // Recovery replaces the prefix with the formatted phone saved earlier, and the
            // selection is set again because setText moves the cursor.
            mPhoneEditText.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));
            mPhoneEditText.setSelection(mPhoneEditText.getText().toString().length());
		}
        else {
            // блок согласия с положением о персональных данных
            // показываем пользователю
            mPersDataLayout.setVisibility(View.VISIBLE);
            mPersDataText2 = (TextView) findViewById(R.id.pers_data_text_2);
            // устанавливаем тексты
            SpannableString spanText2 = new SpannableString(PERS_DATA_STRING_2 );
            // The underline spans the whole quoted text, from 0 to its length, with no span flags.
            spanText2.setSpan(new UnderlineSpan(), 0, spanText2.length(), 0);
            mPersDataText2.setText(spanText2);
            mPersDataText2.setTextColor(getResources().getColor(R.color.color_canary_yellow));
            // ссылка на положение
            mPersDataText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPersDataAgreementLink();
                }
            });
        }

		mNextButton = (Button) findViewById(R.id.registration_next);
		mNextButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the listener first means repeated taps send nothing more until a
				// callback, onResume or the consent branch attaches it again.
				mNextButton.setOnClickListener(null);

				// убираем клавиатуру
				View view = getCurrentFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				// по умолчанию - тип операции регистрация
				if( operationType == 5){

                    // если пользователь согласился с условиями
				    if( mCheckBox.isChecked() ) {
                        // отменяем если до этого уже запрашивался код
                        mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                        // отправляем событие в Yandex analytics
                        AppAnalyticsHelper.reportYandexMetricaEvent("custom_event",
                                "{\"login\": \"verification_code_requested\"}");
                        // записываем в настройки номер телефона
                        // TODO: вынести в callback.onSuccess
                        UrlHelper.savePhone(mPhoneEditText.getText().toString(), RegistrationPhoneActivity.this);
                        // запрашиваем код верификации
                        mModel.sendSMSCode(mPhoneEditText.getText().toString(), operationType, mCallback, false);
                    } else {
                        //  устанавливаем слушатель кнопки
                        mNextButton.setOnClickListener(mNextButtonListener);
                        // анимация - предлагаем согласиться с условиями
                        shakePersDataLayout();
                    }
				}
				else {
					// Types other than 5 need no consent: any earlier code request is cancelled,
					// and a new one is sent with the field text as typed.
					mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
					mModel.sendSMSCode(mPhoneEditText.getText().toString(), operationType, mCallback, false);
				}
			}
		};
		// Cancelling this progress dialog cancels the SMS code loader.
		mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
			@Override
			public void run() {
				mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
			}
		});
		// SmsModelCallbackWithBlocking receives the activity, and onException below still calls
		// its implementation first.
		mCallback = new SmsModelCallbackWithBlocking(this) {
			@Override
			public void onSuccess(SMSCodeResponse smsCodeResponse) {
				Intent intent = new Intent(RegistrationPhoneActivity.this, VeryfySMSCodeActivity.class);
				Bundle extras = new Bundle();
				// The phone is passed as the formatted field text; attempts_left and the resend
				// interval in seconds come from the response.
				extras.putString("phone", mPhoneEditText.getText().toString());
				extras.putInt("attempts_left", smsCodeResponse.attempts_left);
				extras.putLong("sms_send_timeout", smsCodeResponse.sms_code_send_interval_seconds);
				extras.putInt("operation_type", operationType);

                if(!"".equals(mIdeaISIN)) {
                    intent.putExtra(DEFERRED_DEEPLINK_IDEA_ISIN, mIdeaISIN);
                }

                // The phone is saved again on success, so the stored value is the one for which a
                // code was actually sent.
                UrlHelper.savePhone(mPhoneEditText.getText().toString(), RegistrationPhoneActivity.this);
                intent.putExtras(extras);

				startActivity(intent);

				// Attached again so that returning to this screen allows a new request.
				mNextButton.setOnClickListener(mNextButtonListener);

			}

			@Override
			public void onCancel() {
				mNextButton.setOnClickListener(mNextButtonListener);
			}

			@Override
			public void onException(Exception e) {
				super.onException(e);
				// Only exceptions that are not BusinessLogicException get the connection-error
				// toast here.
				if (!(e instanceof BusinessLogicException)) {
					Toast.makeText(RegistrationPhoneActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
				}

                // yandex metrica analytics event
                if(e instanceof BusinessLogicException){
                    BusinessLogicException ble = (BusinessLogicException)e;
                    // The analytics event fires only for recovery (type 1) when the error code
                    // reports an unknown phone number.
                    if( operationType == 1
                    &&  ble.getErrorCode() == BusinessLogicException.UNEXISTING_USER_PHONE_NUMBER) {
                        // yandex metrica event
                        AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.RESTORE_PASSWORD_PHONE_NOT_EXIST_EP);
                    }
                }
				// Attached again after any failure so the user can retry.
				mNextButton.setOnClickListener(mNextButtonListener);
			}
		};
		// Повторить запрос кода, если он выполнялся
		if (mModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
			// A request the model reports as running is cancelled and sent again, so that its
			// result reaches this instance's mCallback.
			mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
			mModel.sendSMSCode(mPhoneEditText.getText().toString(), operationType, mCallback, false);
		}
	}

    /**
     * Анимация блока согласия с положением о персональных данных
     */
    private void shakePersDataLayout(){
        // Plays R.anim.shake on the consent layout to draw attention to the unticked checkbox.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mPersDataLayout.startAnimation(shake);
    }

    /**
     * Открывает страницу положения о персональных данных
     */
    private void openPersDataAgreementLink() {
        Uri uri = Uri.parse("https://broker.example/inform/?utm_medium=demo_reg&utm_source=application");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // FLAG_ACTIVITY_NO_HISTORY - запускаемое Activity не попадает в историю
        // FLAG_ACTIVITY_MULTIPLE_TASK - разрешает запуск в отдельном таске
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // If no activity can handle the flagged intent, the same URI is opened again with a plain
        // VIEW intent that has no extra flags.
        try {
            startActivity(intent);
        }
        catch ( ActivityNotFoundException e) {
            // открываем ссылку в браузере
            Intent intent_web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://broker.example/inform/?utm_medium=demo_reg&utm_source=application"));
            // попытка запустить Activity
            startActivity(intent_web);
        }

        return;
    }

	@Override
	protected void onPause() {

		// Cancelling before super.onPause means a code request does not keep running while the
		// screen is paused.
		mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		//setup listener
		mNextButton.setOnClickListener(mNextButtonListener);
		if (!mModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
			mModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
		}
	}
}
