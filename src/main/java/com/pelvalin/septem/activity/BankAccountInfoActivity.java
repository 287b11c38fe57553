/*
 * Shows the details of one bank account passed in through the launching intent, filling text
 * fields from its fields and building one row per entry of last_two_operations. The toolbar's edit
 * button opens NewBankAccountActivity with mode 1, the same account and request code 1. When that
 * screen returns RESULT_OK, this one finishes. Back navigation, whether from the back key or the
 * up arrow, ends with a slide-to-the-right transition.
 */
package com.pelvalin.septem.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.types.BankAccount;
import com.pelvalin.septem.model.types.Operation;

public class BankAccountInfoActivity extends AppCompatActivity {

    /**
     * Container for the operation rows; setLastOperations empties and refills it.
     */
    private LinearLayout mLastOperationsHolder;
    /**
     * Account read from the intent in onCreate and handed on unchanged to the edit screen. It is
     * null when the extra is missing, and then no fields are filled and no rows are built.
     */
    private BankAccount mBankAccount;
    private ImageView mEditButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account_info);

        // posting event to YandexMetrica
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.USER_CARD_INFO_SCR_LOADED_EP);

        // A value of another type under this key would throw ClassCastException at this cast.
        mBankAccount = (BankAccount) getIntent().getSerializableExtra("bank_account_key");

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_bank_account_info_toolbar);
        // The edit button is looked up only when the toolbar exists, so a layout without the
        // toolbar leaves the edit action unwired.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The support action bar is non-null at this point because setSupportActionBar was
            // just called.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mEditButton = (ImageView) findViewById(R.id.bank_account_edit_button);
            if (mEditButton != null) {
                mEditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editButtonTapped();
                    }
                });
            }
        }

        mLastOperationsHolder = (LinearLayout) findViewById(R.id.bank_account_last_operations_ll);

        if (mBankAccount != null) {
            // The title uses the raw bank name with surrounding whitespace trimmed, while the body
            // field below shows getRepresentationName instead.
            getSupportActionBar().setTitle(mBankAccount.bank_name.trim());
            TextView bankName = (TextView) findViewById(R.id.bank_name);
            bankName.setText(mBankAccount.getRepresentationName());
            TextView bic = (TextView) findViewById(R.id.bic);
            bic.setText(mBankAccount.bic);
            TextView correspondentAccount = (TextView) findViewById(R.id.correspondent_account);
            correspondentAccount.setText(mBankAccount.correspondent_account);
            TextView settlement = (TextView) findViewById(R.id.settlement);
            settlement.setText(mBankAccount.settlement_account);
            TextView purpose = (TextView) findViewById(R.id.purpose);
            purpose.setText(mBankAccount.purpose);
            // Runs only after mLastOperationsHolder is found, because setLastOperations clears and
            // fills it.
            setLastOperations();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it gets the same exit animation as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed has started closing the screen, and replaces the
        // default exit animation.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
    }

    private void setLastOperations() {

        // Clearing first keeps a repeated call from stacking duplicate rows.
        mLastOperationsHolder.removeAllViews();

        if (mBankAccount != null && mBankAccount.last_two_operations != null) {

            for (int i = 0; i < mBankAccount.last_two_operations.length; i++) {

                Operation operation = mBankAccount.last_two_operations[i];

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false, so the row takes the holder's layout params but is only
                // attached by the explicit addView below.
                View bankOperationView = inflater.inflate(R.layout.listitem_bank_account_operation, mLastOperationsHolder, false);

                ((TextView) bankOperationView.findViewById(R.id.operation_date)).setText(operation.getOperationDate());

                ((ImageView) bankOperationView.findViewById(R.id.operation_icon)).setImageResource(operation.getOperationIcon());
                ((TextView) bankOperationView.findViewById(R.id.operation_description)).setText(operation.getOperationDescription());
                ((TextView) bankOperationView.findViewById(R.id.operation_amount)).setText(operation.getAmountDescription());

                // Only the last row shows its bottom separator, while the others use INVISIBLE so
                // they keep its space. With two operations, row 0 hides it and row 1 shows it.
                if (i == mBankAccount.last_two_operations.length - 1) {
                    bankOperationView.findViewById(R.id.bottom_separator).setVisibility(View.VISIBLE);
                } else {
                    bankOperationView.findViewById(R.id.bottom_separator).setVisibility(View.INVISIBLE);
                }

                mLastOperationsHolder.addView(bankOperationView);
            }
        }
    }

    private void editButtonTapped() {

        // posting event to YandexMetrica
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.USER_CARD_INFO_EDIT_BTN_TAPPED_EP);

        Intent intent = new Intent(BankAccountInfoActivity.this, NewBankAccountActivity.class);
        // Sends mode 1 and the current account under the same key this screen reads it from.
        intent.putExtra("activity_mode_key", 1);
        intent.putExtra("bank_account_key", mBankAccount);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, such as a cancel, leaves this screen open with the values it already
        // shows.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }
}
