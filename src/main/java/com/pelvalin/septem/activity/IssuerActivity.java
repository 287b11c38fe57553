/*
 * Shows details of one security's issuer. onCreate reads the security id and an optional idea id
 * from the launching Intent, shows a cancellable progress dialog and asks IdeasModel for the
 * issuer. The callback built in onCreate then fills the name, industry, description, website,
 * agency ratings and three money figures from the response. A rating stored locally for the idea,
 * when non-zero, overrides the response's rating for the star bar. The callback must be assigned
 * before getSecurityIssuer is called, because it is passed in that call, and leaving the screen
 * dismisses the dialog.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetSecurityIssuerResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class IssuerActivity extends BaseActivity {
    /**
     * One model both serves the network request and reads the locally stored rating for an idea;
     * it is created with this activity as its context.
     */
    private IdeasModel mModel = new IdeasModel(this);
    private Dialog mProgress = null;
    private AbstractModelCallback<GetSecurityIssuerResponse> mCallback = null;
    /**
     * Stays -1 when the "securityId" extra is missing, and is still sent to the model in that
     * case.
     */
    private int mSecurityId = -1;
    /**
     * Currency suffix appended to each formatted money value; API levels below Lollipop get the
     * text form instead of the symbol glyph.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.";

    /**
     * Rating read from the database for the idea. 0 means none was found, and the callback then
     * falls back to the rating string from the response.
     */
    private float mIdeaIssuerSeptemCreditRating = 0;
    /**
     * Stays -1 unless the launching Intent carries an "ideaId" extra.
     */
    private int mIdeaId = -1;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_issuer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.activity_issuer_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Home shows a close icon, and a tap on it is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                AppAnalyticsHelper.IDEA_INFO_DETAILS_SCR_LOADED_EP);

        mSecurityId = getIntent().getIntExtra("securityId", -1);
        if (getIntent().hasExtra("ideaId")) {
            mIdeaId = getIntent().getIntExtra("ideaId", -1);
        }

        // The local rating is looked up only when an idea id was passed; a null or empty value
        // leaves mIdeaIssuerSeptemCreditRating at 0.
        if (getIntent().hasExtra("ideaId")) {
            String creditRating = mModel.getSeptemCreditRatingFromDB(mIdeaId);
            if (creditRating != null && !creditRating.equals("")) {
                mIdeaIssuerSeptemCreditRating = Float.parseFloat(creditRating);
            }
        }

        // Cancelling the progress dialog cancels the pending issuer request by its loader id.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_SECURITY_ISSUER_LOADER_ID);
            }
        });

        mCallback = new AbstractModelCallback<GetSecurityIssuerResponse>() {
            @Override
            public void onSuccess(final GetSecurityIssuerResponse data) {
                mProgress.dismiss();
                // The issuer name is used three times: as the action bar title, the activity title
                // and the body text.
                getSupportActionBar().setTitle(data.issuer_info.name);
                TextView name = (TextView) findViewById(R.id.activity_issuer_name);
                setTitle(data.issuer_info.name);
                name.setText(data.issuer_info.name);
                TextView industry = (TextView) findViewById(R.id.activity_issuer_industry);
                industry.setText(data.issuer_info.industry);
                TextView description = (TextView) findViewById(R.id.activity_issuer_description);
                description.setText(data.issuer_info.text_description);
                TextView website = (TextView) findViewById(R.id.activity_issuer_website);
                website.setText(data.issuer_info.url);
                website.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        if (data.issuer_info.url.startsWith("http://") || data.issuer_info.url.startsWith("https://")) {
                            webIntent.setData(Uri.parse(data.issuer_info.url));
                        } else {
                            webIntent.setData(Uri.parse("http://" + data.issuer_info.url));
                        }
                        startActivity(webIntent);
                    }
                });


                // Each known agency string fills its own pair of views, and unmatched agencies are
                // ignored. If an agency appears twice, the later entry overwrites the earlier one.
                // A null list leaves every rating view untouched.
                if (data.issuer_info.credit_ratings != null) {
                    for (GetSecurityIssuerResponse.CreditRating rating : data.issuer_info.credit_ratings) {
                        if ("Moody's".equals(rating.agency)) {
                            TextView moody = (TextView) findViewById(R.id.activity_issuer_moody);
                            moody.setText(rating.agency);
                            TextView moodyValue = (TextView) findViewById(R.id.activity_issuer_moody_value);
                            moodyValue.setText(rating.rating);
                        } else if ("Fitch".equals(rating.agency)) {
                            TextView moody = (TextView) findViewById(R.id.activity_issuer_fitch);
                            moody.setText(rating.agency);
                            TextView moodyValue = (TextView) findViewById(R.id.activity_issuer_fitch_value);
                            moodyValue.setText(rating.rating);
                        } else if ("Standard & Poors".equals(rating.agency)) {
                            TextView moody = (TextView) findViewById(R.id.activity_issuer_standart);
                            moody.setText(rating.agency);
                            TextView moodyValue = (TextView) findViewById(R.id.activity_issuer_standart_value);
                            moodyValue.setText(rating.rating);
                        } else if ("Септем".equals(rating.agency)) {
                            RatingBar ri = (RatingBar) findViewById(R.id.listitem_rating);
                            AssetsHelper.prepareRatingBarColors(ri, IssuerActivity.this);

                            float tmpRating;
                            // A non-zero local rating takes precedence. Otherwise the response's
                            // rating string is parsed, and text that cannot be parsed gives 0.
                            if (mIdeaIssuerSeptemCreditRating != 0) {
                                try {
                                    tmpRating = mIdeaIssuerSeptemCreditRating;
                                } catch (Exception ex) {
                                    tmpRating = 0;
                                }
                            } else {
                                try {
                                    tmpRating = Float.parseFloat(rating.rating);
                                } catch (Exception ex) {
                                    tmpRating = 0;
                                }
                            }
                            // The value is halved for the star bar; for example, a rating of 7
                            // becomes 3.5 stars.
                            tmpRating /= 2;
                            ri.setRating(tmpRating);
                        }
                    }
                }

                // Each of the three figures is formatted to two digits with the currency suffix
                // only when its string is non-empty. The arrow points up for values above zero and
                // down for zero, negative or empty values.
                TextView returnValue = (TextView) findViewById(R.id.activity_issuer_return_value);
                if (!TextUtils.isEmpty(data.issuer_info.revenue)) {
                    returnValue.setText(NumberHelper.doubleTo2Digits(Double.parseDouble(data.issuer_info.revenue)) + rur);
                }
                ImageView returnValueIndicator = (ImageView) findViewById(R.id.activity_issuer_return_value_indicator);
                if (!TextUtils.isEmpty(data.issuer_info.revenue) && Double.parseDouble(data.issuer_info.revenue) > 0) {
                    returnValueIndicator.setImageResource(R.drawable.up_icon);
                } else {
                    returnValueIndicator.setImageResource(R.drawable.down_icon);
                }
                TextView value = (TextView) findViewById(R.id.activity_issuer_value);
                if (!TextUtils.isEmpty(data.issuer_info.net_income)) {
                    value.setText(NumberHelper.doubleTo2Digits(Double.parseDouble(data.issuer_info.net_income)) + rur);
                }
                ImageView valueIndicator = (ImageView) findViewById(R.id.activity_issuer_value_indicator);
                if (!TextUtils.isEmpty(data.issuer_info.net_income) && Double.parseDouble(data.issuer_info.net_income) > 0) {
                    valueIndicator.setImageResource(R.drawable.up_icon);
                } else {
                    valueIndicator.setImageResource(R.drawable.down_icon);
                }
                TextView assets = (TextView) findViewById(R.id.activity_issuer_assets_value);
                if (!TextUtils.isEmpty(data.issuer_info.assets)) {
                    assets.setText(NumberHelper.doubleTo2Digits(Double.parseDouble(data.issuer_info.assets)) + rur);
                }
                ImageView assetsIndicator = (ImageView) findViewById(R.id.activity_issuer_assets_value_indicator);
                if (!"".equals(data.issuer_info.assets) && Double.parseDouble(data.issuer_info.assets) > 0) {
                    assetsIndicator.setImageResource(R.drawable.up_icon);
                } else {
                    assetsIndicator.setImageResource(R.drawable.down_icon);
                }
            }

            @Override
            public void onException(Exception e) {
                // Only network-type failures show a message; any other exception just hides the
                // dialog.
                mProgress.hide();
                if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
                    Toast.makeText(IssuerActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        };

        mProgress.show();
        mModel.getSecurityIssuer(mSecurityId, mCallback);
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps the dialog from staying attached after the activity leaves the
        // foreground.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with a slide-down exit animation instead of the default transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
