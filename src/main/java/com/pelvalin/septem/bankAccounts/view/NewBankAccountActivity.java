/*
 * Lets the user add a bank account or edit a stored one, and sends the save only after an SMS code
 * is verified. onCreate reads the mode and optional withdrawal data from the intent, loads the
 * account being edited from the repository, binds the fields and builds every callback. Typing a
 * BIC of exactly 9 characters fetches bank requisites, and the result sets the flag that
 * validation requires. Save validates the input, requests an SMS code, and shows the verification
 * fragment; a verified code triggers revalidation and then an add or update request. On success
 * the cached accounts are flagged or reloaded and the activity finishes, or opens withdrawal when
 * withdrawal data was supplied.
 */
package com.pelvalin.septem.bankAccounts.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.api.exceptions.SmsCheckException;
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException;
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;
import com.pelvalin.septem.bankAccounts.data.NewBankAccountResponse;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.InputValidator;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.result.BicAndSettlementValidationResult;
import com.pelvalin.septem.model.BankAccountModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.responses.BankAccountsResponse;
import com.pelvalin.septem.model.responses.BankRequisitesResponse;
import com.pelvalin.septem.model.responses.BaseResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.model.responses.SMSCodeResponse;
import com.pelvalin.septem.sms.view.VerifySMSCodeFragment;
import com.pelvalin.septem.withdrawal.view.WithdrawalAction;
import com.pelvalin.septem.withdrawal.view.WithdrawalNavigation;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

public class NewBankAccountActivity extends BaseActivity {

    /**
     * Intent extra holding ACTIVITY_MODE_NEW_ACCOUNT or ACTIVITY_MODE_EDIT_ACCOUNT; when the extra
     * is missing, onCreate falls back to new-account mode.
     */
    public static final String ACTIVITY_MODE_EXTRA_KEY = "activity_mode_key";

    /**
     * Extra with the id of the account to edit; read only in edit mode, with 0 as the default.
     */
    private static final String BANK_ACCOUNT_ID_KEY = "BANK_ACCOUNT_ID_KEY";

    /**
     * Extra carrying a WithdrawalAccountData; when present, a successful add opens withdrawal
     * instead of showing the saved toast.
     */
    private static final String WITHDRAWAL_DATA_KEY = "WITHDRAWAL_DATA_KEY";

    public static final int ACTIVITY_MODE_NEW_ACCOUNT = 0;

    public static final int ACTIVITY_MODE_EDIT_ACCOUNT = 1;

    /**
     * Static, so it is shared across instances; onCreate sets it to true in edit mode.
     */
    public static boolean isEditAccount = false;

    private int mMode = ACTIVITY_MODE_NEW_ACCOUNT;

    /**
     * Non-cancelable progress shown while the add or update request runs; each outcome of both
     * request callbacks hides it.
     */
    private Dialog mAddBankAccountProgress = null;

    /**
     * Cancelable progress shown while the SMS code is requested; cancelling it cancels the SMS
     * loader.
     */
    private Dialog mSmsProgress = null;

    private BankAccountModel mBankAccountModel;

    private TextInputLayout bicL, settlementL;

    private EditText bic, settlement, purpose;

    private Button saveButton;

    private TextView fioLabel;

    private TextView bankInfoLabel;
    private TextView bankCorrespondentAccountLabel;
    private LinearLayout autoBankInfo;

    /**
     * Built at field initialisation with this activity, so it exists before onCreate runs.
     */
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);

    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;

    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;

    private ViewGroup verifySmsViewGroup = null;

    /**
     * validateAllData ANDs this into its result, so a save needs it true; edit mode starts true
     * and new mode starts false until a lookup succeeds.
     */
    private boolean isBankRequisitesRecievedAndTrue;

    /**
     * Requisites sent with add and update; in edit mode they are seeded from the stored account
     * and replaced by each successful lookup.
     */
    private BankRequisitesResponse.BankRequisites bankRequisites;

    private AbstractModelCallback<BankRequisitesResponse> bankRequisitesCallback;

    /**
     * One-shot flag so the delayed hide in onResume runs only on the first resume.
     */
    private boolean shouldHideBankInfoLayoutsOnResume = true;

    private InputValidator mInputValidator;

    /**
     * Detaches itself on click and is reattached when validation fails, when the SMS request ends,
     * when the SMS flow is cancelled, and on every resume.
     */
    private View.OnClickListener saveButtonListener = null;

    /**
     * Account found by id in the repository; stays null in new mode or when no id matches.
     */
    private BankAccount editableBankAccount;

    /**
     * Verification fragment, created after the SMS code is sent or recovered from the fragment
     * manager in onStart.
     */
    private VerifySMSCodeFragment mVerifyFragment = null;

    private AbstractModelCallback<NewBankAccountResponse> addNewBankAccountCallback;

    private AbstractModelCallback<BaseResponse> updateBankAccountCallback;

    /**
     * Null when the intent carried no withdrawal data.
     */
    private WithdrawalAccountData withdrawalAccount;


    /**
     * Edit-mode intent; with no withdrawal data, a successful save ends with RESULT_OK and finish.
     */
    public static Intent newIntentModeEdit(Context context, int bankAccountId) {
        Intent intent = new Intent(context, NewBankAccountActivity.class);
        intent.putExtra(BANK_ACCOUNT_ID_KEY, bankAccountId);
        intent.putExtra(ACTIVITY_MODE_EXTRA_KEY, ACTIVITY_MODE_EDIT_ACCOUNT);

        return intent;
    }

    /**
     * New-account intent; after a successful add, the new account id plus the withdrawal account
     * id and type go to WithdrawalNavigation.
     */
    public static Intent newIntentForceWithdrawal(Context context, WithdrawalAccountData withdrawalData) {
        Intent intent = new Intent(context, NewBankAccountActivity.class);
        intent.putExtra(WITHDRAWAL_DATA_KEY, withdrawalData);
        intent.putExtra(ACTIVITY_MODE_EXTRA_KEY, ACTIVITY_MODE_NEW_ACCOUNT);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in order: mode and editableBankAccount are set before the views are filled,
        // and the stored BIC is written before setupTextListeners, so prefilling it starts no
        // requisites lookup.
        super.onCreate(savedInstanceState);

        mMode = getIntent().getIntExtra(ACTIVITY_MODE_EXTRA_KEY, ACTIVITY_MODE_NEW_ACCOUNT);

        // getParcelable yields null when the withdrawal extra is absent.
        withdrawalAccount = getIntent().getExtras().getParcelable(WITHDRAWAL_DATA_KEY);

        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT) {

            int bankAccountId = getIntent().getExtras().getInt(BANK_ACCOUNT_ID_KEY, 0);
            // blockingFirst waits on the calling thread until the repository emits its first
            // value.
            BankAccountsResponse bankAccounts = App.instance(BankAccountsRepository.class).data().blockingFirst();
            for (BankAccount bankAccount : bankAccounts.getBankAccounts()) {
                if (bankAccount.getId() == bankAccountId) {
                    editableBankAccount = bankAccount;
                    // Seeding requisites from the stored account lets an edit be saved without a
                    // new lookup.
                    this.bankRequisites = new BankRequisitesResponse.BankRequisites(bankAccount.getBic(), bankAccount.getBankName(),
                            bankAccount.getBankLocation(), bankAccount.getCorrespondentAccount());
                    break;
                }
            }
            isEditAccount = true;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_new_bank_account_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

            if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                getSupportActionBar().setTitle(R.string.new_bank_account_mode_new);
            } else {
                getSupportActionBar().setTitle(R.string.new_bank_account_mode_edit);
            }
        }

        // Edit mode already has requisites; new mode must wait for a successful lookup.
        isBankRequisitesRecievedAndTrue = mMode == ACTIVITY_MODE_EDIT_ACCOUNT;

        bankRequisitesCallback = new AbstractModelCallback<BankRequisitesResponse>() {

            @Override
            public void onSuccess(BankRequisitesResponse getBankRequisitesResponse) {
                BankRequisitesResponse.BankRequisites bankRequisites = getBankRequisitesResponse.getBankRequisites();

                // The flag below is set only when the response carries requisites. Otherwise
                // the bank info block is left as it was.
                if (bankRequisites != null) {
                    NewBankAccountActivity.this.bankRequisites = bankRequisites;

                    // Name and location are trimmed and then inserted into the format string
                    // resource.
                    bankInfoLabel.setText(String.format(getString(R.string.new_bank_account_bank_info),
                            bankRequisites.getBankName().trim(), bankRequisites.getBankLocation().trim()));
                    bankCorrespondentAccountLabel.setText(bankRequisites.getCorrespondentAccount());

                    autoBankInfo.setVisibility(View.VISIBLE);
                }

                isBankRequisitesRecievedAndTrue = bankRequisites != null;
            }

            @Override
            public void onException(Exception exception) {
                // Any failure marks the BIC field as not found and hides the bank block; network
                // exceptions also show a connection toast.
                bicL.setError("БИК не найден. Введите корректный БИК.");
                autoBankInfo.setVisibility(View.GONE);
                if (exception instanceof UnknownHostException
                        || exception instanceof ConnectException
                        || exception instanceof InterruptedIOException) {
                    Toast.makeText(NewBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
                isBankRequisitesRecievedAndTrue = false;
            }

            @Override
            public void onCancel() {
                // A cancelled lookup shows the error only when no valid requisites were received
                // before.
                if (!isBankRequisitesRecievedAndTrue) {
                    bicL.setError("БИК не найден. Введите корректный БИК.");
                    autoBankInfo.setVisibility(View.GONE);
                }
            }
        };

        mBankAccountModel = new BankAccountModel(this);

        bicL = (TextInputLayout) findViewById(R.id.bic_l);
        bic = (EditText) findViewById(R.id.bic_et);
        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT) {
            bic.setText(editableBankAccount.getBic());
            // Puts the cursor after the prefilled BIC.
            bic.setSelection(bic.getText().length());
        }

        fioLabel = (TextView) findViewById(R.id.fio_label);
        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT) {
            // Edit mode hides the full-name row; new mode fills it from UrlHelper.
            findViewById(R.id.fio_ll).setVisibility(View.GONE);
        } else {
            fioLabel.setText(UrlHelper.getUserInfoFIO(getApplicationContext()));
        }

        settlementL = (TextInputLayout) findViewById(R.id.settlement_l);
        settlement = (EditText) findViewById(R.id.settlement_et);

        setupTextListeners();

        autoBankInfo = (LinearLayout) findViewById(R.id.bank_account_auto_info_ll);
        bankInfoLabel = (TextView) findViewById(R.id.bank_info_label);
        bankCorrespondentAccountLabel = (TextView) findViewById(R.id.bank_correspondent_label);

        purpose = (EditText) findViewById(R.id.purpose_et);

        if (mMode == ACTIVITY_MODE_EDIT_ACCOUNT) {
            settlement.setText(editableBankAccount.getSettlementAccount());

            bankInfoLabel.setText(String.format(getString(R.string.new_bank_account_bank_info),
                    editableBankAccount.getBankName().trim(), editableBankAccount.getBankLocation().trim()));

            bankCorrespondentAccountLabel.setText(editableBankAccount.getCorrespondentAccount());

            purpose.setText(editableBankAccount.getPurpose());
        } else {
            // New mode starts the purpose field with a fixed prefix for the user to complete.
            purpose.setText(("Перевод на собственный счёт на основании договора №"));
        }

        saveButton = (Button) findViewById(R.id.save_button);
        saveButtonListener = v -> {
            saveButton.setOnClickListener(null); // против повторного нажатия
            saveButtonPressed();
        };

        TextView mSaveChangePropmpt = (TextView) findViewById(R.id.save_changes_prompt_label);
        // The prompt is the resource string followed by the formatted phone number the code will
        // go to.
        mSaveChangePropmpt.setText(getResources().getString(R.string.save_changes_prompt)
                + PhoneNumberFormatter.getFormatPhoneNumber(UrlHelper.getPhone(this)));

        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        addNewBankAccountCallback = new AbstractModelCallback<NewBankAccountResponse>() {

            @Override
            public void onSuccess(NewBankAccountResponse newBankAccountResponse) {
                // Flags the cache for a forced reload, then reloads the repository so the new
                // account is listed.
                CacheUpdateHelper.setForceReloadBankAccountsPossible(NewBankAccountActivity.this);

                App.instance(BankAccountsRepository.class).reload();
                mAddBankAccountProgress.hide();

                // With withdrawal data, the new account id is forwarded to withdrawal; otherwise a
                // toast confirms the save. Both branches then finish.
                if (withdrawalAccount != null) {
                    WithdrawalNavigation.navigateToWithdrawal(NewBankAccountActivity.this,
                            new WithdrawalAction(newBankAccountResponse.getBankAccountId(),
                                    withdrawalAccount.getAccountId(), withdrawalAccount.getAccountType()));
                } else {
                    Toast.makeText(NewBankAccountActivity.this, "Счёт успешно сохранён", Toast.LENGTH_LONG).show();
                }

                finish();
            }

            @Override
            public void onException(Exception exception) {
                mAddBankAccountProgress.hide();

                // A failed code check passes the attempts left to the fragment, which stays open
                // for another try; network errors and other errors each show a toast.
                if (exception instanceof SmsCheckException) {
                    SmsCheckException e = (SmsCheckException) exception;
                    mVerifyFragment.decreaseAttemptsNumber(e.getAttemptsLeft());
                } else if (exception instanceof UnknownHostException
                        || exception instanceof ConnectException
                        || exception instanceof InterruptedIOException) {
                    Toast.makeText(NewBankAccountActivity.this,
                            "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewBankAccountActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mAddBankAccountProgress.hide();
            }
        };

        updateBankAccountCallback = new AbstractModelCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Unlike the add path, no repository reload is called here; it sets the
                // force-reload flag and returns RESULT_OK to the caller.
                CacheUpdateHelper.setForceReloadBankAccountsPossible(NewBankAccountActivity.this);

                mAddBankAccountProgress.hide();
                Toast.makeText(NewBankAccountActivity.this, "Счёт успешно сохранён", Toast.LENGTH_LONG).show();

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onException(Exception exception) {
                mAddBankAccountProgress.hide();

                if (exception instanceof SmsCheckException) {
                    SmsCheckException e = (SmsCheckException) exception;
                    mVerifyFragment.decreaseAttemptsNumber(e.getAttemptsLeft());
                } else if (exception instanceof UnknownHostException
                        || exception instanceof ConnectException
                        || exception instanceof InterruptedIOException) {
                    Toast.makeText(NewBankAccountActivity.this,
                            "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewBankAccountActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                mAddBankAccountProgress.hide();
            }
        };

        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {

            @Override
            public void onVerifySuccess(String smsCode) {
                // Revalidates without alert dialogs before sending; on failure the fragment is
                // removed and focus is cleared instead.
                if (validateAllData(false)) {
                    mAddBankAccountProgress.show();

                    if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                        mBankAccountModel.addBankAccount(smsCode, bic.getText().toString(),
                                settlement.getText().toString(), purpose.getText().toString(),
                                bankRequisites.getBankName(), bankRequisites.getBankLocation(),
                                bankRequisites.getCorrespondentAccount(), addNewBankAccountCallback);
                    } else {
                        // The update sends the stored account id with the current field values and
                        // requisites.
                        mBankAccountModel.updateBankAccount(smsCode, editableBankAccount.getId(), bic.getText().toString(),
                                settlement.getText().toString(), purpose.getText().toString(),
                                bankRequisites.getBankName(), bankRequisites.getBankLocation(),
                                bankRequisites.getCorrespondentAccount(), updateBankAccountCallback);
                    }
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .remove(mVerifyFragment).commit();

                    View focus = getCurrentFocus();
                    if (focus != null) focus.clearFocus();
                }
            }

            @Override
            public void onException(Exception exception) {
                // Shows a toast only; the fragment stays in place.
                Toast.makeText(NewBankAccountActivity.this,
                        "Не удалось проверить СМС код", Toast.LENGTH_LONG).show();
            }

        };

        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(final SMSCodeResponse smsCodeResponse) {
                mSmsProgress.hide();

                // Switches the soft input mode to adjust-resize before the fragment appears.
                NewBankAccountActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Handler on the current thread's looper; message 1 runs the fragment transaction
                // in a later message rather than inside this callback.
                Handler handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {

                            verifySmsViewGroup.setVisibility(View.VISIBLE);

                            mVerifyFragment = new VerifySMSCodeFragment();
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setOperationType(7);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.getAttemptsLeft());

                            // An error code of 45 uses the response's timeout seconds for the
                            // countdown; any other code uses the send interval.
                            if (smsCodeResponse.getErrCode() == 45) {
                                mVerifyFragment.setTimeout(smsCodeResponse.getTimeoutSeconds());
                            } else {
                                mVerifyFragment.setTimeout(smsCodeResponse.getSmsCodeSendIntervalSeconds());
                            }

                            // replace swaps out any fragment already in the container.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.veryfy_sms_code_fragment, mVerifyFragment)
                                    .show(mVerifyFragment)
                                    .commit();
                        }
                    }
                };

                handler.sendEmptyMessage(1);

                saveButton.setOnClickListener(saveButtonListener);
            }

            @Override
            public void onException(Exception exception) {
                // The base class handles the exception first, then the listener is reattached and
                // the progress hidden.
                super.onException(exception);

                saveButton.setOnClickListener(saveButtonListener);
                mSmsProgress.hide();

                // Checks the cause, not the exception itself: a limit error shows its detail
                // message, network errors show the connection toast, and anything else shows a
                // generic resend failure.
                Throwable cause = exception.getCause();
                if (cause instanceof SmsLimitExceedException) {
                    SmsLimitExceedException e = (SmsLimitExceedException) cause;
                    Toast.makeText(NewBankAccountActivity.this, e.getDetailMessage(), Toast.LENGTH_LONG).show();

                } else if (cause instanceof UnknownHostException
                        || cause instanceof ConnectException
                        || cause instanceof InterruptedIOException) {
                    Toast.makeText(NewBankAccountActivity.this,
                            "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NewBankAccountActivity.this,
                            "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                saveButton.setOnClickListener(saveButtonListener);
                mSmsProgress.hide();
            }
        };

        // The dialog's cancel action cancels the SMS loader.
        mSmsProgress = DialogHelper.createProgressDilaog(this, () -> mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID));

        mAddBankAccountProgress = DialogHelper.createProgressDilaogNotCancelable(this);

        mInputValidator = new InputValidator(this);
        // Clears any validation state before the first save.
        mInputValidator.resetValidation();
    }

    /**
     * Text listeners are attached before autoBankInfo is bound, so they depend on the views being
     * ready by the time the user types.
     */
    private void setupTextListeners() {
        bic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change that leaves exactly 9 characters starts a lookup; for example,
                // typing the ninth digit fetches requisites, and deleting one to leave 8 clears
                // the error and hides the bank block.
                if (s.length() == 9) {
                    mBankAccountModel.getBankRequisites(s.toString(), bankRequisitesCallback);
                } else {
                    bicL.setError(null);
                    autoBankInfo.setVisibility(View.GONE);
                }
            }
        });

        settlement.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than 20 clears the error; at exactly 20 the error set by
                // validation stays.
                if (s.length() != 20) {
                    settlementL.setError(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reattaches the listener in case the activity paused while it was detached.
        saveButton.setOnClickListener(saveButtonListener);

        // Only on the first resume, after a 50 ms delay, the bank block is hidden in new mode.
        if (shouldHideBankInfoLayoutsOnResume) {
            shouldHideBankInfoLayoutsOnResume = false;

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
                        autoBankInfo.setVisibility(View.GONE);
                    }
                }
            }, 50);
        }
    }

    @Override
    protected void onPause() {
        // Cancels the SMS loader before the superclass pause, then hides both dialogs without
        // dismissing them.
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        super.onPause();

        if (mSmsProgress != null)
            mSmsProgress.hide();

        if (mAddBankAccountProgress != null)
            mAddBankAccountProgress.hide();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When the SMS loader is still running, the progress is shown again and the request is
        // restarted with this instance's callback.
        if (mSmsModel.isInProgress(LoaderHelper.SEND_SMS_CODE_LOADER_ID)) {
            mSmsProgress.show();

            mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 7, mSmsCallback, false);
        }

        // After recreation, the fragment manager may still hold the verification fragment; it is
        // stored and reconnected to this instance's callback.
        VerifySMSCodeFragment verifyFragment = (VerifySMSCodeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.veryfy_sms_code_fragment);

        if (verifyFragment != null) {
            mVerifyFragment = verifyFragment;
            verifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stop dismisses the dialogs, while pause only hides them.
        if (mSmsProgress != null)
            mSmsProgress.dismiss();

        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);

        if (mAddBankAccountProgress != null)
            mAddBankAccountProgress.dismiss();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_new_bank_account;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes at once in new mode; edit mode first checks for unsaved changes. The
        // superclass handler is still called.
        if (item.getItemId() == android.R.id.home) {
            if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) finish();
            else checkSaveChanges();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back while the verification container is visible ends the SMS flow and keeps the user on
        // the form.
        if (verifySmsViewGroup != null && verifySmsViewGroup.getVisibility() == View.VISIBLE) {
            cancelSmsRequest();
        } else if (mMode == ACTIVITY_MODE_NEW_ACCOUNT) {
            finish();
        } else {
            checkSaveChanges();
        }
    }

    /**
     * Cancels the loader, hides the container, reattaches the save listener and removes the
     * current verification fragment.
     */
    private void cancelSmsRequest() {
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        verifySmsViewGroup.setVisibility(View.GONE);
        saveButton.setOnClickListener(saveButtonListener);

        getSupportFragmentManager().beginTransaction().remove(mVerifyFragment).commit();
    }

    private void saveButtonPressed() {
        // Failed validation reattaches the listener right away. Passing validation without a
        // network shows a toast and reattaches the listener.
        if (validateAllData(true)) {
            if (isConnected()) {
                mSmsProgress.show();

                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                mSmsModel.sendSMSCode(UrlHelper.getPhone(this), 7, mSmsCallback, false);
            } else {
                Toast.makeText(this, getString(R.string.network_connection_unavailable), Toast.LENGTH_SHORT).show();
                saveButton.setOnClickListener(saveButtonListener);
            }
        } else {
            saveButton.setOnClickListener(saveButtonListener);
        }
    }

    /**
     * Both length checks always run, because &= does not short-circuit, so both fields can show
     * errors at once. Only when both pass is the BIC and settlement pair checked, and the
     * requisites flag is ANDed in last. For example, an 8-character BIC returns false and skips
     * the pair check.
     */
    private boolean validateAllData(boolean showAlert) {

        boolean isValid = true;

        // проверка поля БИК
        isValid &= mInputValidator.validateLength(bic, bicL, 9, "Должен содержать 9 цифр");

        // проверка поля Расчётный счёт
        isValid &= mInputValidator.validateLength(settlement, settlementL, 20, "Должен содержать 20 цифр");

        if (isValid) {
            BicAndSettlementValidationResult result = mInputValidator.validateBicAndSettlement(bic, settlement);
            // The result's message is a string resource id used for the alert.
            int titleText = result.getMessage();

            switch (result) {
                // Falls through into VALID: a deposit account shows the alert when asked, yet
                // still counts as valid.
                case VALID_DEPOSIT_ACC:
                    if (showAlert) showAlertDialog(titleText);
                case VALID:
                    isValid = true;
                    break;
                // Both invalid results fail validation and show their message when alerts are on.
                case INVALID_CONTROL_SUM:
                case INVALID:
                    isValid = false;
                    if (showAlert) showAlertDialog(titleText);
                    break;
            }

            isValid &= isBankRequisitesRecievedAndTrue;
        }

        return isValid;
    }

    private void showAlertDialog(@StringRes int titleText) {
        new AlertDialog.Builder(this)
                .setMessage(titleText)
                .setPositiveButton(R.string.new_bank_account_alert_dialog_ok, (dialog, which) -> { })
                .create()
                .show();
    }

    /**
     * isChanged ends true only when the BIC, settlement and purpose all match the stored values,
     * ignoring case; the activity then finishes with RESULT_CANCELED and no prompt.
     */
    private void checkSaveChanges() {
        boolean isChanged = true;
        isChanged &= bic.getText().toString().equalsIgnoreCase(editableBankAccount.getBic());
        isChanged &= settlement.getText().toString().equalsIgnoreCase(editableBankAccount.getSettlementAccount());
        isChanged &= purpose.getText().toString().equalsIgnoreCase(editableBankAccount.getPurpose());

        if (isChanged) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Otherwise a prompt asks before discarding; the positive button finishes with
            // RESULT_CANCELED, and the negative button has no listener, so it only closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.lose_changes_prompt);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.lose_changes_possitive,
                    (dialog, which) -> {
                        setResult(RESULT_CANCELED);
                        finish();
                    });

            builder.setNegativeButton(R.string.lose_changed_negative, null);

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
