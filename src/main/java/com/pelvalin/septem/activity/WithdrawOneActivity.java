/*
 * Lets the user pick an amount to withdraw from one account, then hands it to WithdrawTwoActivity.
 * onCreate reads the account id and bank account from the intent and loads the account's type,
 * balance and total value from AccountModel. Each edit of the amount field is reformatted by a
 * TextWatcher and restarts a 600 ms timer. When the timer fires, WithdrawalModel is asked to
 * precalculate commission and tax. The callback shows those fees, works out what remains, trims
 * the amount if the balance cannot cover the fees, and enables Next, which passes the amount,
 * remainder, fees and a close-account flag to the next screen.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.currency.InputCurrencyFormatter;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.WithdrawalModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.PrecalculatePayoutResponse;
import com.pelvalin.septem.model.types.BankAccount;

public class WithdrawOneActivity extends BaseActivity {

    /**
     * Stays -1 when the intent carries no "account_id" extra; the other account values are then
     * loaded for -1 as well.
     */
    private int mAccountId                        = -1;
    private int mAccountType                      = -1;
    private double mAccountBalance                = -1;
    private double mAccountTotalValue             = -1;
    private boolean mCloseAccount                 = false;
    private AccountModel mAccountModel            = new AccountModel(this);
    private TextView mBalanceTv                   = null;
    private TextView mAfterTv                     = null;
    private TextView mTotalTv                     = null;
    private EditText mSumEt                       = null;
    private TextView mCommissionTv                = null;
    private TextView mTaxesTv                     = null;
    /**
     * Currency suffix appended to every displayed amount: the symbol on API 21 and up, a text
     * abbreviation below that.
     */
    private String rur                            = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    private Handler mHandler                      = new Handler(Looper.getMainLooper());
    /**
     * Debounced precalculation task; the text watcher reposts it on each edit and onDestroy
     * removes it.
     */
    private Runnable mRunable                     = null;
    private RelativeLayout mBalancePanel          = null;
    private TextView mBalanceLabel                = null;
    private TextView mAfterLabel                  = null;
    private LinearLayout mCommPanel               = null;
    private TextView mSumLabel                    = null;
    private LinearLayout mClosePanel              = null;
    private Switch mCloseSwitch                   = null;
    private Button mModeTv                        = null;
    private boolean mBrief                        = false;
    private Button btNext                         = null;
    private BankAccount mBankAccount              = null;
    /**
     * mTotal is the amount to withdraw and mAfter the balance left after it and its fees; Next
     * forwards both.
     */
    private double mTotal, mAfter;
    private WithdrawalModel mWithdrawalModel      = new WithdrawalModel(this);
    private AbstractModelCallback<PrecalculatePayoutResponse> mPrecalcCallback = null;
    private PrecalculatePayoutResponse mPrecalculatePayoutResponse = null;
    private Dialog mPrecalcProgress               = null;
    /**
     * Set only while onSuccess writes a trimmed amount back into the field, so that write does not
     * schedule another precalculation.
     */
    private boolean mBlockCompletion              = false;

    public WithdrawOneActivity() {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_withdraw_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Вывод средств");

        Toolbar tb = (Toolbar)findViewById(R.id.activity_withdrawal_toolbar);
        if (tb != null) {
            setSupportActionBar(tb);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        mAccountId = getIntent().getIntExtra("account_id", -1);
        mAccountType = mAccountModel.getContractType(mAccountId);
        mBankAccount = (BankAccount)getIntent().getSerializableExtra("bank_account_key");
        mAccountBalance = mAccountModel.getAccountBalance(mAccountId);
        mAccountTotalValue = mAccountModel.getAccountTotalValue(mAccountId);

        mBalanceTv = (TextView)findViewById(R.id.activity_withdrawal_balance);
        // The balance is shown once here and is not refreshed on this screen.
        mBalanceTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance) + rur);
        mAfterTv = (TextView)findViewById(R.id.activity_withdrawal_after);
        mTotalTv = (TextView)findViewById(R.id.activity_withdrawal_total);
        mSumEt = (EditText)findViewById(R.id.activity_withdrawal_sum);
        // mutate() gives this EditText its own background drawable, so the tint does not spread to
        // other views sharing it; the white70 tint matches the full mode that toggleFull sets.
        mSumEt.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_white70), PorterDuff.Mode.SRC_ATOP);
        mCommissionTv = (TextView)findViewById(R.id.activity_withdrawal_commission);
        mTaxesTv = (TextView)findViewById(R.id.activity_withdrawal_taxes);
        mClosePanel = (LinearLayout)findViewById(R.id.activity_withdrawal_close_panel);
        mCloseSwitch = (Switch)findViewById(R.id.activity_withdrawal_close_switch);

        // Toggling the close switch fills in the whole balance
        mCloseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on both check and uncheck: either way the field is filled with the whole
                // balance, which triggers the text watcher and a new precalculation.
                mSumEt.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance));
            }
        });

        // Dismissing the progress dialog cancels the pending precalculation loader.
        mPrecalcProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mWithdrawalModel.cancel(LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID);
            }
        });

        mPrecalcCallback = new AbstractModelCallback<PrecalculatePayoutResponse>() {
            @Override
            public void onSuccess(PrecalculatePayoutResponse precalculatePayoutResponse) {
                mPrecalcProgress.hide();
                mTotalTv.setEnabled(true);
                mPrecalculatePayoutResponse = precalculatePayoutResponse;
                mCommissionTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.commissions) + rur);
                mTaxesTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.taxes) + rur);
                // Remaining balance = balance − amount − commission − tax; e.g. 1000 − 900 − 10 −
                // 5 = 85, which is positive, so Next is enabled as is.
                mAfter = mAccountBalance - mTotal - mPrecalculatePayoutResponse.commissions - mPrecalculatePayoutResponse.taxes;

                if (mAfter > 0)
                    btNext.setEnabled(true);
                else {
                    // The amount is too large to leave the fees covered, so it is cut to balance −
                    // fees; e.g. balance 1000, amount 1000, commission 10, tax 5 gives 985 and a
                    // remainder of 0.
                    mTotal = mAccountBalance - mPrecalculatePayoutResponse.commissions - mPrecalculatePayoutResponse.taxes;
                    if (mTotal > 0) {
                        mAfter = 0;
                        // setText runs afterTextChanged synchronously, so the flag is already
                        // cleared again by the next line and only this write is kept from
                        // rescheduling mRunable.
                        mBlockCompletion = true;
                        mSumEt.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal));
                        mBlockCompletion = false;
                        btNext.setEnabled(true);
                    }
                    else
                        btNext.setEnabled(false);
                }

                // For type 0 the close option appears only when the amount is at least 90% of the
                // account's total value; e.g. with a total value of 10000 the threshold is 9000.
                if (mAccountType == 0) {
                    if (mTotal >=  mAccountTotalValue * 0.9)
                        mClosePanel.setVisibility(View.VISIBLE);
                    else
                        mClosePanel.setVisibility(View.GONE);
                }

                mAfterTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAfter) + rur);
                mTotalTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal) + rur);
            }

            @Override
            public void onException(Exception e) {
                mPrecalcProgress.hide();
                // On failure the fee fields keep their old text, and Next stays disabled because
                // mRunable disabled it before sending the request.
                mTotalTv.setEnabled(false);
            }

            @Override
            public void onCancel() {
            }
        };

        mRunable = new Runnable() {
            @Override
            public void run() {
                // Strips the grouping spaces and turns the comma separator back into a dot so
                // Double.parseDouble accepts the text; an empty field counts as 0, which sends no
                // request.
                String input = mSumEt.getText().toString()
                        .replace(" ", "")
                        .replace(",", ".");
                if ("".equals(input))
                    input = "0";
                btNext.setEnabled(false);
                try {
                    mTotal = Double.parseDouble(input);
                    // Only positive amounts are precalculated. Next stays disabled until the
                    // callback decides on the new fees; a parse failure is ignored and leaves Next
                    // disabled.
                    if (mTotal > 0) {
                        mPrecalcProgress.show();
                        mWithdrawalModel.precalculatePayout(mAccountId, mTotal, mPrecalcCallback);
                    }
                } catch (Exception e) {
                }
            }
        };

        mSumEt.addTextChangedListener(new TextWatcher() {

            // Set in beforeTextChanged when the edit starts after the comma; it is updated only
            // when the old text contains a comma, otherwise it keeps its previous value.
            boolean stringRightFromComma    = false;
            // Guards against re-entry: replacing the Editable in afterTextChanged fires this
            // watcher again, and those nested calls must do nothing.
            private boolean isSelfChanged;
            String textBeforeChanged        = "";
            int startIndexBeforeChanging    = 0;
            int oldSymbolsDeleted           = 0;
            int newSymbolsAdded             = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!isSelfChanged) {
                    // Captures the text before the edit, with a dot as separator, plus the edit
                    // position and the deleted and inserted counts, so afterTextChanged can
                    // rebuild or roll back.
                    textBeforeChanged = s.toString().replace(",", ".");
                    startIndexBeforeChanging = start;
                    oldSymbolsDeleted = count;
                    newSymbolsAdded = after;
                    if (s.toString().contains(",")) {
                        stringRightFromComma = start > s.toString().indexOf(",");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isSelfChanged) {
                    String formatted = s.toString().replace(",", ".");
                    int curIndex = Selection.getSelectionEnd(s);

                    if (formatted.contains(".")) {
                        // Counts dots by comparing lengths with and without them; a second
                        // separator rolls the edit back to the previous text.
                        boolean isMoreThanOneSeparatorsInserted = formatted.length() - formatted.replaceAll("[.]","").length() > 1;

                        if (isMoreThanOneSeparatorsInserted) {
                            formatted = textBeforeChanged;
                            // Moves the cursor just past the rejected insertion point, unless that
                            // point was the end of the text; e.g. reverting "12.5" after a dot
                            // typed at index 2 puts the cursor at 3.
                            if (startIndexBeforeChanging == textBeforeChanged.length())
                                curIndex = startIndexBeforeChanging;
                            else
                                curIndex = startIndexBeforeChanging + 1;
                        }
                        else if (stringRightFromComma) {
                            // Editing the fraction part: keep at most two digits after the separator
                            String unchangeableStartPartTextAfter = formatted.substring(startIndexBeforeChanging, startIndexBeforeChanging + newSymbolsAdded);
                            // Rebuilds the fraction so typed digits overwrite the ones after them
                            // and at most two stay; e.g. "12.34" with "5" typed at index 3 gives
                            // "12." + "5" + "4" = "12.54", cursor 4.
                            String unchangeableStartPartTextBefore = textBeforeChanged.substring(0, startIndexBeforeChanging);
                            String unchangeableEndPartTextBefore = textBeforeChanged.substring(
                                    startIndexBeforeChanging + oldSymbolsDeleted, textBeforeChanged.length());

                            // Room left for fraction digits from the edit point: 3 − start + dot
                            // index; with the dot at 2 and start 3 this is 2, at start 5 it is 0,
                            // so a third fraction digit typed at the end is dropped.
                            int queueInWholePartInsertedDigits =  3 - startIndexBeforeChanging + formatted.indexOf(".");
                            int whoePartInsertedDigits  = unchangeableStartPartTextAfter.length();
                            queueInWholePartInsertedDigits = whoePartInsertedDigits < queueInWholePartInsertedDigits ? whoePartInsertedDigits : queueInWholePartInsertedDigits;

                            String wholePartInsertedDigits = unchangeableStartPartTextAfter.substring(0, queueInWholePartInsertedDigits);

                            int wholePartExistedDigitsCount = wholePartInsertedDigits.length();
                            int unchangeableEndPartTextBeforeLength = unchangeableEndPartTextBefore.length();
                            // Drops as many old digits after the edit point as were inserted, but
                            // never more than exist, so substring(wholePartExistedDigitsCount)
                            // stays in range.
                            wholePartExistedDigitsCount = wholePartExistedDigitsCount > unchangeableEndPartTextBeforeLength ? unchangeableEndPartTextBeforeLength : wholePartExistedDigitsCount;
                            String wholePartExistedDigits = unchangeableEndPartTextBefore.substring(wholePartExistedDigitsCount);

                            formatted = unchangeableStartPartTextBefore + wholePartInsertedDigits + wholePartExistedDigits;
                            curIndex = startIndexBeforeChanging + wholePartInsertedDigits.length();
                        }
                        else {
                            // An edit left of the separator that leaves more than two digits after
                            // it is rejected; e.g. inserting a comma into "12345" at index 2 gives
                            // "12.345", dot index 2 < 6 − 3, so the text reverts with the cursor
                            // at 3.
                            boolean isSeparatorInsertedUncorrected = formatted.indexOf('.') < formatted.length() - 3;
                            if (isSeparatorInsertedUncorrected) {
                                formatted = textBeforeChanged;
                                if (startIndexBeforeChanging == textBeforeChanged.length())
                                    curIndex = startIndexBeforeChanging;
                                else
                                    curIndex = startIndexBeforeChanging + 1;
                            }
                        }
                    }

                    InputCurrencyFormatter formatter = new InputCurrencyFormatter();
                    // The formatter gets the dot-separated text and cursor position and returns
                    // the display text and a new cursor; the dot is then switched back to a comma
                    // for display.
                    formatted = formatter.format(formatted, curIndex);
                    curIndex = formatter.getCurIndex();
                    formatted = formatted.replace('.', ',');

                    isSelfChanged = true;
                    // Replaces the whole Editable under isSelfChanged so the nested watcher calls
                    // return at once.
                    s.replace(0, s.length(), formatted, 0, formatted.length());
                    isSelfChanged = false;
                    // A negative cursor from the formatter leaves the selection where the replace
                    // put it.
                    if (curIndex >= 0)
                        Selection.setSelection(s, curIndex);

                    if (!mBlockCompletion) {
                        // Removing before posting restarts the 600 ms wait on each edit, so a
                        // single request follows a burst of typing.
                        mHandler.removeCallbacks(mRunable);
                        mHandler.postDelayed(mRunable, 600);
                    }
                }
            }

        });

        mBalancePanel = (RelativeLayout)findViewById(R.id.activity_withdrawal_balance_panel);
        mCommPanel    = (LinearLayout)findViewById(R.id.activity_withdrawal_comm_panel);
        mSumLabel     = (TextView)findViewById(R.id.activity_withdrawal_sum_label);
        mModeTv       = (Button)findViewById(R.id.activity_withdrawal_mode);
        mModeTv.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(android.view.View v) {
            // mBrief starts false, matching the full scheme set up in onCreate, so the first tap
            // switches to the brief scheme.
            if (mBrief) {
                toggleFull();
                mBrief = false;
            } else {
                toggleBrief();
                mBrief = true;
            }
        } });

        btNext = (Button)findViewById(R.id.activity_withdrawal_next);
        btNext.setOnClickListener(new View.OnClickListener() { @Override
            public void onClick(android.view.View v) {
            Intent intent = new Intent(WithdrawOneActivity.this, WithdrawTwoActivity.class);
            intent.putExtra("bank_account_key", mBankAccount);
            intent.putExtra("account_id", mAccountId);
            // Passes the amount and remainder as last set by onSuccess, which may be the trimmed
            // values rather than what was typed.
            intent.putExtra("total", mTotal);
            intent.putExtra("after", mAfter);
            // Reads the fees from the most recent precalculation response.
            intent.putExtra("commission", mPrecalculatePayoutResponse.commissions);
            intent.putExtra("tax", mPrecalculatePayoutResponse.taxes);
            // The ternary binds looser than ||: types 3 and 2, or a visible close panel, force
            // closing; otherwise the switch decides.
            mCloseAccount = mAccountType == 3 || mAccountType == 2 ||
                    mClosePanel.getVisibility() == View.VISIBLE ? true : mCloseSwitch.isChecked();
            intent.putExtra("close_account", mCloseAccount);
            startActivity(intent);
            // Slide-in-from-right pairs with the reverse animation used when this screen is closed
            // from the toolbar.
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        } });

        mBalanceLabel = (TextView)findViewById(R.id.activity_withdrawal_balance_label);
        mAfterLabel = (TextView)findViewById(R.id.activity_withdrawal_after_label);
    }

    /**
     * Brief scheme: hides the commission and tax panel and switches to a white background with
     * dark text and a blue-tinted field; toggleFull undoes each of these changes.
     */
    private void toggleBrief() {
        mModeTv.setText("ПОДРОБНО");
        mBalancePanel.setBackgroundColor(getResources().getColor(R.color.color_white));
        mBalanceTv.setTextColor(getResources().getColor(android.R.color.black));
        mAfterTv.setTextColor(getResources().getColor(android.R.color.black));
        mBalanceLabel.setTextColor(getResources().getColor(R.color.color_black_50));
        mAfterLabel.setTextColor(getResources().getColor(R.color.color_black_50));
        mCommPanel.setVisibility(View.GONE);
        mSumLabel.setTextColor(getResources().getColor(R.color.color_cool_blue));
        mSumEt.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_cool_blue), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.activity_withdrawal_root).setBackgroundColor(getResources().getColor(android.R.color.white));
        mSumEt.setTextColor(getResources().getColor(android.R.color.black));
    }

    private void toggleFull() {
        mModeTv.setText("КРАТКО");
        mBalancePanel.setBackgroundColor(getResources().getColor(R.color.color_cool_blue));
        mBalanceTv.setTextColor(getResources().getColor(android.R.color.white));
        mAfterTv.setTextColor(getResources().getColor(android.R.color.white));
        mBalanceLabel.setTextColor(getResources().getColor(R.color.color_white50));
        mAfterLabel.setTextColor(getResources().getColor(R.color.color_white50));
        mCommPanel.setVisibility(View.VISIBLE);
        mSumLabel.setTextColor(getResources().getColor(R.color.color_white70));
        mSumEt.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_white70), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.activity_withdrawal_root).setBackgroundColor(getResources().getColor(R.color.color_cool_blue));
        mSumEt.setTextColor(getResources().getColor(R.color.color_white90));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }
        else if (item.getItemId() == android.R.id.home) {
            // The toolbar home button, shown as a close icon in onCreate, ends this screen with a
            // slide back to the right.
            finish();
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending precalculation so it cannot run and touch views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunable);
        super.onDestroy();
    }
}
