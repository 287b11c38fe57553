/*
 * Shows the coupons of one asset in a list. onCreate reads the asset id from the intent extras,
 * loads that asset's coupons through CouponsUseCase, and fills the ListView through CouponsAdapter
 * once they arrive. The home button closes the screen with a slide-down animation.
 */
package com.pelvalin.septem.assets.view.coupons;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.CouponsAdapter;
import com.pelvalin.septem.assets.data.AssetInfoResponse;
import com.pelvalin.septem.assets.domain.CouponsUseCase;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CouponsActivity extends AppCompatActivity {

    private ListView mList;
    private CouponsAdapter mAdapter;
    private double mBalance;
    /**
     * -1 marks an extra that was not passed; getIntExtra's default of -1 gives the same value for
     * a missing key.
     */
    private int mAccountId = -1;
    private int assetId = -1;
    private List<AssetInfoResponse.Coupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_acitivty);
        Toolbar t = (Toolbar) findViewById(R.id.activity_coupons_toolbar);
        if (t != null) {
            setSupportActionBar(t);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        if (getIntent().hasExtra("balance")){
            mBalance = getIntent().getDoubleExtra("balance", -1);
        }
        if (getIntent().hasExtra("account_id")){
            mAccountId = getIntent().getIntExtra("account_id", -1);
        }

        if (getIntent().hasExtra("asset_id")){
            assetId = getIntent().getIntExtra("asset_id", -1);
        }

        mList = (ListView) findViewById(R.id.activity_coupons_list);
        // Without an asset id nothing is loaded and the list stays without an adapter.
        if (assetId == -1)
            return;
        CouponsUseCase unit = App.instance(CouponsUseCase.class);
        // The first list the use case emits is taken off the main thread and shown on it; a failed
        // load leaves the list empty under a toast.
        unit.invoke(assetId).firstElement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
            coupons = list;
            // The list adapter is the older one, so each coupon is copied into its coupon type.
            GetAssetInfoResponse.Coupon[] rows = new GetAssetInfoResponse.Coupon[coupons.size()];
            // Rows are built in the order the use case returned them, so list position i matches
            // coupons.get(i).
            for (int i = 0; i < rows.length; i++) {
                AssetInfoResponse.Coupon coupon = coupons.get(i);
                rows[i] = new GetAssetInfoResponse.Coupon();
                rows[i].title = coupon.getTitle();
                rows[i].date = coupon.getDate();
                rows[i].amount = coupon.getAmount();
                rows[i].percent_text = coupon.getPercentText();
                rows[i].time_position = coupon.getTimePosition();
                rows[i].income_diagram_part = coupon.getIncomeDiagramPart();
            }
            // Each emission would replace the adapter, but firstElement allows at most one.
            mAdapter = new CouponsAdapter(CouponsActivity.this, rows);
            mList.setAdapter(mAdapter);
        }, error -> Toast.makeText(CouponsActivity.this, "Не удалось получить информацию по активу", Toast.LENGTH_LONG).show());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                // Called after onBackPressed so the slide-down pair replaces the default exit
                // transition.
                overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
                return true;
            default:
                break;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
