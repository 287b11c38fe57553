/*
 * Shows a list of coupons that arrive in the launching intent and records analytics context for
 * the screen. onCreate reads the balance and account id extras and hands them to the analytics
 * helper before reporting the screen-load event. It then copies the parcelable coupon list into an
 * array for the adapter. The home button goes back with a slide-down transition.
 */
package com.pelvalin.septem.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.CouponsAdapter;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;

import java.util.ArrayList;

public class CouponsAcitivty extends AppCompatActivity {

    private GetAssetInfoResponse.Coupon[] mCoupons;
    private CouponsAdapter mAdapter;

    private double mBalance;
    private int mAccountId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_acitivty);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_coupons_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        // If the "balance" extra is absent, mBalance keeps the field default 0.0. The -1 fallback
        // is used only when the key is present.
        if (getIntent().hasExtra("balance")) {
            mBalance = getIntent().getDoubleExtra("balance", -1d);
        }

        if (getIntent().hasExtra("account_id")) {
            mAccountId = getIntent().getIntExtra("account_id", -1);
        }

        // The account id, -1 when no extra was passed, and the balance are given to the helper
        // before the screen event is reported.
        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setUserAccountBalance(mBalance);

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.COUPONS_SCR_LOADED_EP);

        mList = (ListView) findViewById(R.id.activity_coupons_list);

        ArrayList<GetAssetInfoResponse.Coupon> coupons =
                getIntent().getParcelableArrayListExtra("coupons");

        // The presized array lets toArray fill it in place. The "coupons" extra must be present
        // here, because size() is called on the list without a null check.
        mCoupons = new GetAssetInfoResponse.Coupon[coupons.size()];
        mCoupons = coupons.toArray(mCoupons);

        mAdapter = new CouponsAdapter(this, mCoupons);
        mList.setAdapter(mAdapter);
    }

    private ListView mList;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Called after onBackPressed, so the closing screen slides down instead of using
                // the default transition.
                overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
