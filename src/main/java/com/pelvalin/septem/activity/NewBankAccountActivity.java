/*
 * Lets the user add a bank account or edit an existing one, confirming the save with an SMS code.
 * Typing a 9-character BIC triggers a lookup. A found bank fills the read-only bank block; a
 * failed lookup opens manual bank fields. Save validates the form, requests an SMS code and shows
 * a VerifySMSCodeFragment. A verified code builds a BankAccount and sends an add or update
 * request, whose callback closes the screen on success. The lookup result in mBankAccount decides
 * which bank fields are validated and sent. The save button's listener is detached on each tap and
 * re-attached when that attempt ends.
 */
package com.pelvalin.septem.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.SettlementAutoCompleteAdapter;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.BankAccountModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.responses.GetBankRequisitesResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.model.types.Settlement;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NewBankAccountActivity extends BaseActivity {

    /** ключ определяющий в каком режиме работает активность (создание нового счета "0" или редактирование суещствующего "1") **/
    public static final String ACTIVITY_MODE_EXTRA_KEY = "activity_mode_key";
    /**
     * Values carried by ACTIVITY_MODE_EXTRA_KEY; onCreate falls back to NEW_ACCOUNT when the extra
     * is absent.
     */
    public static final int ACTIVITY_MODE_NEW_ACCOUNT = 0;
    public static final int ACTIVITY_MODE_EDIT_ACCOUNT = 1;

    /**
     * Set once in onCreate. It picks the toolbar title, the prefilled fields, whether save calls
     * add or update, and whether back/up asks about unsaved changes.
     */
    private int mMode = 0;

    /**
     * Account passed in edit mode, null in new mode. Its id addresses the update request, and its
     * bic, settlement account and purpose are the baseline checkSaveChanges compares against.
     */
    private BankAccount editableBankAccount;
    /**
     * Static flag set to true when the activity starts in edit mode; being static, it belongs to
     * the class rather than to this instance.
     */
    public static boolean isEditAccount;

    /**
     * Non-cancelable progress shown while an add or update request runs. Each result callback and
     * onPause hide it; onStop dismisses it.
     */
    private Dialog mAddBankAccountProgress = null;

    /**
     * Sends the SMS code request. Each request is cancelled by its loader id before a new one, in
     * onPause and in onStop.
     */
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    /**
     * Receives the SMS code request result; assigned in onCreate as a
     * SmsModelCallbackWithBlocking.
     */
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    /**
     * Progress dialog whose cancel action aborts the SMS code loader.
     */
    private Dialog mSmsProgress = null;

    /**
     * Called by the verification fragment once the user's code is accepted; this is where the
     * account is built and sent.
     */
    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;
    /**
     * Container that hosts the verification fragment; it is made visible only after an SMS code
     * was sent successfully.
     */
    private ViewGroup verifySmsViewGroup = null;

    /**
     * Result handler for creating a new account; used only in NEW_ACCOUNT mode.
     */
    private AbstractModelCallback<BaseResponse> addNewBankAccountCallback;
    /**
     * Result handler for saving an edited account; used only in EDIT_ACCOUNT mode.
     */
    private AbstractModelCallback<BaseResponse> updateBankAccountCallback;

    /**
     * Performs the BIC lookup and the add/update requests.
     */
    private BankAccountModel mBankAccountModel;
    /**
     * Applies the BIC lookup result to mBankAccount and to the visibility of the two bank info
     * blocks.
     */
    private AbstractModelCallback<GetBankRequisitesResponse> bankRequisitesCallback;

    /**
     * Checks field lengths and non-empty values, and shows errors on the matching TextInputLayout.
     */
    private InputValidator mInputValidator;

    /** Подробности о банке принятые от сервера при определении банка по БИК **/
    private BankAccount mBankAccount;

    /**
     * Each TextInputLayout wraps the EditText declared after it and shows that field's validation
     * or lookup error.
     */
    private TextInputLayout bicL;
    private EditText bic;
    /**
     * Manual bank fields, shown when the lookup fails or returns no requisites. Once a lookup
     * answers, exactly one of this and autoBankInfo is visible; both are hidden while the BIC is
     * not 9 characters long.
     */
    private LinearLayout manualBankInfo;
    /**
     * Read-only summary of the bank found by BIC: name, location and correspondent account.
     */
    private LinearLayout autoBankInfo;
    private TextView fioLabel;
    private TextInputLayout settlementL;
    private EditText settlement;
    private TextInputLayout bankNameL;
    private EditText bankName;
    private TextInputLayout bankLocationL;
    private AutoCompleteTextView bankLocation;
    private TextInputLayout correspondentAccountL;
    private EditText correspondentAccount;
    private TextView bankInfoLabel;
    private TextView bankCorrespondentAccountLabel;
    private TextInputLayout purposeL;
    private EditText purpose;
    private Button saveButton;

    /**
     * Created when the SMS code is sent, or recovered from the fragment manager in onStart. The
     * result callbacks reduce its attempt count on a wrong code.
     */
    private VerifySMSCodeFragment mVerifyFragment = null;

    /**
     * Detaches itself on click, so a second tap does nothing until validation, the SMS request or
     * onResume puts it back.
     */
    private View.OnClickListener saveButtonListener = null;
    /**
     * One-shot flag so the delayed hiding in onResume runs only on the first resume.
     */
    private boolean shouldHideBankInfoLayoutsOnResume = true;

    /**
     * Layout that holds every view looked up in onCreate.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_new_bank_account;
    }

    /**
     * Views are looked up right after super.onCreate, so the layout must already be set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra means new-account mode.
        mMode = getIntent().getIntExtra(ACTIVITY_MODE_EXTRA_KEY, ACTIVITY_MODE_NEW_ACCOUNT);

        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT){
            // Both fields receive the passed account. Edit mode therefore starts with bank details
            // known: saving without touching the BIC sends the stored bank data and skips
            // validation of the manual fields.
            editableBankAccount = (BankAccount) getIntent().getSerializableExtra("bank_account_key");
            mBankAccount = (BankAccount) getIntent().getSerializableExtra("bank_account_key");
            isEditAccount = true;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_new_bank_account_toolbar);

        // The toolbar and its title are only set up when the layout contains it.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                getSupportActionBar().setTitle("Новый счёт");
            } else {
                getSupportActionBar().setTitle("Редактирование");
            }
        }

        // Any failure or cancel is treated as "BIC not found": mBankAccount is cleared and the
        // manual fields open, so the user can still enter bank details by hand.
        bankRequisitesCallback = new AbstractModelCallback<GetBankRequisitesResponse>() {
            @Override
            public void onSuccess(GetBankRequisitesResponse getBankRequisitesResponse) {
                BankAccount bankAccount = getBankRequisitesResponse.bank_requisites;
                // A response without requisites clears the lookup result and shows the manual bank fields.
                if (bankAccount != null) {
                    mBankAccount = bankAccount;
                    // The label joins the trimmed name and location, e.g. " Bank " and "City "
                    // become "Bank, City".
                    bankInfoLabel.setText(bankAccount.bank_name.trim() +
                            ", " + bankAccount.bank_location.trim());
                    bankCorrespondentAccountLabel.setText(bankAccount.correspondent_account);
                    manualBankInfo.setVisibility(View.GONE);
                    autoBankInfo.setVisibility(View.VISIBLE);
                } else {
                    mBankAccount = null;
                    manualBankInfo.setVisibility(View.VISIBLE);
                    autoBankInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                bicL.setError("БИК не найден. Введите корректный БИК.");
                mBankAccount = null;
                autoBankInfo.setVisibility(View.GONE);
                manualBankInfo.setVisibility(View.VISIBLE);
                // Network-type failures get an extra connection toast on top of the field error.
                if (e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    Toast.makeText(NewBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                // A cancelled lookup is handled the same way as a failed one, minus the toast.
                bicL.setError("БИК не найден. Введите корректный БИК.");
                mBankAccount = null;
                autoBankInfo.setVisibility(View.GONE);
                manualBankInfo.setVisibility(View.VISIBLE);
            }
        };

        mBankAccountModel = new BankAccountModel(this);

        bicL = (TextInputLayout) findViewById(R.id.bic_l);
        bic = (EditText) findViewById(R.id.bic_et);

        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT){
            // Prefilled before the TextWatcher is attached, so this setText does not start a
            // lookup.
            bic.setText(editableBankAccount.bic);
            // Puts the cursor after the prefilled BIC.
            bic.setSelection(bic.getText().length());
        }

        bic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup starts whenever an edit leaves exactly 9 characters. For example,
                // typing the 8th digit clears the error and hides both bank blocks, and typing the
                // 9th sends the request. Any other length also drops the previous lookup result.
                if (s.length() == 9){
                    // The result arrives in bankRequisitesCallback.
                    mBankAccountModel.get_bank_requisites(
                            UrlHelper.getKey(NewBankAccountActivity.this),
                            s.toString(),
                            bankRequisitesCallback);
                } else {
                    bicL.setError(null);
                    mBankAccount = null;
                    manualBankInfo.setVisibility(View.GONE);
                    autoBankInfo.setVisibility(View.GONE);
                }
            }
        });

        fioLabel = (TextView) findViewById(R.id.fio_label);
        // The row showing the user's name exists only when creating; in edit mode it is hidden.
        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT){
            findViewById(R.id.fio_ll).setVisibility(View.GONE);
        } else {
            fioLabel.setText(UrlHelper.getUserInfoFIO(getApplicationContext()));
        }
        settlementL = (TextInputLayout) findViewById(R.id.settlement_l);
        settlement = (EditText) findViewById(R.id.settlement_et);

        manualBankInfo = (LinearLayout) findViewById(R.id.bank_account_manual_info_ll);
        // Manual fields start hidden until a lookup fails.
        manualBankInfo.setVisibility(View.GONE);
        bankNameL = (TextInputLayout) findViewById(R.id.bank_name_l);
        bankName = (EditText) findViewById(R.id.bank_name_et);
        bankLocationL = (TextInputLayout) findViewById(R.id.bank_location_l);
        bankLocation = (AutoCompleteTextView) findViewById(R.id.bank_location_tv);
        // Suggests settlements as the user types the bank location.
        bankLocation.setAdapter(new SettlementAutoCompleteAdapter(this, true));
        bankLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking a suggestion writes its name into the field and moves focus on to the
                // correspondent account, the next manual field.
                Settlement settlement = (Settlement) adapterView.getItemAtPosition(position);
                bankLocation.setText(settlement.name);
                bankLocation.clearFocus();
                correspondentAccount.requestFocus();
            }
        });
        correspondentAccountL = (TextInputLayout) findViewById(R.id.correspondent_account_l);
        correspondentAccount = (EditText) findViewById(R.id.correspondent_account_et);

        // Not hidden here: in edit mode it keeps the stored bank details filled in below, and
        // onResume hides it only in new mode.
        autoBankInfo = (LinearLayout) findViewById(R.id.bank_account_auto_info_ll);
        bankInfoLabel = (TextView) findViewById(R.id.bank_info_label);
        bankCorrespondentAccountLabel = (TextView) findViewById(R.id.bank_correspondent_label);

        purposeL = (TextInputLayout) findViewById(R.id.purpose_l);
        purpose = (EditText) findViewById(R.id.purpose_et);
        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT){
            settlement.setText(editableBankAccount.settlement_account);
            // Edit mode fills the settlement account, bank summary and purpose from the stored
            // account.
            bankInfoLabel.setText(editableBankAccount.bank_name.trim() +
                    ", " + editableBankAccount.bank_location.trim());
            bankCorrespondentAccountLabel.setText(editableBankAccount.correspondent_account);
            purpose.setText(editableBankAccount.purpose);
        } else {
            // New accounts start with a default purpose text that the user completes with the
            // contract number.
            purpose.setText("Перевод на собственный счёт на основании договора №");
        }

        saveButton = (Button) findViewById(R.id.save_button);
        // The listener is removed before validation runs, which stops repeated taps from starting
        // parallel SMS requests.
        saveButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveButton.setOnClickListener(null);
                saveButtonPressed();
            }
        };

        //Установка осоновного телефонного номера в подсказке при подтверждении
        TextView saveChangesPrompt = (TextView) findViewById(R.id.save_changes_prompt_label);
        // The prompt is the string resource followed by the user's phone number, formatted.
        saveChangesPrompt.setText(
                getResources().getString(R.string.save_changes_prompt)
                        + PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        // On success it flags the bank account list for a forced reload, reports an analytics
        // event and closes the screen. Unlike the update callback, it sets no activity result.
        addNewBankAccountCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                CacheUpdateHelper.setForceReloadBankAccountsPossible(NewBankAccountActivity.this);
                AppAnalyticsHelper.reportYandexMetricaEvent(
                        "custom_event",
                        AppAnalyticsHelper.NEW_CARD_OR_ACCOUNT_ADDED_SUCCESS_EP);
                mAddBankAccountProgress.hide();
                Toast.makeText(NewBankAccountActivity.this, "Счёт успешно сохранён", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onException(Exception e) {
                mAddBankAccountProgress.hide();
                // Of business errors, only WRONG_SMS_CODE is acted on: the server's remaining
                // attempts are passed to the fragment. Other business codes show nothing here.
                if (e instanceof BusinessLogicException){
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE){
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                } else {
                    if (e instanceof UnknownHostException
                            || e instanceof ConnectException
                            || e instanceof SocketTimeoutException
                            || e instanceof InterruptedIOException){
                        Toast.makeText(NewBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        // Other failures show the exception's own message.
                        Toast.makeText(NewBankAccountActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mAddBankAccountProgress.hide();
            }
        };

        // Same handling as the add callback, except that success returns RESULT_OK to the caller.
        updateBankAccountCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                CacheUpdateHelper.setForceReloadBankAccountsPossible(NewBankAccountActivity.this);
                AppAnalyticsHelper.reportYandexMetricaEvent(
                        "custom_event",
                        AppAnalyticsHelper.USER_CARD_INFO_SUCCESS_EDITED_DLG_LOADED_EP);
                mAddBankAccountProgress.hide();
                Toast.makeText(NewBankAccountActivity.this, "Счёт успешно сохранён", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onException(Exception e) {
                mAddBankAccountProgress.hide();
                if (e instanceof BusinessLogicException){
                    BusinessLogicException ble = (BusinessLogicException) e;
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE){
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    }
                } else {
                    if (e instanceof UnknownHostException
                            || e instanceof ConnectException
                            || e instanceof SocketTimeoutException
                            || e instanceof InterruptedIOException){
                        Toast.makeText(NewBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewBankAccountActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mAddBankAccountProgress.hide();
            }
        };

        // Verification callback. Bank fields come from the lookup result when there is one,
        // otherwise from the manual fields. The settlement account and purpose always come from
        // the form.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onVerfySuccess(String smsCode) {
                BankAccount newBankAccount = new BankAccount();
                if (mBankAccount != null){
                    newBankAccount.bic = mBankAccount.bic;
                    newBankAccount.bank_name = mBankAccount.bank_name;
                    newBankAccount.bank_location = mBankAccount.bank_location;
                    newBankAccount.correspondent_account = mBankAccount.correspondent_account;
                } else {
                    newBankAccount.bic = bic.getText().toString();
                    newBankAccount.bank_name = bankName.getText().toString();
                    newBankAccount.bank_location = bankLocation.getText().toString();
                    newBankAccount.correspondent_account = correspondentAccount.getText().toString();
                }
                newBankAccount.settlement_account = settlement.getText().toString();
                newBankAccount.purpose = purpose.getText().toString();
                // Shown before the request starts; each result callback hides it.
                mAddBankAccountProgress.show();
                // New mode creates the account. Edit mode updates editableBankAccount by its id
                // with the same built data.
                if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                    mBankAccountModel.add_bank_account(
                            UrlHelper.getKey(NewBankAccountActivity.this),
                            smsCode,
                            newBankAccount,
                            addNewBankAccountCallback);
                } else {
                    mBankAccountModel.update_bank_account(
                            UrlHelper.getKey(NewBankAccountActivity.this),
                            smsCode,
                            editableBankAccount.id,
                            newBankAccount,
                            updateBankAccountCallback);
                }
            }

            @Override
            public void onException(Exception e) {
                // Only a toast; the save button is not touched here.
                Toast.makeText(NewBankAccountActivity.this, "Не удалось проверить СМС код", Toast.LENGTH_LONG).show();
            }
        };

        // Success shows the verification UI. The save button is re-attached on every outcome, so
        // the user can ask for a code again.
        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(final SMSCodeResponse smsCodeResponse) {
                // Lets the window resize for the keyboard while the code is being entered.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The fragment is created in a separate handler message instead of directly inside
                // the callback. Message 1 is the only case handled.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 1:
                                verifySmsViewGroup.setVisibility(View.VISIBLE);
                                // A new fragment replaces any earlier one in the container. It
                                // takes its attempt count and resend interval from this response.
                                mVerifyFragment = new VerifySMSCodeFragment();
                                mVerifyFragment.setMode(1);
                                mVerifyFragment.setOperationType(7);
                                mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                                mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                                mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                                FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                                ft2.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment).show(mVerifyFragment).commit();
                                break;

                            default:
                                break;
                        }

                    }
                };
                handler.sendEmptyMessage(1);
                saveButton.setOnClickListener(saveButtonListener);
            }

            @Override
            public void onException(Exception e) {
                saveButton.setOnClickListener(saveButtonListener);
                // The base class handles the exception first. Business errors are left to it, and
                // only the remaining errors get a toast here.
                super.onException(e);
                if (!(e instanceof BusinessLogicException)) {
                    if (e instanceof UnknownHostException
                            || e instanceof ConnectException
                            || e instanceof SocketTimeoutException
                            || e instanceof InterruptedIOException){
                        Toast.makeText(NewBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewBankAccountActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                saveButton.setOnClickListener(saveButtonListener);
            }
        };

        // The cancel action aborts the SMS code loader by its id.
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        // Not cancelable, so the user cannot dismiss it while the add or update request runs.
        mAddBankAccountProgress = DialogHelper.createProgressDilaogNotCancelable(this);

        // Validation state is reset once, before any save attempt.
        mInputValidator = new InputValidator(this);
        mInputValidator.resetValidation();
    }

    /**
     * The save listener is re-attached on every resume, because the activity may have paused while
     * an attempt had it detached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        saveButton.setOnClickListener(saveButtonListener);
        // один раз после старта прячем блоки с информацией о банке
        if (shouldHideBankInfoLayoutsOnResume){
            shouldHideBankInfoLayoutsOnResume = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    manualBankInfo.setVisibility(View.GONE);
                    if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                        autoBankInfo.setVisibility(View.GONE);
                    }
                }
            }, 50);

        }
    }

    /**
     * Stops the SMS request and hides the add/update progress whenever the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        super.onPause();
        if (mAddBankAccountProgress != null) {
            mAddBankAccountProgress.hide();
        }
    }

    /**
     * After a restart, an SMS request still marked in progress is cancelled and sent again with
     * the same arguments, so its result reaches this activity's callback. An existing verification
     * fragment gets the callback back too.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 7, mSmsCallback, false);
        }

        VerifySMSCodeFragment f = (VerifySMSCodeFragment) getFragmentManager().findFragmentById(R.id.veryfy_sms_code_fragment);
        if (f != null) {
            mVerifyFragment = f;
            f.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
        }
    }

    /**
     * The progress dialog is dismissed rather than hidden once the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        if (mAddBankAccountProgress != null) {
            mAddBankAccountProgress.dismiss();
        }
    }

    /**
     * Up closes a new-account screen at once. In edit mode it first checks for unsaved changes;
     * super is still called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                finish();
            } else {
                checkSaveChanges();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never reaches super. It finishes directly in new mode and goes through the
     * unsaved-changes check in edit mode.
     */
    @Override
    public void onBackPressed() {
        if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
            finish();
        } else {
            checkSaveChanges();
        }
    }

    /**
     * The BIC is checked first, and the other fields are checked only if it passes. &= does not
     * short-circuit, so every later check runs and shows its error together: a 19-digit settlement
     * account and an empty bank name are both flagged in one pass.
     */
    private void saveButtonPressed(){
        boolean passValidation = true;

        // введен БИК?
        passValidation &= mInputValidator.validateLength(bic, bicL, 9, "Должен содержать 9 цифр");

        if (passValidation) {
            // введен расчетный счет?
            passValidation &= mInputValidator.validateLength(settlement, settlementL, 20, "Должен содержать 20 цифр");
            // The manual bank fields are validated only when no lookup result is held, matching
            // which values onVerfySuccess sends.
            if (mBankAccount == null) {
                // если недоступны данные о введенном БИК уже введенны пользователем - проверяем их
                // введено название банка?
                passValidation &= mInputValidator.validateNonEmpty(bankName, bankNameL, "Укажите наименование банка");
                // Введено расположение банка?
                passValidation &= mInputValidator.validateNonEmpty(bankLocation, bankLocationL, "Укажите расположение банка");
                // введен корреспондентский счет?
                passValidation &= mInputValidator.validateLength(correspondentAccount, correspondentAccountL, 20, "Должен содержать 20 цифр");
            }
        }

        // Any earlier SMS request is cancelled before a new code is requested. Without a
        // connection the save button is re-attached so the user can try again.
        if (passValidation){
            // With a connection, any earlier SMS request is cancelled and a new code is requested.
            // Without one, the button comes back so the user can retry.
            if (isConnected()) {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 7, mSmsCallback, false);
            } else {
                Toast.makeText(NewBankAccountActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                saveButton.setOnClickListener(saveButtonListener);
            }
        } else {
            // Failed validation puts the listener back; the field errors stay on screen.
            saveButton.setOnClickListener(saveButtonListener);
        }
    }

    /**
     * Compares only the BIC, settlement account and purpose, ignoring case; the manual bank fields
     * are not compared. For example, changing the purpose only from "abc" to "ABC" counts as
     * unchanged and closes the screen without asking.
     */
    private void checkSaveChanges(){
        boolean hasNotChanges = true;

        hasNotChanges &= bic.getText().toString().equalsIgnoreCase(editableBankAccount.bic);
        hasNotChanges &= settlement.getText().toString().equalsIgnoreCase(editableBankAccount.settlement_account);
        hasNotChanges &= purpose.getText().toString().equalsIgnoreCase(editableBankAccount.purpose);

        if (hasNotChanges) {
            // An unchanged edit screen closes as cancelled.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            // The positive button discards the changes and closes as cancelled. The negative
            // button only dismisses the dialog, leaving the edits in place.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.lose_changes_prompt);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.lose_changes_possitive,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            builder.setNegativeButton(R.string.lose_changed_negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
