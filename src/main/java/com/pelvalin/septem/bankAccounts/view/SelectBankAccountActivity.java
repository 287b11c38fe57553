/*
 * Lists bank accounts so that one can be picked as the target of a withdrawal from a given
 * account. newIntent packs the account ID, account type and balance into extras. onCreate reads
 * them back, sets up the toolbar and the add-account button, and asks BankAccountModel for the
 * list; onPostResume requests it again each time. Each loaded list replaces the rows in
 * mBankAccountsHolder. Tapping a row opens the withdrawal screen with the chosen bank account, the
 * source account ID and its AccountType.
 */
package com.pelvalin.septem.bankAccounts.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountType;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.model.BankAccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BankAccountsResponse;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.withdrawal.view.WithdrawalAction;
import com.pelvalin.septem.withdrawal.view.WithdrawalNavigation;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SelectBankAccountActivity extends BaseActivity {

    /**
     * Extra keys shared by newIntent and onCreate; both sides must use the same constants.
     */
    private static final String ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY";
    private static final String ACCOUNT_TYPE_KEY = "ACCOUNT_TYPE_KEY";
    private static final String BALANCE_KEY = "BALANCE_KEY";

    public static Intent newIntent(Context context, SelectBankAccountDto dto) {
        // The DTO's contract type is passed as the account type.
        return newIntent(context, dto.getAccountId(), dto.getContractType(), dto.getBalance());
    }

    public static Intent newIntent(Context context, int accountId, int accountType, double balance) {
        Intent intent = new Intent(context, SelectBankAccountActivity.class);
        intent.putExtra(ACCOUNT_ID_KEY, accountId);
        intent.putExtra(ACCOUNT_TYPE_KEY, accountType);
        intent.putExtra(BALANCE_KEY, balance);
        return intent;
    }

    /**
     * Bound to this activity when it is constructed; onCreate and onPostResume both fetch through
     * it with mGetBankAccountsCallback.
     */
    private BankAccountModel mBankAccountModel = new BankAccountModel(this);
    private LinearLayout mBankAccountsHolder;
    private AbstractModelCallback<BankAccountsResponse> mGetBankAccountsCallback;
    /**
     * The latest loaded list; the row click handlers read it at click time rather than capturing
     * their own item.
     */
    private BankAccountsResponse mBankAccountsResponse;
    public Runnable onResume = null;
    private int accountId;
    private int accountType;
    private double balance;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_select_bank_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = getIntent().getIntExtra(ACCOUNT_ID_KEY, -1);
        accountType = getIntent().getIntExtra(ACCOUNT_TYPE_KEY, -1);
        // Each extra falls back to -1 when it is missing, for example in an intent not built by
        // newIntent.
        balance = getIntent().getDoubleExtra(BALANCE_KEY, -1);
        setTitle("Вывод средств");
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_select_bank_account_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        mBankAccountsHolder = findViewById(R.id.profile_bank_accounts_ll);
        mGetBankAccountsCallback = new AbstractModelCallback<BankAccountsResponse>() {
            @Override
            public void onSuccess(BankAccountsResponse getBankAccountsResponse) {
                setBankAccounts(getBankAccountsResponse);
            }

            @Override
            public void onException(Exception e) {
                // These four network exception types get one short toast; every other exception
                // gets a different, longer toast.
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(SelectBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectBankAccountActivity.this, "Не удалось загрузить счета", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {
                //nothing
            }
        };


        TextView profileAddBankAccount = findViewById(R.id.profileAddBankAccount);
        // Opens NewBankAccountActivity through newIntentForceWithdrawal with the same source
        // account ID and AccountType.
        profileAddBankAccount.setOnClickListener(v -> {
            startActivity(NewBankAccountActivity.newIntentForceWithdrawal(
                    SelectBankAccountActivity.this,
                    new WithdrawalAccountData(accountId, AccountType.from(accountType))
            ));
        });
        // First load; onPostResume, which follows onCreate, sends the same request again.
        mBankAccountModel.getBankAccounts(mGetBankAccountsCallback);
    }

    private void setBankAccounts(final BankAccountsResponse bankAccounts) {
        setFactBankAccounts(bankAccounts);
    }

    private void setFactBankAccounts(final BankAccountsResponse bankAccounts) {
        mBankAccountsResponse = bankAccounts;
        // The old rows are removed first, so each response rebuilds the list rather than appending
        // to it.
        mBankAccountsHolder.removeAllViews();
        if (mBankAccountsResponse.getBankAccounts() != null) {
            for (int i = 0; i < mBankAccountsResponse.getBankAccounts().size(); i++) {
                final BankAccount item = mBankAccountsResponse.getBankAccounts().get(i);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View bankAccountLl = inflater.inflate(R.layout.item_bank_account, mBankAccountsHolder, false);
                ((TextView) bankAccountLl.findViewById(R.id.bankAccountName)).setText(item.getBankName());
                ((TextView) bankAccountLl.findViewById(R.id.bankAccountSettlement)).setText(item.getSettlementAccount());
                // A row's ID is its index plus one, and the click handler subtracts one. For
                // example, the third account (index 2) gets ID 3, and a click on it reads get(2).
                bankAccountLl.setId(i + 1);
                bankAccountLl.setOnClickListener(v -> {
                    // The index is looked up in the list current at click time; since the rows are
                    // rebuilt with each response, it matches the rows on screen.
                    if (mBankAccountsResponse != null && mBankAccountsResponse.getBankAccounts() != null) {
                        BankAccount item1 = mBankAccountsResponse.getBankAccounts().get(Integer.valueOf(v.getId()) - 1);
                        WithdrawalNavigation.navigateToWithdrawal(this, new WithdrawalAction(item1.getId(), accountId, AccountType.from(accountType)));
                    }
                });
                mBankAccountsHolder.addView(bankAccountLl);
            }
            // Reached whenever the response has a non-null list, even an empty one, so the divider
            // is hidden in both cases.
            setBelowBankAccountsListDevideLineVisibility(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            SelectBankAccountActivity.this.finish();
            // Called after finish so that the closing screen slides down.
            SelectBankAccountActivity.this.overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every return to the screen, so accounts added elsewhere, such as through the add
        // button, appear when the user comes back.
        mBankAccountModel.getBankAccounts(mGetBankAccountsCallback);
    }

    private void setBelowBankAccountsListDevideLineVisibility(boolean isVisible) {
        if (!isVisible)
            findViewById(R.id.select_bank_account_below_bank_account_list_devide_line).setVisibility(View.GONE);
    }

}
