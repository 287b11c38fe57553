/*
 * Screen shown in the withdrawal flow that displays the total asset value from AccountModel and up
 * to three asset icons loaded with Picasso. One button continues to SelectBankAccountActivity,
 * forwarding the account id and type received in the Intent. The other button and the toolbar
 * close icon just finish the activity.
 */
package com.pelvalin.septem.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WithdrawWarningTwoActivity extends AppCompatActivity {
    private String rur = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.");
    private AccountModel mModel = new AccountModel(this);
    private int mAccountId = -1;
    /**
     * Stays -1 if the Intent lacks the extra. The value is not interpreted here, only forwarded to
     * the next screen.
     */
    private int mAccountType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_warning_two);

        mAccountId = getIntent().getIntExtra("account_id", -1);
        mAccountType = getIntent().getIntExtra("account_type", -1);

        // Init toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_withdraw_warning_two_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read without an account id, unlike the id-based lookups in the next step.
        double accountAssetsTotalValue = mModel.getAccountAssetsTotalValue();

        TextView tvAssetsValue = (TextView) findViewById(R.id.activity_withdraw_warning_two_assets_value);
        tvAssetsValue.setText(NumberHelper.doubleTo2Digits(accountAssetsTotalValue) + rur);

        ImageView ivAssetIcon1 = (ImageView) findViewById(R.id.activity_withdraw_warning_two_asset_icon_1);
        ImageView ivAssetIcon2 = (ImageView) findViewById(R.id.activity_withdraw_warning_two_asset_icon_2);
        ImageView ivAssetIcon3 = (ImageView) findViewById(R.id.activity_withdraw_warning_two_asset_icon_3);

        // Positions 0–2 are mapped to the three icon views. URLs past the third are ignored, and
        // missing ones leave their views unloaded; with two URLs, icons 1 and 2 load and icon 3
        // stays as laid out.
        ArrayList<String> accountAssetsImagesUrlList = mModel.getTop3AccountAssetsImagesUrl();
        for(int i = 0; i < accountAssetsImagesUrlList.size(); i++) {
            switch (i) {
                case 0:
                    // Each stored path is expanded to a full server URL before Picasso loads it
                    // asynchronously into the view.
                    Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(accountAssetsImagesUrlList.get(i))).into(ivAssetIcon1);
                    break;
                case 1:
                    Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(accountAssetsImagesUrlList.get(i))).into(ivAssetIcon2);
                    break;
                case 2:
                    Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(accountAssetsImagesUrlList.get(i))).into(ivAssetIcon3);
                    break;
            }
        }

        Button btTransferAssets = (Button) findViewById(R.id.activity_withdraw_warning_two_transfer_assets);
        btTransferAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both extras are passed on unchanged, including -1 when they were absent.
                Intent intent = new Intent(WithdrawWarningTwoActivity.this, SelectBankAccountActivity.class);
                intent.putExtra("account_id", mAccountId);
                intent.putExtra("account_type", mAccountType);
                startActivity(intent);
                // The next screen slides in from below.
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
            }
        });

        // Only finishes this activity, returning to the previous screen.
        Button tvSellAssets = (Button) findViewById(R.id.activity_withdraw_warning_two_sell_assets);
        tvSellAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            // Closing uses a slide-out animation toward the right.
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
