/*
 * Shows the description screen for the account type passed in the "account_type" extra. An
 * "option" extra of "open" sets the title and shows the button that moves on to
 * ApplicationActivity. onCreate shows a cancellable progress dialog and asks AccountModel for
 * account descriptions. The callback fills the name, description and tariff from the entry that
 * matches the type and builds the feature rows through an adapter. It finishes the activity when
 * no entry matches, on any error, or on cancel.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.AccountFeatuersAdapter;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.AccountDescriptionsResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AccountAboutActivity extends BaseActivity {

    private LinearLayout mList;
    /**
     * Built during field initialisation with this activity as its context.
     */
    private AccountModel mModel = new AccountModel(this);
    private AbstractModelCallback<AccountDescriptionsResponse> modelCallback = null;
    private Dialog mProgress = null;
    /**
     * Stays -1 when the extra is missing: no switch case matches, and onSuccess finds no entry
     * unless the response has type -1.
     */
    private int mAccountType = -1;
    private AccountFeatuersAdapter mAdapter = null;
    private String mOption = "";
    private LinearLayout mTariffDescription2 = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_account_iisboabout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView image = (ImageView) findViewById(R.id.activity_about_image);

        mAccountType = getIntent().getIntExtra("account_type", -1);

        mTariffDescription2 = (LinearLayout) findViewById(R.id.layout_tariff_description2);
        TextView tarifView = (TextView) findViewById(R.id.activity_about_tarif);
        TextView tarifView2 = (TextView) findViewById(R.id.activity_about_tarif2);

        mOption = getIntent().getStringExtra("option");
        // A missing extra becomes "" so that the equals checks below never see null.
        mOption = mOption == null ? "" : mOption;

        // Types 0 and 2 share one icon, and only types 1 and 3 report a screen event, and only in
        // open mode.
        switch (mAccountType) {
            case 0:
                image.setImageResource(R.drawable.ii_du_icon);
                if (mOption.equals("open"))
                    setTitle("Счёт ДУ");
                break;
            case 1:
                image.setImageResource(R.drawable.bo_icon);
                if (mOption.equals("open")) {
                    setTitle("Счёт БО");
                    AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.ACCOUNT_BO_OPENNING_SCR_LOADED_EP);
                }
                break;
            case 2:
                image.setImageResource(R.drawable.ii_du_icon);
                if (mOption.equals("open"))
                    setTitle("Счёт ИИС ДУ");
                break;
            case 3:
                image.setImageResource(R.drawable.iis_bo_icon);
                if (mOption.equals("open")) {
                    setTitle("Счёт ИИС БО");
                    AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.ACCOUNT_IIS_OPENNING_SCR_LOADED_EP);
                }
                break;
            default:
                break;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_iisboabout_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mList = (LinearLayout) findViewById(R.id.activity_about_list);

        Button openAccount = (Button)findViewById(R.id.activity_open_account_bo_open);
        openAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountAboutActivity.this, ApplicationActivity.class);
                // Passes the same account type on; finish() comes first so this screen is not left
                // in the back stack.
                intent.putExtra("account_type", mAccountType);
                finish();
                startActivity(intent);
            }
        });
        // The button is made visible only in open mode; otherwise it keeps its layout visibility.
        if (mOption.equals("open"))
            openAccount.setVisibility(View.VISIBLE);

        modelCallback = new AbstractModelCallback<AccountDescriptionsResponse>() {
            @Override
            public void onSuccess(AccountDescriptionsResponse data) {
                // mProgress is assigned after this callback is created but before the request
                // starts, so it is set by the time any callback runs.
                mProgress.hide();
                boolean found = false;
                // Scans every entry; if several share the type, each overwrites the views and the
                // adapter, and the last one wins.
                for (AccountDescriptionsResponse.AccountDescriptions desc : data.account_descriptions) {
                    if (desc.account_type == mAccountType) {
                        TextView name = (TextView) findViewById(R.id.activity_about_short_name);
                        name.setText(desc.short_name);
                        TextView description = (TextView) findViewById(R.id.activity_iisboabout_short_description);
                        description.setText(desc.short_description);
                        TextView tarif = (TextView) findViewById(R.id.activity_about_tarif);
                        tarif.setText(desc.tariff_description);

                        mAdapter = new AccountFeatuersAdapter(AccountAboutActivity.this, R.layout.listitem_account_feature, R.id.listitem_account_feature_title, desc.features_list);

                        updateFeaturesView();
                        found = true;
                    }
                }
                // No matching entry, e.g. type -1 from a missing extra, closes the screen with a
                // toast.
                if (!found) {
                    finish();
                    Toast.makeText(AccountAboutActivity.this, "Описание счета отсутствует", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onException(Exception e) {
                // Network-type failures get a short toast and every other exception a long one,
                // and both then finish the activity.
                if (e instanceof UnknownHostException || e instanceof ConnectException
                        || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(AccountAboutActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AccountAboutActivity.this, "Не удалось получить информацию о счете", Toast.LENGTH_LONG).show();
                }
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };

        // The runnable given to the dialog helper cancels the request by
        // ACCOUNT_DESCRIPTIONS_LOADER_ID.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.ACCOUNT_DESCRIPTIONS_LOADER_ID);
            }
        });
        mProgress.show();
        // The request uses the stored user key and the requested account type.
        mModel.getAccountsDescriptions(UrlHelper.getKey(this), mAccountType, modelCallback);
    }

    /**
     * Adds adapter rows straight into the LinearLayout; removeAllViews stops a second call from
     * duplicating rows.
     */
    private void updateFeaturesView() {
        mList.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View v = mAdapter.getView(i, null, mList);
            // Ids start at 1, e.g. three features get ids 1, 2 and 3.
            v.setId(i + 1);
            mList.addView(v);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;

        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen with a slide-down animation.
            finish();
            overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Override
    protected void onPause() {
        // Dismissed on pause so that the dialog does not stay attached to a window that is being
        // left.
        if (mProgress != null) mProgress.dismiss();
        super.onPause();
    }

}
