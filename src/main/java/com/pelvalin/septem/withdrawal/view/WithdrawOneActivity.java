/*
 * First step of withdrawing money from an account to a chosen bank account. onCreate reads the
 * account and bank account ids from the intent, loads the balance and total value, and wires up
 * the sum field. Every user edit is limited to at most two fraction digits, reformatted in place,
 * and after a 600 ms pause sent to WithdrawalModel for precalculation. The callback shows
 * commission and taxes and computes what remains. It may lower the sum to what the balance covers,
 * then decides whether "Next" is enabled. "Next" passes the results and a close-account flag to
 * WithdrawTwoActivity, and a mode button switches between a full and a brief color scheme.
 */
package com.pelvalin.septem.withdrawal.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.analytics.AnalyticsViewModel;
import com.pelvalin.septem.analytics.EventDetail;
import com.pelvalin.septem.analytics.EventName;
import com.pelvalin.septem.analytics.EventType;
import com.pelvalin.septem.analytics.ScreenName;
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.currency.InputCurrencyFormatter;
import com.pelvalin.septem.model.WithdrawalModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.PreCalculatePayoutResponse;
import com.pelvalin.septem.model.types.BankAccount;

import java.util.Optional;

import ru.cylevik.architecture.mvvm.ViewModels;

public class WithdrawOneActivity extends BaseActivity {
    private AnalyticsViewModel viewModel;
    /** Account id which was passed through intent
     *
     */
    private int mAccountId = -1;
    /** Contract type of the account
     *
     */
    private int mAccountType = -1;
    /** Account balance
     *
     */
    private double mAccountBalance = -1;
    /** Account total value
     *
     */
    private double mAccountTotalValue = -1;
    /** Flag that the account should be closed
     *
     */
    private boolean mCloseAccount = false;
    /** Easy way to access accounts for other models
     *
     */
    private AccountModel mAccountModel = new AccountModel(this);
    /** Balance value
     *
     */
    private TextView mBalanceTv = null;
    /** Balance after all
     *
     */
    private TextView mAfterTv = null;
    /** Total withdrawal sum
     *
     */
    private TextView mTotalTv = null;
    /** Entered sum
     *
     */
    private EditText mSumEt = null;
    /** Commission of withdrawal
     *
     */
    private TextView mCommissionTv = null;
    /** Taxes
     *
     */
    private TextView mTaxesTv = null;
    /** Ruble symbol
     *
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    /** Used to delay the precalculation while the sum is being typed
     *
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Parses the sum field and starts a precalculation. The text watcher reposts it after each
     * edit, and onDestroy removes it.
     */
    private Runnable mRunable = null;
    /** Balance layout (upper one with balance&after)
     *
     */
    private RelativeLayout mBalancePanel = null;
    /** Balance w/o commission panel
     *
     */
    private TextView mBalanceLabel = null;
    /** After all panel
     *
     */
    private TextView mAfterLabel = null;
    /** Panel with commissions
     *
     */
    private LinearLayout mCommPanel = null;
    /** Sum withdrawal label
     *
     */
    private TextView mSumLabel = null;
    /** Close account panel
     *
     */
    private LinearLayout mClosePanel = null;
    /** Close account panel switch
     *
     */
    private Switch mCloseSwitch = null;
    /** Toggle mod (w/ commissions or w/o)
     *
     */
    private Button mModeTv = null;
    /** True/False ? No commissions panel : Full panel
     *
     */
    private boolean mBrief = false;
    /** "Next" button
     *
     */
    private Button btNext = null;
    /** Bank account chosen for the withdrawal
     *
     */
    private BankAccount mBankAccount = null;
    /** Precalculation will request commission & taxes
     *
     */
    private WithdrawalModel mWithdrawalModel = new WithdrawalModel(this);
    /** Precalculation response
     *
     */
    private PreCalculatePayoutResponse mPrecalculatePayoutResponse = null;
    /** Callback
     *
     */
    private AbstractModelCallback<PreCalculatePayoutResponse> mPrecalcCallback = null;
    /** Progress
     *
     */
    private Dialog mPrecalcProgress = null;
    /** Computed values
     *
     */
    private double mAfter, mTotal;
    /** Set while the computed sum is written back to the field,
     * so that this change does not start another precalculation
     */
    private boolean mBlockCompletion = false;

    /**
     * Set by the text watcher and read by the precalculation callback, which enables "Next" only
     * when this is true.
     */
    private boolean enteredSumIsCorrect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Вывод средств");

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_withdrawal_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Safe to dereference here because setSupportActionBar has just installed the toolbar
            // as the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        viewModel = ViewModels.INSTANCE.get(AnalyticsViewModel.class, this, module -> null);

        viewModel.sendEvent(new EventName(ScreenName.VIVOD_SREDSTV_POPUP, null, EventType.VIEW, null), null);

        // A missing "account_id" extra gives -1, and a missing "bank_account_id" gives 0. Both are
        // then looked up as ordinary ids.
        mAccountId = getIntent().getIntExtra("account_id", -1);
        mAccountType = mAccountModel.getContractType(mAccountId);
        final int bankAccountId = getIntent().getIntExtra("bank_account_id", 0);

        // blockingGet waits for the repository on the calling thread. If no bank account has that
        // id, a toast is shown and the activity finishes. The return skips all view setup below,
        // so those fields stay null.
        Optional<BankAccount> bankAccountOptional = App.instance(BankAccountsRepository.class).byId(bankAccountId).blockingGet();
        if (bankAccountOptional.isPresent()) {
            mBankAccount = bankAccountOptional.get();
        } else {
            finishWithMessage();
            return;
        }

        mAccountBalance = mAccountModel.getAccountBalance(mAccountId);
        mAccountTotalValue = mAccountModel.getAccountTotalValue(mAccountId);
        mBalanceTv = (TextView) findViewById(R.id.activity_withdrawal_balance);
        mBalanceTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance) + rur);
        mAfterTv = (TextView) findViewById(R.id.activity_withdrawal_after);
        mTotalTv = (TextView) findViewById(R.id.activity_withdrawal_total);
        mSumEt = (EditText) findViewById(R.id.activity_withdrawal_sum);
        // mutate gives this field its own copy of the background drawable, so the color filter
        // does not tint other views that share it.
        mSumEt.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_white70), PorterDuff.Mode.SRC_ATOP);
        mCommissionTv = (TextView) findViewById(R.id.activity_withdrawal_commission);
        mTaxesTv = (TextView) findViewById(R.id.activity_withdrawal_taxes);
        mClosePanel = (LinearLayout) findViewById(R.id.activity_withdrawal_close_panel);
        mCloseSwitch = (Switch) findViewById(R.id.activity_withdrawal_close_switch);
        // Either toggle direction writes the whole balance into the sum field, which through the
        // text watcher starts a new precalculation.
        mCloseSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mSumEt.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAccountBalance)));

        // 56 is the request type of the precalculation
        mPrecalcProgress = DialogHelper.createProgressDilaog(this,
                ()->mWithdrawalModel.cancel(LoaderHelper.PRECALCULATE_PAYOUT_LOADER_ID));

        // Receives the precalculation result. It fills in commission and taxes, computes the
        // remaining balance, and caps the total when the balance cannot cover it.
        mPrecalcCallback = new AbstractModelCallback<PreCalculatePayoutResponse>() {
            @Override
            public void onSuccess(PreCalculatePayoutResponse precalculatePayoutResponse) {
                mPrecalcProgress.hide();

                mPrecalculatePayoutResponse = precalculatePayoutResponse;

                mCommissionTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.getCommissions()) + rur);
                mTaxesTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mPrecalculatePayoutResponse.getTaxes()) + rur);

                // Example: balance 10000, entered 3000, commission 50, taxes 100 gives 6850 left.
                // Since that is positive, "Next" follows enteredSumIsCorrect.
                mAfter = mAccountBalance - mTotal - mPrecalculatePayoutResponse.getCommissions() - mPrecalculatePayoutResponse.getTaxes();
                if (mAfter > 0) {
                    btNext.setEnabled(enteredSumIsCorrect);
                } else {
                    // The total becomes the most the balance covers. With balance 10000,
                    // commission 50 and taxes 100, it is 9850 and 0 is left. If even that is not
                    // positive, "Next" stays disabled.
                    mTotal = mAccountBalance - mPrecalculatePayoutResponse.getCommissions() - mPrecalculatePayoutResponse.getTaxes();
                    if (mTotal > 0) {
                        mAfter = 0;
                        // The flag makes the text watcher reformat this value without scheduling
                        // another precalculation. The watcher still disables "Next", which is why
                        // it is re-enabled only after setText.
                        mBlockCompletion = true;
                        mSumEt.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal));
                        mBlockCompletion = false;
                        btNext.setEnabled(enteredSumIsCorrect);
                    } else
                        btNext.setEnabled(false);
                }

                // for contract type 0 closing is offered when at least 90% of the value is withdrawn
                if (mAccountType == 0) {
                    // Example: with a total value of 20000 the panel appears from a total of
                    // 18000. For other contract types the panel's visibility is left as it was.
                    if (mTotal >= 0.9 * mAccountTotalValue)
                        mClosePanel.setVisibility(View.VISIBLE);
                    else
                        mClosePanel.setVisibility(View.GONE);
                }

                // Written after the branches so the labels show the possibly capped total and the
                // zero remainder.
                mAfterTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mAfter) + rur);
                mTotalTv.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(mTotal) + rur);
            }

            @Override
            public void onException(Exception e) {
                // On failure the progress is hidden, and both the total label and "Next" are
                // disabled.
                mPrecalcProgress.hide();

                mTotalTv.setEnabled(false);
                btNext.setEnabled(false);

                e.printStackTrace();
            }

            @Override
            public void onCancel() {}
        };

        mRunable = () -> {
            // Turns the displayed text into a number Double.parseDouble accepts, for example "1
            // 234,5" becomes 1234.5.
            String sum = mSumEt.getText().toString().replace(" ", "").replace(",", ".");
            try {
                // An empty field counts as 0, which sends no request. Unparsable text is caught
                // below and also sends none.
                sum = "".equals(sum) ? "0" : sum;
                mTotal = Double.parseDouble(sum);
                // "Next" stays disabled and the progress is visible until the callback answers.
                if (mTotal > 0) {
                    btNext.setEnabled(false);
                    mPrecalcProgress.show();
                    mWithdrawalModel.preCalculatePayout(mAccountId, mTotal, mPrecalcCallback);
                }
            } catch (Exception e) {}
        };
        // Keeps the field at most two fraction digits and reformats it after every user edit. It
        // then schedules a precalculation unless mBlockCompletion is set.
        mSumEt.addTextChangedListener(new TextWatcher() {
            boolean stringRightFromComma = false;
            String textBeforeChanged = "";
            int startIndexBeforeChanging = 0;
            int oldSymbolsDeleted = 0;
            int newSymbolsAdded = 0;
            private boolean isSelfChanged;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Set while afterTextChanged rewrites the field itself. This stops that rewrite
                // from overwriting the saved pre-edit state.
                if (isSelfChanged) {
                    return;
                }

                // Saves the old text in dot form, plus the edit's start and counts, so
                // afterTextChanged can rebuild or revert it. stringRightFromComma is recomputed
                // only when the old text contains a comma, and otherwise keeps its previous value.
                textBeforeChanged = s.toString().replace(",", ".");
                startIndexBeforeChanging = start;
                oldSymbolsDeleted = count;
                newSymbolsAdded = after;
                if (s.toString().contains(",")) {
                    stringRightFromComma = start > s.toString().indexOf(",");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged (Editable s){
                if (isSelfChanged) {
                    return;
                }

                // Example: "0,00" leaves nothing after removing zeros and commas, so it is false.
                // "0,5" leaves "5", so it is true.
                enteredSumIsCorrect = !s.toString().replace("0", "").replace(",", "").isEmpty();
                btNext.setEnabled(false);
                String valueDotSeparated = s.toString().replace(",", ".");
                int selectionEnd = Selection.getSelectionEnd(s);
                if (valueDotSeparated.contains(".")) {
                    // A second separator reverts to the old text. Example: typing "," at the end
                    // of "12,5" gives two dots, so "12.5" is restored. Because the start 4 equals
                    // its length, the cursor stays at 4.
                    if (valueDotSeparated.length() - valueDotSeparated.replaceAll("[.]", "").length() > 1) {
                        valueDotSeparated = textBeforeChanged;
                        selectionEnd = startIndexBeforeChanging == valueDotSeparated.length() ? startIndexBeforeChanging : startIndexBeforeChanging + 1;
                    } else if (stringRightFromComma) {
                        String stringToReplace = valueDotSeparated.substring(startIndexBeforeChanging, startIndexBeforeChanging + newSymbolsAdded);
                        String beginningofthetext = textBeforeChanged.substring(0, startIndexBeforeChanging);
                        String endoftext = textBeforeChanged.substring(startIndexBeforeChanging + oldSymbolsDeleted);
                        int allowedToInsertSymbols = 3 - startIndexBeforeChanging + valueDotSeparated.indexOf(".");
                        stringToReplace = stringToReplace.substring(0, stringToReplace.length() < allowedToInsertSymbols ? stringToReplace.length() : allowedToInsertSymbols);
                        valueDotSeparated = beginningofthetext + stringToReplace + endoftext.substring(stringToReplace.length() > endoftext.length() ? endoftext.length() : stringToReplace.length());
                        selectionEnd = startIndexBeforeChanging + stringToReplace.length();
                    } else if (valueDotSeparated.indexOf('.') < valueDotSeparated.length() - 3) {
                        valueDotSeparated = textBeforeChanged;
                        selectionEnd = startIndexBeforeChanging == valueDotSeparated.length() ? startIndexBeforeChanging : startIndexBeforeChanging + 1;
                    }
                }
                // The formatter's result replaces the whole field with its dot turned back into a
                // comma. getCurIndex supplies the new cursor position, and a negative value leaves
                // the selection as the replace set it.
                InputCurrencyFormatter currencyFormatter = new InputCurrencyFormatter();
                String interimResult = currencyFormatter.format(valueDotSeparated, selectionEnd);
                int cursorIndex = currencyFormatter.getCurIndex();
                valueDotSeparated = interimResult;
                String valueCommaSeparated = valueDotSeparated.replace('.', ',');
                isSelfChanged = true;
                s.replace(0, s.length(), valueCommaSeparated, 0, valueCommaSeparated.length());
                isSelfChanged = false;
                if (cursorIndex >= 0)
                    Selection.setSelection(s, cursorIndex);

                // A value written by the precalculation callback is formatted but not sent again,
                // which stops the cap from starting another round.
                if (mBlockCompletion)
                    return;

                // Debounce: each edit cancels the pending run and reposts it. Typing "1500"
                // quickly therefore gives one request, for 1500, 600 ms after the last key.
                mHandler.removeCallbacks(mRunable);
                mHandler.postDelayed(mRunable, 600);
            }
        });

        mBalancePanel = (RelativeLayout) findViewById(R.id.activity_withdrawal_balance_panel);
        mCommPanel = (LinearLayout) findViewById(R.id.activity_withdrawal_comm_panel);
        mSumLabel = (TextView) findViewById(R.id.activity_withdrawal_sum_label);

        mModeTv = (Button) findViewById(R.id.activity_withdrawal_mode);
        // The screen starts in the full scheme, with the same white70 filter that toggleFull uses
        // and mBrief false. The first tap therefore switches to brief, and mBrief records which
        // scheme is showing.
        mModeTv.setOnClickListener(v -> {
            if (mBrief) {
                toggleFull();
                mBrief = false;
            } else {
                toggleBrief();
                mBrief = true;
            }
        });

        btNext = (Button) findViewById(R.id.activity_withdrawal_next);
        // Commission and tax come from the last stored precalculation response, and total and
        // after come from the last computation in its callback.
        btNext.setOnClickListener(v -> {

            viewModel.sendEvent(new EventName(ScreenName.VIVOD_SREDSTV_POPUP, null, EventType.CLICK_ON_BUTTON, EventDetail.NEXT), null);

            Intent intent = new Intent(WithdrawOneActivity.this, WithdrawTwoActivity.class);
            intent.putExtra("bank_account_id", mBankAccount.getId());
            intent.putExtra("account_id", mAccountId);
            intent.putExtra("total", mTotal);
            intent.putExtra("after", mAfter);
            intent.putExtra("commission", mPrecalculatePayoutResponse.getCommissions());
            intent.putExtra("tax", mPrecalculatePayoutResponse.getTaxes());
            // contract types 3 and 2 are always closed on withdrawal
            mCloseAccount = mAccountType == 3
                    || mAccountType == 2
                    || mClosePanel.getVisibility() == View.VISIBLE
                    || mCloseSwitch.isChecked();
            intent.putExtra("close_account", mCloseAccount);
            startActivity(intent);
            // Slides the next step in from the right. The home button uses the reverse animation
            // when leaving.
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        });

        mBalanceLabel = (TextView) findViewById(R.id.activity_withdrawal_balance_label);
        mAfterLabel = (TextView) findViewById(R.id.activity_withdrawal_after_label);
    }

    /**
     * Used when the bank account id from the intent is not found. It shows a short toast and
     * closes the screen.
     */
    private void finishWithMessage() {
        Toast.makeText(this, R.string.withdraw_bank_account_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_withdraw_one;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so it does not stay attached to the window of an activity
        // that is going away.
        mPrecalcProgress.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending precalculation so none is started after the activity is destroyed.
        mHandler.removeCallbacks(mRunable);
        super.onDestroy();
    }

    /**
     * Brief scheme: the commission panel is hidden, the colors switch to white with blue accents,
     * and the button offers "ПОДРОБНО" to go back.
     */
    private void toggleBrief() {
        mModeTv.setText("ПОДРОБНО");
        mBalancePanel.setBackgroundColor(getResources().getColor(R.color.color_white));
        mBalanceTv.setTextColor(getResources().getColor(android.R.color.black));
        mAfterTv.setTextColor(getResources().getColor(android.R.color.black));
        mBalanceLabel.setTextColor(getResources().getColor(R.color.color_gray));
        mAfterLabel.setTextColor(getResources().getColor(R.color.color_gray));
        mCommPanel.setVisibility(View.GONE);
        mSumLabel.setTextColor(getResources().getColor(R.color.color_cool_blue));
        mSumEt.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_cool_blue), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.activity_withdrawal_root).setBackgroundColor(getResources().getColor(android.R.color.white));
        mSumEt.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Full scheme: the commission panel is shown, the colors switch to a blue background with
     * white text, and the button offers "КРАТКО".
     */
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
        // The settings item is consumed without any action, and home closes the screen with a
        // slide to the right.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
