/*
 * Shows one account: it hosts a fragment for the account id taken from the launching intent, or
 * from saved state after recreation, and sets the title and options menu from that account's
 * contract type. The toolbar icon opens a refill dialog that can start a receipt screen or an
 * account-type chooser. Withdrawal goes straight to bank-account selection for types 1 and 0. For
 * other types it may first warn with the number of days left until three years after the contract
 * date. mAccountType is only set in onCreateOptionsMenu, so the menu handlers depend on that call
 * having run.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.AssetsAdapter;
import com.pelvalin.septem.dialogs.AccountTypeDialog;
import com.pelvalin.septem.dialogs.DialogRefill;
import com.pelvalin.septem.dialogs.DialogWithdrawWarningOne;
import com.pelvalin.septem.fragments.AccountFragment;
import com.pelvalin.septem.fragments.RefillFragment;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetAssetsResponseWrapper;

import java.util.Calendar;
import java.util.Date;

public class AccountActivity extends BaseActivity implements AccountFragment.AccountFragmentCallback {
    /**
     * Used only for the contract-date lookup during withdrawal; the other lookups build a new
     * AccountModel each time.
     */
    private AccountModel mModel = new AccountModel(this);
    private int mAccountId;

    private AbstractModelCallback<GetAssetsResponseWrapper> mCallback = null;
    private ListView mList = null;
    private AssetsAdapter mAdapter = null;
    private Dialog mProgress = null;
    /**
     * Stays -1 until onCreateOptionsMenu reads the contract type; a -1 value matches no menu
     * branch and enables withdrawal in onPrepareOptionsMenu.
     */
    private int mAccountType = -1;
    private DialogRefill mRefillDialog = null;
    /**
     * Forwarded unchanged to the history and bank-selection screens; it is -1 when the intent
     * carries no "balance" extra.
     */
    private double mBalance;
    private AccountTypeDialog mAccountTypeDialog = null;
    private AccountTypeDialog.DialogAccountTypeCallback mAccountTypeDialogCallback = null;
    private DialogWithdrawWarningOne mDialogWithdrawWarningOne;
    private DialogWithdrawWarningOne.DialogWithdrawErrorCallback mDialogWithdrawErrorCallback = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBalance = getIntent().getDoubleExtra("balance", -1);
        // Only types 1 and 3 open the about screen in "open" mode; any other choice does nothing.
        mAccountTypeDialogCallback = new AccountTypeDialog.DialogAccountTypeCallback() {
            @Override
            public void OnAccountType(int accountType) {
                switch (accountType) {
                    case 1:
                    case 3:
                        showOpenAccountActivity(accountType);
                        break;
                    default:

                }
            }
        };


        mAccountTypeDialog = new AccountTypeDialog(this, mAccountTypeDialogCallback);
        mRefillDialog = new DialogRefill(this, new DialogRefill.DialogRefillCallback() {
                    @Override
                    public void onRefill() {
                        // Reads mAccountId when the user taps, so the id assigned later in
                        // onCreate is the one sent.
                        Intent intent = new Intent(AccountActivity.this, ReceiptDataActivity.class);
                        intent.putExtra("account_id", mAccountId);
                        startActivity(intent);
                    }

                    @Override
                    public void onWithdraw() {

                    }

                    @Override
                    public void onNewAccount() {
                        // Goes back to the account-type dialog, whose callback handles types 1 and
                        // 3 only.
                        mAccountTypeDialog.show();
                    }
                }

        );


        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_account_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The refill icon is wired up only when the toolbar exists, so without a toolbar the
            // refill dialog cannot be opened.
            ImageView ivRefill = (ImageView) findViewById(R.id.activity_assets_toolbar_add_account);
            ivRefill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefillDialog.show();
                }
            });
        }
        // After recreation the id comes from the bundle written in onSaveInstanceState, under the
        // same "mAccountId" key; a first launch without an extra gives -1.
        if (savedInstanceState == null) {
            mAccountId = getIntent().getIntExtra("account_id", -1);
        } else {
            mAccountId = savedInstanceState.getInt("mAccountId");
        }
        AccountFragment newFragment = new AccountFragment();
        newFragment.setAccountId(mAccountId);
        newFragment.setmAccountFragmentCallback(this);
        // Uses replace rather than add, so each onCreate, including recreation, leaves a single
        // fresh AccountFragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.account_fragment, newFragment).show(newFragment).commit();

        setTitle(new AccountModel(this).getContractTypeString(mAccountId));

        // Built here but used only when a withdrawal warning dialog is created, which happens
        // later on a menu tap.
        mDialogWithdrawErrorCallback = new DialogWithdrawWarningOne.DialogWithdrawErrorCallback() {
            @Override
            public void onContinue() {
                goToNextActivityWithdrawIISContractType();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mAccountType = new AccountModel(this).getContractType(mAccountId);
        // Types 0 to 3 each pick their own menu; any other value inflates nothing.
        switch (mAccountType) {
            case 1:
                getMenuInflater().inflate(R.menu.menu_account, menu);
                break;
            case 3:
                getMenuInflater().inflate(R.menu.menu_account_iis, menu);
                break;
            case 0:
                getMenuInflater().inflate(R.menu.menu_account_du, menu);
                break;
            case 2:
                getMenuInflater().inflate(R.menu.menu_account_iis_du, menu);
                break;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem mi = menu.findItem(R.id.action_withdraw);
        SpannableString menuDisabledTitle = new SpannableString(mi.getTitle());
        menuDisabledTitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0, menuDisabledTitle.length(), 0);

        // The enabled title copies the grey-spanned text and adds a black span over the full
        // length.
        SpannableString menuEnabledTitle = new SpannableString(menuDisabledTitle);
        menuEnabledTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, menuEnabledTitle.length(), 0);


        // Withdrawal is disabled for known contract types when the summary balance is zero
        if ((mAccountType == 3 || mAccountType == 2 || mAccountType == 1 || mAccountType == 0) && RefillFragment.isSummaryBalanceZero()) {
            mi.setEnabled(false);
            mi.setTitle(menuDisabledTitle);
        } else {
            mi.setEnabled(true);
            mi.setTitle(menuEnabledTitle);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Each branch passes the account id, and some pass the balance or type, as extras; the
            // slide-up animation is used for forward navigation.
            case R.id.action_operations_history:
                Intent intento = new Intent(this, OperationsHistoryActivity.class);
                intento.putExtra("account_id", mAccountId);
                intento.putExtra("balance", mBalance);
                startActivity(intento);
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                break;
            case R.id.action_withdraw:
                // The break inside this block ends the whole case, so types 1 and 0 never reach
                // the three-year check below.
                if (mAccountType == 1
                        || mAccountType == 0) {

                    Intent intent2 = new Intent(this, SelectBankAccountActivity.class);
                    intent2.putExtra("account_id", mAccountId);
                    intent2.putExtra("balance", mBalance);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                    break;
                }


                // Warn if three years have not yet passed since the contract date
                Date d = mModel.getAccountContractDate(mAccountId);
                // A null contract date skips the warning and goes straight to the next withdrawal
                // step.
                if (d != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    // c now holds the three-year mark measured from the contract date, keeping the
                    // contract's time of day.
                    c.add(Calendar.YEAR, 3);

                    Calendar cc = Calendar.getInstance();
                    cc.setTime(new Date());
                    // Clearing the time fields measures from today's midnight, so the count does
                    // not shift with the hour of the tap.
                    cc.set(Calendar.HOUR_OF_DAY, 0);
                    cc.set(Calendar.MINUTE, 0);
                    cc.set(Calendar.SECOND, 0);
                    cc.set(Calendar.MILLISECOND, 0);

                    // The interval is divided by 86,400,000, the milliseconds in a day, and the
                    // int cast truncates; for example, 216,000,000 becomes 2.5 and then 2 days.
                    final int mDaysBeforeUsingTaxDeduction = (int)(DateTimeHelper.getDateInterval(cc.getTime(), c.getTime()) / (1000L * 60L * 60L * 24L));

                    if (mDaysBeforeUsingTaxDeduction > 0) {

                        mDialogWithdrawWarningOne = new DialogWithdrawWarningOne(this, mDialogWithdrawErrorCallback, mDaysBeforeUsingTaxDeduction);

                        mDialogWithdrawWarningOne.show();

                        break;
                    }


                }

                goToNextActivityWithdrawIISContractType();
                break;
            case R.id.action_account_info:
                new AccountModel(this).getContractType(mAccountId);

                Intent intent = new Intent(this, AccountAboutActivity.class);
                // Passes the type cached by onCreateOptionsMenu.
                intent.putExtra("account_type", mAccountType);
                startActivity(intent);
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                break;
            case R.id.action_account_strategy:
                Intent intent1 = new Intent(this, StrategyDescriptionActivity.class);
                intent1.putExtra("account_id", mAccountId);
                startActivity(intent1);
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
                break;
        }

        // Every item, handled or not, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Accounts holding any assets go to the second warning screen; with zero assets bank selection
     * opens directly. Unlike the type 1 and 0 path, both intents here also carry account_type.
     */
    private void goToNextActivityWithdrawIISContractType() {
        int count = new AccountModel(this).getAssetsCount(mAccountId);
        if(count > 0) {
            Intent intent = new Intent(this, WithdrawWarningTwoActivity.class);
            intent.putExtra("account_id", mAccountId);
            intent.putExtra("account_type", mAccountType);
            startActivity(intent);
            overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
        } else {
            Intent intent2 = new Intent(this, SelectBankAccountActivity.class);
            intent2.putExtra("account_id", mAccountId);
            intent2.putExtra("account_type", mAccountType);
            intent2.putExtra("balance", mBalance);
            startActivity(intent2);
            overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the key that onCreate reads back from the restored bundle.
        outState.putInt("mAccountId", mAccountId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onZeroAssets() {

        RefillFragment newFragment = new RefillFragment();
        newFragment.setmAccountId(mAccountId);
        getSupportFragmentManager().beginTransaction().replace(R.id.account_fragment, newFragment)
                .show(newFragment).commit();


    }

    /**
     * Opens the about screen for the chosen type with option "open"; it slides in from the right,
     * unlike the slide-up used for menu items.
     */
    private void showOpenAccountActivity(int accountType) {

                Intent intent = new Intent(this, AccountAboutActivity.class);
                intent.putExtra("account_type", accountType);
                intent.putExtra("option", "open");
                startActivity(intent);
                overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }

    @Override
    protected void onPause() {
        super.onPause();
        // The withdrawal warning is null until the first warning has been shown, hence the check;
        // both dialogs are closed whenever the activity pauses.
        if(mDialogWithdrawWarningOne != null)mDialogWithdrawWarningOne.dismiss();
        if(mAccountTypeDialog != null)mAccountTypeDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The refill dialog stays open across pauses and is only dismissed when the activity is
        // destroyed.
        if(mRefillDialog != null)mRefillDialog.dismiss();
        super.onDestroy();
    }
}
