/*
 * Lets the user enter a phone number in a masked field and request an SMS code for restoring the
 * password, then opens the code-verification screen with the phone, a resend timeout and the
 * attempts left. onCreate wires the views, builds the progress dialog and the response callback,
 * and restarts a send-SMS request that is still in progress under the loader id. The model,
 * dialog, callback and phone field are shared between the Next click, the callback and the
 * lifecycle methods. The click handler reads progressDialog and callback, which are assigned later
 * in onCreate, so it depends on onCreate having finished. onPause and onResume both cancel the
 * request under that same loader id.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.pelvalin.septem.R;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.domain.format.PhoneFormat;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.phone.EditTextEmptyActionModeCallback;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

public class RestorePasswordActivity extends BaseActivity {

    private static final String PHONE_MASK = "+7 ([000]) [000]-[00]-[00]";
    /**
     * Exact length the unformatted number must have before the Next button is enabled.
     */
    private static final int PHONE_LENGTH = 11;
    /**
     * Whenever the field's text stops starting with this, it is written back, so the country code
     * and opening bracket cannot be erased.
     */
    private static final String PREFIX = "+7 (";

    private SMSCodeModel model = new SMSCodeModel(this);
    private Dialog progressDialog = null;
    private AbstractModelCallback<SMSCodeResponse> callback = null;
    private EditText phoneInput = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_restore_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before any content is added, which is why this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getLoaderManager();
        CacheUpdateHelper.forceClearCachePreferences(getApplicationContext());

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Восстановление пароля");
        Button nextButton = (Button) findViewById(R.id.nextButton);

        // Hides the keyboard if a view has focus, shows the progress dialog, and cancels any
        // earlier request under the loader id before sending a new one with the current field
        // text.
        nextButton.setOnClickListener(v -> {
            View view = RestorePasswordActivity.this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            progressDialog.show();
            model.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            model.sendSMSCode(phoneInput.getText().toString(), 1, callback, false);
        });

        this.phoneInput = (EditText) findViewById(R.id.phoneInput);

        this.phoneInput.setCustomSelectionActionModeCallback(new EditTextEmptyActionModeCallback());

        MaskedTextChangedListener listener = new MaskedTextChangedListener(PHONE_MASK, this.phoneInput,
                (maskFilled, extractedValue, formattedValue) -> {
                    // Runs on every masked text change: it restores the prefix if needed, then
                    // enables Next only when the unformatted form of the masked value has exactly
                    // PHONE_LENGTH characters.
                    if (!phoneInput.getText().toString().startsWith(PREFIX)) {
                        phoneInput.setText(PREFIX);
                    }
                    nextButton.setEnabled(PhoneNumberFormatter.getUnformattedPhoneNumber(formattedValue).length() == PHONE_LENGTH);
                });

        this.phoneInput.addTextChangedListener(listener);
        // The listener is attached first, so the prefilled number passes through the mask and the
        // Next state is computed at once; the cursor is then moved to the end of the text.
        this.phoneInput.setText(PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));
        this.phoneInput.setSelection(this.phoneInput.getText().toString().length());

        // Dismissing the dialog by its cancel action also cancels the pending send-SMS request.
        progressDialog = DialogHelper.createProgressDilaog(this, () -> model.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID));

        callback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(SMSCodeResponse smsCodeResponse) {
                progressDialog.hide();

                Intent intent = new Intent(RestorePasswordActivity.this, VerifySMSCodeActivity.class);
                Bundle bundle = new Bundle();
                // The next screen receives the number without formatting, while the formatted text
                // is what gets saved below.
                bundle.putString("phone", PhoneFormat.unformatted(phoneInput.getText().toString()));

                //при коде 45 таймаут повторной отправки берётся из getTimeoutSeconds
                if (smsCodeResponse.getErrCode() == 45) {
                    bundle.putLong("sms_send_timeout", smsCodeResponse.getTimeoutSeconds());
                } else {
                    // For any other code, the regular interval between SMS sends is passed as the
                    // timeout.
                    bundle.putLong("sms_send_timeout", smsCodeResponse.getSmsCodeSendIntervalSeconds());
                }

                bundle.putInt("attempts_left", smsCodeResponse.getAttemptsLeft());
                UrlHelper.savePhone(phoneInput.getText().toString(), getApplicationContext());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onException(Exception e) {
                // Order of handling: a limit error shows its own detail message and returns. A
                // cause other than BusinessLogicException shows the generic connection error. A
                // BusinessLogicException produces a toast only for the unexisting-phone code;
                // other business codes get nothing here beyond what super.onException does.
                progressDialog.hide();
                super.onException(e);
                if (e instanceof SmsLimitExceedException) {
                    SmsLimitExceedException exceedException = (SmsLimitExceedException) e;
                    Toast toast = Toast.makeText(RestorePasswordActivity.this,
                            exceedException.getDetailMessage(),
                            Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (!(e.getCause() instanceof BusinessLogicException)) {
                    Toast.makeText(RestorePasswordActivity.this,
                            getResources().getString(R.string.connection_error),
                            Toast.LENGTH_LONG).show();
                }
                if (e.getCause() instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e.getCause();
                    if (ble.getErrorCode() == BusinessLogicException.UNEXISTING_USER_PHONE_NUMBER) {
                        Toast.makeText(RestorePasswordActivity.this, ble.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Cancellation leaves the screen as it is; the dialog is not touched here.
            @Override
            public void onCancel() {

            }
        };
        // If a send request for this loader id is still running when the activity is created, it
        // is cancelled and sent again with this instance's callback, and the progress dialog is
        // shown.
        if (model.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            progressDialog.show();
            model.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            model.sendSMSCode(phoneInput.getText().toString(), 1, callback, false);
        }
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed rather than hidden, and the null check covers a pause that
        // happens before onCreate assigned it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        model.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the foreground, any pending send-SMS request under the
        // shared loader id is cancelled.
        model.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
    }
}
