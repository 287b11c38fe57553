/*
 * Loads and shows the description of one strategy for the account id passed in the account_id
 * extra. onCreate sets up a toolbar with a close icon, a cancellable progress dialog and a
 * callback, then asks AccountModel for strategy descriptions using the stored key. On success,
 * only the first returned description fills the name, risk, yield, features list and benchmark
 * chart. A failure shows a toast and closes the screen, and a cancel closes it too.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.StrategyFeaturesAdapter;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetStrategyDescriptionsResponse;
import com.squareup.picasso.Picasso;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class StrategyDescriptionActivity extends BaseActivity {

    private AccountModel mModel = new AccountModel(this);
    private AbstractModelCallback<GetStrategyDescriptionsResponse> mcallback = null;
    private Dialog mProgress = null;
    /**
     * Stays -1 when the launching intent carried no account_id; that value is still sent with the
     * request.
     */
    private int mAccountId = -1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_strategy_description;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountId = getIntent().getIntExtra("account_id", -1);


        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_strategydesc_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up button shows a close icon, and onOptionsItemSelected makes it finish with a
            // downward slide.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        // Cancelling the dialog cancels the strategy-descriptions loader by its id.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.STRATEGY_DESCRIPTIONS_LOADER_ID);
            }
        });

        mcallback = new AbstractModelCallback<GetStrategyDescriptionsResponse>() {
            @Override
            public void onSuccess(GetStrategyDescriptionsResponse data) {
                mProgress.hide();

                TextView tvStratName = (TextView) findViewById(R.id.activity_strategydesc_stratname);
                // Only element 0 is read, so the response must hold at least one description; the
                // yield below is formatted by NumberHelper.doubleTo2Digits.
                tvStratName.setText(data.strategy_descriptions[0].short_name);

                TextView tvStratRisk = (TextView) findViewById(R.id.activity_strategydesc_stratrisk);
                tvStratRisk.setText(data.strategy_descriptions[0].risk_level_name);

                TextView tvStratYield = (TextView) findViewById(R.id.activity_strategydesc_stratyield);
                tvStratYield.setText(NumberHelper.doubleTo2Digits(data.strategy_descriptions[0].strategy_yield));

                ListView lvFeatures = (ListView) findViewById(R.id.activity_strategydesc_features);
                // The features list of that same first description backs the list view.
                StrategyFeaturesAdapter adapter = new StrategyFeaturesAdapter(StrategyDescriptionActivity.this, 0, data.strategy_descriptions[0].features_list);
                lvFeatures.setAdapter(adapter);

                ImageView image = (ImageView) findViewById(R.id.activity_strategydesc_graph);
                // Picasso loads the benchmark chart image asynchronously into the ImageView.
                Picasso.get().load(data.strategy_descriptions[0].benchmark_chart_image).into(image);
            }

            @Override
            public void onException(Exception e) {
                // Network-level failures get a short connectivity toast and others a longer
                // strategy-load failure toast; either way the screen finishes, since it has
                // nothing to show.
                if (e instanceof UnknownHostException ||
                        e instanceof ConnectException ||
                        e instanceof SocketTimeoutException ||
                        e instanceof InterruptedIOException) {
                    Toast.makeText(StrategyDescriptionActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StrategyDescriptionActivity.this, "Не удалось загрузить информацию по стратегии", Toast.LENGTH_LONG).show();
                }
                StrategyDescriptionActivity.this.finish();
            }

            @Override
            public void onCancel() {
                // A cancelled load also closes the screen.
                StrategyDescriptionActivity.this.finish();
            }
        };
        // The dialog is shown before the request so the loading state covers the whole fetch.
        mProgress.show();
        mModel.getStrategyDescriptions(UrlHelper.getKey(this), mAccountId, mcallback);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here: returning true keeps the superclass from handling it again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onPause() {
        // The dialog is dismissed, not just hidden, whenever the screen pauses.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onPause();
    }
}
