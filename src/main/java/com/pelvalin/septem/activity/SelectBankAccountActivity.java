/*
 * First withdrawal screen: it lists the user's bank accounts and, when one is tapped, opens the
 * next withdrawal step for the account passed in the intent. onCreate reads the account id and
 * type, loads the balance, sets up the toolbar and callbacks, and asks BankAccountModel for the
 * accounts. One callback, shared by the request in onCreate and the one in onPostResume, rebuilds
 * the list on each response. Each row's view id maps back to its entry in the stored response, and
 * the account type picks which step activity opens. Analytics get the account id and balance and
 * screen and button events.
 */
package com.pelvalin.septem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.NewBankAccountDialog;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.BankAccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetBankAccountsResponse;
import com.pelvalin.septem.model.types.BankAccount;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SelectBankAccountActivity extends BaseActivity {
    /**
     * Shared by the onCreate and onPostResume requests; on success it rebuilds the rows, on
     * failure it only shows a toast.
     */
    private AbstractModelCallback<GetBankAccountsResponse> mGetBankAccountsCallback;

    private LinearLayout mBankAccountsHolder;

    /**
     * Latest response; row click handlers index into its array at click time, so it must be
     * replaced together with the rows, as setFactBankAccounts does.
     */
    private GetBankAccountsResponse mBankAccountsResponse;

    /**
     * Both stay -1 when the intent lacks the extra; a type of -1 sends taps down the
     * WithdrawOneActivity branch.
     */
    private int mAccountId = -1;
    private int  mAccountType = -1;
    private double mBalance;
    private BankAccountModel mBankAccountModel = new BankAccountModel(this);

    private NewBankAccountDialog.NewBankAccountDialogCallback mNewBankAccountDialogCallback;
    private NewBankAccountDialog mNewBankAccountDialog;

    public Runnable onResume = null;
    private AccountModel mModel;

    public SelectBankAccountActivity() {  this.mModel = new AccountModel(this); }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_select_bank_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAccountId = getIntent().getIntExtra("account_id",-1);
        mAccountType = getIntent().getIntExtra("account_type", -1);

        // The balance is used only for the analytics calls at the end of onCreate.
        mBalance = mModel.getAccountBalance(mAccountId);

        setTitle("Вывод средств");

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_select_bank_account_toolbar);
        // getSupportActionBar is non-null once setSupportActionBar has run, so it is only
        // dereferenced inside this check.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        mBankAccountsHolder = (LinearLayout) findViewById(R.id.profile_bank_accounts_ll);

        mGetBankAccountsCallback = new AbstractModelCallback<GetBankAccountsResponse>() {
            @Override
            public void onSuccess(GetBankAccountsResponse response) {
                setBankAccounts(response);
            }

            @Override
            public void onException(Exception e) {
                // Lookup, connect, timeout and interrupted I/O failures count as no connection and
                // get a short toast; any other exception gets the longer load-failure toast.
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(SelectBankAccountActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SelectBankAccountActivity.this, "Не удалось загрузить счета", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() { }
        };

        mNewBankAccountDialogCallback = new NewBankAccountDialog.NewBankAccountDialogCallback(){

            @Override
            public void onNewCardPressed() {
            }

            @Override
            public void onNewBankPressed() {
                Intent intent =  new Intent(SelectBankAccountActivity.this, NewBankAccountActivity.class);
                intent.putExtra("activity_mode_key", 0);
                startActivity(intent);
            }
        };

        TextView addNewBankAccount = (TextView) findViewById(R.id.profile_add_bank_account);
        addNewBankAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectBankAccountActivity.this, NewBankAccountActivity.class);
                intent.putExtra("activity_mode_key", 0);
                startActivity(intent);
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.NEW_CARD_OR_ACCOUNT_BTN_TAPPED_EP);
            }
        });


        mNewBankAccountDialog = new NewBankAccountDialog(this, mNewBankAccountDialogCallback);

        // On first launch onCreate is followed by onPostResume, so two requests go out; each
        // response clears the holder first, so the rows are not doubled.
        mBankAccountModel.get_bank_accounts(UrlHelper.getKey(this), mGetBankAccountsCallback);

        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setUserAccountBalance(mBalance);

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.WITHDRAW_STEP_1_SCR_LOADED_EP);
    }

    private void setBankAccounts(GetBankAccountsResponse response) {
        setFactBankAccounts(response);
    }

    private void setFactBankAccounts(GetBankAccountsResponse response) {
        mBankAccountsResponse = response;
        // Clearing first makes each response replace the list rather than append to it.
        mBankAccountsHolder.removeAllViews();
        // A null array leaves the holder empty and shows no rows.
        if (mBankAccountsResponse.bank_accounts != null) {
            for (int i = 0; i < mBankAccountsResponse.bank_accounts.length; i++) {
                final BankAccount bankAccountItem = mBankAccountsResponse.bank_accounts[i];
                LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                View bankAccountView = inflater.inflate(R.layout.listitem_bank_account, mBankAccountsHolder, false);
                ((TextView) bankAccountView.findViewById(R.id.bank_account_name))
                        .setText(bankAccountItem.bank_name);
                ((TextView) bankAccountView.findViewById(R.id.bank_account_settlement))
                        .setText(bankAccountItem.settlement_account);
                // the view id is the account's index + 1, used to look it up on click
                bankAccountView.setId(i + 1);
                // Worked example: the row built for index 0 has id 1, so a tap reads
                // bank_accounts[1 - 1], the same entry that filled its texts.
                bankAccountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBankAccountsResponse != null && mBankAccountsResponse.bank_accounts != null) {
                            BankAccount selectedBankAccountItem = mBankAccountsResponse.bank_accounts[v.getId() - 1];
                            // Account types 3 and 2 go to WithdrawTwoActivity; every other type,
                            // including the -1 default, goes to WithdrawOneActivity, with the same
                            // extras and slide animation in both branches.
                            if (mAccountType == 3 || mAccountType == 2) {
                                Intent intent = new Intent(SelectBankAccountActivity.this, WithdrawTwoActivity.class);
                                // Putting a BankAccount in the intent only compiles if it is
                                // Serializable or Parcelable; the next step reads it back under
                                // this key.
                                intent.putExtra("bank_account_key", selectedBankAccountItem);
                                intent.putExtra("account_id", mAccountId);
                                startActivity(intent);
                                overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                            } else {
                                Intent intent = new Intent(SelectBankAccountActivity.this, WithdrawOneActivity.class);
                                intent.putExtra("bank_account_key", selectedBankAccountItem);
                                intent.putExtra("account_id", mAccountId);
                                startActivity(intent);
                                overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                            }
                        }
                    }
                });
                mBankAccountsHolder.addView(bankAccountView);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true only for the home item handled here; other items get the superclass result.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar's close icon finishes the screen with a slide-down animation instead
                // of the slide-in used for forward steps.
                finish();
                overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Refetching on every resume makes accounts added in NewBankAccountActivity show up when
        // the user comes back.
        mBankAccountModel.get_bank_accounts(UrlHelper.getKey(this), mGetBankAccountsCallback);
    }
}
