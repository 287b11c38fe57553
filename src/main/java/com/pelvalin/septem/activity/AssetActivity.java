/*
 * Shows one asset held on an account. onCreate reads the account, asset, idea and price extras,
 * shows a progress dialog and asks AccountModel for the asset info. The shared callback then fills
 * the views through updateView and sets the buy controls. Pull-to-refresh repeats the same request
 * with the same callback, and any failed load shows a toast and closes the screen. The buy button,
 * the buy menu item and the sell menu item all check the account's contract type before opening
 * BuyIdeaOneActivity in buy or sell mode. Menu and button states are recomputed after each load
 * and whenever the options menu is prepared, so mMenu and mData are shared between those paths.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;
import com.pelvalin.septem.vcl.CouponView;
import com.squareup.picasso.Picasso;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Registered as the swipe container's refresh listener in onCreate, so a pull-down gesture lands
 * in onRefresh.
 */
public class AssetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = "AssetActivity";
    private AccountModel mModel = new AccountModel(this);
    private IdeasModel mIdeasModel = new IdeasModel(this);
    private Dialog mProgress = null;
    /**
     * Set by updateView on each successful load; the buy and sell navigation methods return
     * without doing anything while it is still null.
     */
    private GetAssetInfoResponse mData;
    private AbstractModelCallback<GetAssetInfoResponse> mCallback;
    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Stays 0 unless the intent carries account_balance; it is forwarded to the coupons screen and
     * to analytics.
     */
    private double mBalance;
    /**
     * Ids default to -1 when the intent lacks the extra, and that -1 is then passed unchanged to
     * the model lookups and to the next screens.
     */
    private int mAssetId = -1;
    private int mIdeaId = -1;
    private int mAccountId = -1;
    /**
     * The offer price is sent to the buy flow and the bid price to the sell flow, both under the
     * same offer_price extra key.
     */
    private double mOfferPrice = -1;
    private double mBidPrice = -1;
    /**
     * Currency suffix appended to every amount; devices from Lollipop on get the symbol, older
     * ones get the abbreviated word.
     */
    private String rur = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? " ₽": " руб.";
    /**
     * Null until onCreateOptionsMenu runs; every menu helper checks it, because the load callback
     * can arrive before the menu exists.
     */
    private Menu mMenu = null;
    private Button btnBuyMore = null;
    /**
     * Built in updateView and attached or detached by updateMenuItemsAndButton according to the
     * idea's volume and status.
     */
    private View.OnClickListener btnBuyMoreListener = null;
    private TextView mDisabledBtnBuyMoreInfoLabel = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_asset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_asset_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(R.color.color_blue_two,
                R.color.color_canary_yellow);

        // Guarded so that a missing extra leaves the balance at 0 instead of the -1 default passed
        // to getDoubleExtra.
        if ( getIntent().hasExtra("account_balance") ) {
            mBalance = getIntent().getDoubleExtra("account_balance", -1);
        }

        btnBuyMore = (Button) findViewById(R.id.activty_asset_buy_more);

        // replace the overflow menu icon once the toolbar has been laid out
        final String overflowDesc = getString(R.string.accessibility_overflow);
        // The overflow button is found by its content description matching accessibility_overflow,
        // and only the first match gets the new icon; if nothing matches after the 200 ms delay,
        // the default icon stays.
        final ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ArrayList<View> outViews = new ArrayList<>();
                decor.findViewsWithText(outViews, overflowDesc,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (!outViews.isEmpty()) {
                    androidx.appcompat.widget.AppCompatImageView overflow =
                            (androidx.appcompat.widget.AppCompatImageView) outViews.get(0);
                    overflow.setImageResource(R.drawable.add_icon);
                }
            }
        }, 200);

        // All of these must be read before the request below, which uses the account and asset
        // ids.
        mAssetId = getIntent().getIntExtra("asset_id", -1);
        mIdeaId = getIntent().getIntExtra("idea_id", -1);
        mAccountId = getIntent().getIntExtra("account_id", -1);
        mOfferPrice = getIntent().getDoubleExtra("offer_price", -1);
        mBidPrice = getIntent().getDoubleExtra("bid_price", -1);

        // The runnable given to the dialog helper cancels the asset-info loader in mModel, so
        // dropping the dialog also stops the request.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.ASSET_INFO_LOADER_ID);
            }
        });

        // One callback serves both the first load and every pull-to-refresh, so each handler
        // clears both the dialog and the swipe spinner.
        mCallback = new AbstractModelCallback<GetAssetInfoResponse>() {
            @Override
            public void onSuccess(GetAssetInfoResponse data) {
                mProgress.dismiss();
                mSwipeContainer.setRefreshing(false);

                updateView(data);

                Log.d(TAG, "mCallback : onSuccess");

                // Runs after updateView because updateView creates btnBuyMoreListener, which this
                // step attaches again when buying is allowed.
                updateMenuItemsAndButton();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onException(Exception e) {
                mProgress.dismiss();
                mSwipeContainer.setRefreshing(false);

                // Host, connect, timeout and interrupted-I/O failures count as lost connectivity
                // and get a short toast; any other exception gets the long generic message.
                if ( e instanceof UnknownHostException ||
                        e instanceof ConnectException ||
                        e instanceof SocketTimeoutException ||
                        e instanceof InterruptedIOException) {
                    // connection error
                    Toast.makeText(AssetActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AssetActivity.this, "Не удалось получить информацию по активу", Toast.LENGTH_LONG).show();
                }

                // Any failure, including one during a refresh, closes the screen, since it cannot
                // render without data.
                finish();
            }
        };

        mProgress.show();
        // Identical to the call in onRefresh except for the final flag, which is false here and
        // true there.
        mModel.getAssetInfo(mAccountId, mAssetId, UrlHelper.getKey(this), mCallback, false);

        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setUserAccountBalance(mBalance);
        AppAnalyticsHelper.reportYandexMetricaEvent(
                "screen_view",
                AppAnalyticsHelper.ASSET_INFO_SCR_LOADED_EP
        );
    }

    /**
     * Stores the response in mData, then binds every field and wires the click handlers; it runs
     * again on each refresh, replacing the listeners.
     */
    private void updateView(final GetAssetInfoResponse data) {
        mData = data;

        ImageView image = (ImageView) findViewById(R.id.activity_asset_image);
        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(data.security_info.issuer_logo)).into(image);

        RatingBar ri = (RatingBar) findViewById(R.id.listitem_rating);
        // The server rating is halved for the bar, so a rating of 7 shows as 3.5.
        ri.setRating(data.security_info.rating/2f);
        AssetsHelper.prepareRatingBarColors(ri, this);

        CouponView cv = (CouponView) findViewById(R.id.activty_asset_couponview);
        cv.setCoupons(data.coupons);

        RelativeLayout currentIncomeL = (RelativeLayout) findViewById(R.id.activity_asset_current_income_l);
        currentIncomeL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AssetActivity.this, CouponsAcitivty.class);
                intent.putExtra("account_id",mAccountId);
                intent.putExtra("balance", mBalance);
                // The coupon array is copied into an ArrayList so it can travel as a parcelable
                // list extra.
                intent.putParcelableArrayListExtra("coupons", new ArrayList<Parcelable>(Arrays.asList(data.coupons)));
                AssetActivity.this.startActivity(intent);
                AssetActivity.this.overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);

            }
        });

        TextView tvShortName =(TextView) findViewById(R.id.activity_asset_name);

        // The title comes from the local IdeasModel by idea id, not from the response, and
        // anything longer than 13 characters is shortened with Strings.getCutString.
        String assetName = new IdeasModel(this).getIdeaInfoNameWithId(mIdeaId);
        if (assetName.length() > 13) {
            assetName= Strings.getCutString(assetName, 13);
        }
        tvShortName.setText(assetName);

        RelativeLayout nameBlock = (RelativeLayout) findViewById(R.id.activity_asset_name_block);
        nameBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetActivity.this, IssuerActivity.class);
                // The security id is looked up from the asset id when the click happens, not when
                // the view is bound.
                intent.putExtra("securityId", new IdeasModel(AssetActivity.this).getSecurityIdWithAssetId(mAssetId));
                intent.putExtra("ideaId",mIdeaId);
                AssetActivity.this.startActivity(intent);
                AssetActivity.this.overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
            }
        });

        TextView tvIsin = (TextView) findViewById(R.id.activty_asset_isin);
        tvIsin.setText("ISIN " +data.security_info.isin);

        TextView tvIndustry = (TextView) findViewById(R.id.activty_asset_industry);
        tvIndustry.setText(data.security_info.issuer_industry);

        TextView tvCurrentIncome = (TextView) findViewById(R.id.activty_asset_curent_income);
        tvCurrentIncome.setText(NumberHelper.doubleTo2Digits(data.current_income_info.amount) + rur);

        TextView tvNearestPaymentDate = (TextView) findViewById(R.id.activty_asset_nearest_payment_label);
        // The server date in yyyy-MM-dd form is reformatted into day, full month name and year.
        tvNearestPaymentDate.setText("Ближайшая выплата " + DateTimeHelper.StringToDate(data.current_income_info.next_payment_date, "yyyy-MM-dd", "dd MMMM yyyy"));

        TextView tvNearestPayment = (TextView) findViewById(R.id.activty_asset_nearest_payment);
        tvNearestPayment.setText(NumberHelper.doubleTo2Digits(data.current_income_info.next_payment_amount) + rur);

        TextView tvIncome = (TextView) findViewById(R.id.activty_asset_income);
        tvIncome.setText(NumberHelper.doubleTo2Digits(data.income_to_repayment_info.amount) + rur);

        TextView tvDate = (TextView) findViewById(R.id.activty_asset_income_date_label);
        tvDate.setText(data.income_to_repayment_info.date_text);

        TextView tvPercent = (TextView) findViewById(R.id.activty_asset_income_percent);
        // Negative yield shows "-". Otherwise the fraction is scaled to percent: 0.5 becomes 50, a
        // whole number, shown with grouping as "50%"; 0.075 becomes 7.5 and goes through
        // doubleTo2Digits; 2.5 becomes 250, above 200, and shows the locale's infinity sign.
        if (data.income_to_repayment_info.yield_value < 0) {
            tvPercent.setText("-");
        } else {
            double yield_value = data.income_to_repayment_info.yield_value * 100;
            if (yield_value > 200) {
                tvPercent.setText(DecimalFormatSymbols.getInstance().getInfinity());
            } else if (yield_value == (long) yield_value){
                tvPercent.setText(NumberHelper.longWithGroups((long) yield_value)+ "%");
            } else tvPercent.setText(NumberHelper.doubleTo2Digits(yield_value) + "%");
        }

        TextView tvBuyPrice = (TextView) findViewById(R.id.activty_asset_buy_price);
        tvBuyPrice.setText(NumberHelper.doubleTo2Digits(data.current_income_info.investment_amount) + rur);

        TextView tvPrice = (TextView) findViewById(R.id.activty_asset_current_price);
        tvPrice.setText(NumberHelper.doubleTo2Digits(data.current_income_info.present_value) + rur);

        TextView tvCurrYield = (TextView) findViewById(R.id.activty_asset_current_yield);
        // Same display rules as the yield to repayment above: "-" when negative, the infinity sign
        // above 200 percent, and whole and fractional values formatted differently.
        if (data.current_prices_info.asset_yield < 0) {
            tvCurrYield.setText("-");
        } else {
            double asset_yield =data.current_prices_info.asset_yield * 100;
            if (asset_yield > 200) {
                tvCurrYield.setText(DecimalFormatSymbols.getInstance().getInfinity());
            } else if ( asset_yield == (long) asset_yield) {
                tvCurrYield.setText(NumberHelper.longWithGroups((long) asset_yield)+ "%");
            } else tvCurrYield.setText(NumberHelper.doubleTo2Digits(asset_yield) + "%");
        }

        // The contract type is read at click time; types 0 and 2 only get a toast, and every other
        // type proceeds to the buy flow.
        btnBuyMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int accountType = new AccountModel(AssetActivity.this).getContractType(mAccountId);

                if ( accountType == 0 ||
                        accountType == 2) {
                    Toast.makeText(AssetActivity.this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
                } else {
                    gotoBuyActivity();
                }
            }
        };
        btnBuyMore.setOnClickListener(btnBuyMoreListener);
    }

    /**
     * Opens the buy screen with names and ratings pulled from IdeasModel and the ISIN and halved
     * rating from mData; it does nothing before the first successful load.
     */
    private void gotoBuyActivity() {
        if (mData == null) {
            return;
        }
        // The rating string from the agency named "Септем" is halved by AssetsHelper before it is
        // sent on.
        String septemRating = new IdeasModel(AssetActivity.this).getIdeaSecurityIssuerAgencyRating(mIdeaId, "Септем");

        Intent intent = new Intent(AssetActivity.this, BuyIdeaOneActivity.class);
        intent.putExtra("account_id", mAccountId);
        intent.putExtra("idea_id", mIdeaId);
        intent.putExtra("offer_price", mOfferPrice);
        intent.putExtra("short_name", new IdeasModel(AssetActivity.this).getIdeaInfoNameWithId(mIdeaId));
        intent.putExtra("idea_name", new IdeasModel(AssetActivity.this).getIdeaInfoNameWithId(mIdeaId));
        intent.putExtra("issuer_name", new IdeasModel(AssetActivity.this).getIdeaSecurityIssuerNameWithIdeaId(mIdeaId));
        intent.putExtra("issuer_rating", AssetsHelper.halvedRating(septemRating));
        intent.putExtra("isin",mData.security_info.isin);
        intent.putExtra("rating",mData.security_info.rating/2f);

        // With the risk questionnaire filled, the buy screen opens directly with a slide-up
        // transition; otherwise the prepared intent goes to the questionnaire helper.
        if (RiskQuestionnaireHelper.isRiskQuestionnaireFilled(getApplicationContext())) {
            AssetActivity.this.startActivity(intent);
            AssetActivity.this.overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
        } else {
            RiskQuestionnaireHelper.gotoRiskQuestionnaireActivity(AssetActivity.this, intent);
        }
    }

    /**
     * Same navigation as gotoBuyActivity, but it adds mode "sell" and the asset id and sends the
     * bid price instead of the offer price.
     */
    private void gotoSellActivity() {
        if (mData == null) {
            return;
        }
        String septemRating = new IdeasModel(AssetActivity.this).getIdeaSecurityIssuerAgencyRating(mIdeaId, "Септем");

        Intent intent = new Intent(AssetActivity.this, BuyIdeaOneActivity.class);
        intent.putExtra("mode", "sell");
        intent.putExtra("account_id", mAccountId);
        intent.putExtra("asset_id", mAssetId);
        intent.putExtra("idea_id", mIdeaId);
        // The sell screen reads its price from the offer_price key, so the bid price is stored
        // under that name.
        intent.putExtra("offer_price", mBidPrice);
        intent.putExtra("short_name", new IdeasModel(AssetActivity.this).getIdeaInfoNameWithId(mIdeaId));
        intent.putExtra("idea_name", new IdeasModel(AssetActivity.this).getIdeaInfoNameWithId(mIdeaId));
        intent.putExtra("issuer_name", new IdeasModel(AssetActivity.this).getIdeaSecurityIssuerNameWithIdeaId(mIdeaId));
        intent.putExtra("issuer_rating", AssetsHelper.halvedRating(septemRating));
        intent.putExtra("isin",mData.security_info.isin);
        intent.putExtra("rating",mData.security_info.rating/2f);

        if (RiskQuestionnaireHelper.isRiskQuestionnaireFilled(getApplicationContext())) {
            AssetActivity.this.startActivity(intent);
            AssetActivity.this.overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
        } else {
            RiskQuestionnaireHelper.gotoRiskQuestionnaireActivity(AssetActivity.this, intent);
        }
    }

    /**
     * Home closes the screen with a slide-back transition; the buy and sell items repeat the
     * contract-type check used by the buy button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = false;

        if (id == android.R.id.home) {
            this.finish();
            this.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
            result = true;
        } else if (id == R.id.action_buy_more) {
            int accountType = new AccountModel(AssetActivity.this).getContractType(mAccountId);

            if ( accountType == 0 ||
                    accountType == 2) {
                Toast.makeText(AssetActivity.this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
            } else {
                gotoBuyActivity();
            }
        }
        // A separate if rather than else-if; result stays false for the buy and sell items, so the
        // superclass also sees them.
        if (id == R.id.action_sell) {
            int accountType = new AccountModel(AssetActivity.this).getContractType(mAccountId);

            if ( accountType == 0 ||
                    accountType == 2) {
                Toast.makeText(AssetActivity.this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
            } else {
                gotoSellActivity();
            }
        }

        // Home is reported as handled; every other item is left to the superclass's return value.
        return result || super.onOptionsItemSelected(item);
    }

    /**
     * Enables or disables buying in both the button and the menu; it is called after each load and
     * from onPrepareOptionsMenu.
     */
    private void updateMenuItemsAndButton() {

        // The casts truncate toward zero, so an offer volume of 0.5 becomes 0 and disables buying.
        int offerVolume = (int) mIdeasModel.getIdeaOfferVolumeByAssetAndAccountIds(mAssetId, mAccountId);
        int bidVolume = (int) mIdeasModel.getIdeaBidVolumeByAssetAndAccountIds(mAssetId, mAccountId);
        int ideaStatus = (int) mIdeasModel.getIdeaStatusByAssetAndAccountIds(mAssetId, mAccountId);

        mDisabledBtnBuyMoreInfoLabel = (TextView) findViewById(R.id.activty_asset_buy_more_disable_label);

        // Buying is blocked when there is no offer volume (-1 or 0) or when the idea status is 0
        // or 2; the bid volume is read but does not affect the result.
        if (offerVolume == -1 || offerVolume == 0 || ideaStatus == 0 || ideaStatus == 2) {
            menuItemBuyMoreDisable();

            // Removing the listener, not just recoloring the button, makes taps do nothing while
            // buying is blocked.
            btnBuyMore.setOnClickListener(null);
            btnBuyMore.setBackgroundColor(getResources().getColor(R.color.color_gray_line));

            mDisabledBtnBuyMoreInfoLabel.setVisibility(View.VISIBLE);
        } else {
            menuItemBuyMoreEnable();

            btnBuyMore.setOnClickListener(btnBuyMoreListener);
            btnBuyMore.setBackgroundColor(getResources().getColor(R.color.color_canary_yellow));

            mDisabledBtnBuyMoreInfoLabel.setVisibility(View.GONE);
        }

        // "Sell" is always accessible
        menuItemSellEnable();
    }

    /**
     * Each menu helper recolors the whole title with a span, black when enabled and gray when
     * disabled, and sets the enabled flag; each one does nothing while mMenu is null.
     */
    private void menuItemBuyMoreEnable() {

        if (mMenu != null) {
            MenuItem miBuyMore = mMenu.findItem(R.id.action_buy_more);
            SpannableString menuEnabledBuyMoreAction = new SpannableString(miBuyMore.getTitle());
            menuEnabledBuyMoreAction.setSpan(new ForegroundColorSpan(Color.BLACK), 0, menuEnabledBuyMoreAction.length(), 0);
            miBuyMore.setEnabled(true);
            miBuyMore.setTitle(menuEnabledBuyMoreAction);
        }
    }

    private void menuItemBuyMoreDisable() {

        if (mMenu != null) {
            MenuItem miBuyMore = mMenu.findItem(R.id.action_buy_more);
            SpannableString menuDisabledBuyMoreAction = new SpannableString(miBuyMore.getTitle());
            menuDisabledBuyMoreAction.setSpan(new ForegroundColorSpan(Color.GRAY), 0, menuDisabledBuyMoreAction.length(), 0);
            miBuyMore.setEnabled(false);
            miBuyMore.setTitle(menuDisabledBuyMoreAction);
        }
    }

    private void menuItemSellEnable() {

        if (mMenu != null) {
            MenuItem miSell = mMenu.findItem(R.id.action_sell);
            SpannableString menuEnabledSellAction = new SpannableString(miSell.getTitle());
            menuEnabledSellAction.setSpan(new ForegroundColorSpan(Color.BLACK), 0, menuEnabledSellAction.length(), 0);
            miSell.setEnabled(true);
            miSell.setTitle(menuEnabledSellAction);
        }
    }

    private void menuItemSellDisable() {

        if (mMenu != null) {
            MenuItem miSell = mMenu.findItem(R.id.action_sell);
            SpannableString menuDisabledSellAction = new SpannableString(miSell.getTitle());
            menuDisabledSellAction.setSpan(new ForegroundColorSpan(Color.GRAY), 0, menuDisabledSellAction.length(), 0);
            miSell.setEnabled(false);
            miSell.setTitle(menuDisabledSellAction);
        }
    }

    /**
     * Android calls this before showing the menu, so the item states are recomputed from
     * IdeasModel each time, and the sell item, disabled at creation, becomes enabled here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        mMenu = menu;
        updateMenuItemsAndButton();

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_asset, menu);

        Log.d(TAG, "onCreateOptionsMenu");

        mMenu = menu;

        // Both actions start disabled until onPrepareOptionsMenu or a finished load decides their
        // state.
        menuItemBuyMoreDisable();
        menuItemSellDisable();

        return true;
    }

    /**
     * isConnected comes from BaseActivity. When offline, the spinner is stopped here because no
     * callback will run; when online, the shared callback stops it after the load.
     */
    @Override
    public void onRefresh() {
        if (isConnected()) {
            mModel.getAssetInfo(mAccountId, mAssetId, UrlHelper.getKey(this), mCallback, true);
        } else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
            mSwipeContainer.setRefreshing(false);
        }
    }
}
