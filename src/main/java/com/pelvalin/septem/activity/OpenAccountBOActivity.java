/*
 * Shows an account-opening screen and, when the open button is tapped, forwards the "account_type"
 * extra to ApplicationActivity.
 */
package com.pelvalin.septem.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;

public class OpenAccountBOActivity extends AppCompatActivity {
    /**
     * -1 when the launching Intent carries no "account_type"; the value is passed on unchanged.
     */
    private int mAccountType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account_bo);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.activity_open_account_bo_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                AppAnalyticsHelper.ACCOUNT_BO_OPENNING_SCR_LOADED_EP);

        mAccountType = getIntent().getIntExtra("account_type", -1);

        Button openAccount = (Button) findViewById(R.id.activity_open_account_bo_open);
        openAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenAccountBOActivity.this, ApplicationActivity.class);
                intent.putExtra("account_type", mAccountType);
                // Calling finish before startActivity removes this screen from the back stack, so
                // Back from ApplicationActivity does not return here.
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with a slide-right exit animation; super still runs for the same
        // item afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }
}
