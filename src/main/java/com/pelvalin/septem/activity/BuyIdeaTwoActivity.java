/*
 * Runs the second step of buying or selling an idea: it shows deal details taken from the Intent
 * extras, requests an SMS code, and submits the trade once the code is verified. Tapping the send
 * button calls sendSMSCode with mSmsCallback. On success, a Handler swaps the send block for a
 * VerifySMSCodeFragment, whose onVerfySuccess passes the pin to buyIdea or sellAsset according to
 * mMode. Both trade calls report to the shared mBuyCallback, which on success clears caches and
 * the local asset table, sends analytics and shows the success dialog. While an SMS request is in
 * flight the button listener is detached; each SMS callback and onResume attach it again.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogBuyError;
import com.pelvalin.septem.dialogs.DialogBuySuccess;
import com.pelvalin.septem.exception.BusinessLogicException;
import com.pelvalin.septem.fragments.VerifySMSCodeFragment;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.PhoneNumberFormatter;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.SMSCodeModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.abstrct.SmsModelCallbackWithBlocking;
import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.dto.IdeaDTO;
import com.pelvalin.septem.model.responses.BuySellResponse;
import com.pelvalin.septem.model.responses.SMSCodeResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Второй шаг покупки или продажи идеи: запрос смс кода и подтверждение сделки.
 */
public class BuyIdeaTwoActivity extends BaseActivity {
    /**
     * Set to the buy or sell loader id at the moment a trade request starts in onVerfySuccess.
     */
    private int mCurrentLoaderId;

    /**
     * Deal details copied from Intent extras in onCreate. The initial values here are overwritten
     * there. A missing numeric extra becomes -1, except issuer rating and rest, which fall back to
     * 0.
     */
    private String mIsin = "";
    private float mIssuerRating = 0;
    private String mShortName = "";
    private String mIssuerName = "";
    private String mIdeaName = "";
    private double mOfferPrice = 0;
    private long mVolume;
    private double mTotalSum = 0;
    private int mAccountId;
    private double mBalance;

    private int mIdeaId;

    /**
     * Both models are built with this activity at field initialization, before onCreate runs; they
     * carry out the buy and the sell requests respectively.
     */
    private IdeasModel mIdeaModel = new IdeasModel(this);
    private AccountModel mAccountModel = new AccountModel(this);

    /**
     * Non-cancelable progress dialog, shown from pin verification until mBuyCallback reports
     * success or an exception.
     */
    private Dialog mBuyProgress = null;
    private AbstractModelCallback<BuySellResponse> mBuyCallback = null;

    private double mRest = 0;
    /**
     * Replaced by the "mode" extra in onCreate. "buy" and "sell" select labels, the SMS operation
     * type, the trade call and the analytics events.
     */
    private String mMode = "buy";

    private String mCategory = "";

    private int mAssetId;
    private double mCommissionSum;

    /**
     * Built once in onCreate with the deal values read at that point, so later field changes do
     * not reach the dialog.
     */
    private DialogBuySuccess dialogBuySuccess = null;
    private DialogBuySuccess.DialogBuySuccessCallback dialogBuySuccessCallback = null;

    private DialogBuyError dialogBuyError = null;
    private DialogBuyError.DialogBuyErrorCallback dialogBuyErrorCallback = null;

    /**
     * SMS code request model. Its loader SEND_SMS_CODE_LOADER_ID is cancelled before each new
     * send, by the progress dialog and in onPause.
     */
    private SMSCodeModel mSmsModel = new SMSCodeModel(this);
    private AbstractModelCallback<SMSCodeResponse> mSmsCallback = null;
    private Dialog mSmsProgress = null;
    private Button mSendSmsButton = null;

    private TextView mPhone = null;

    private VerifySMSCodeFragment.VerifySMSCodeCallback mVerifySMSCodeCallback = null;

    /**
     * The send block is visible first. After a successful SMS send it is hidden and the verify
     * container is shown.
     */
    private ViewGroup sendSmsViewGroup = null;
    private ViewGroup verifySmsViewGroup = null;

    private String mOrderId;

    /**
     * Currency suffix for amounts: the ruble sign on Lollipop and newer, a word abbreviation on
     * older versions.
     */
    private String rur = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            ? " ₽" : " руб.";

    /**
     * Created only after a successful SMS send. mBuyCallback uses it to update the remaining
     * attempts on a wrong code.
     */
    private VerifySMSCodeFragment mVerifyFragment = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_buy_idea_two;
    }

    /**
     * Assigned later in onCreate, after the SMS callbacks that reference it. They read the field
     * when they run, so it is set by then.
     */
    private View.OnClickListener sellOrBuyButtonListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.appcompat.widget.Toolbar toolbar =
                (androidx.appcompat.widget.Toolbar) findViewById(R.id.activity_buy_idea_two_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Identifiers that the trade calls, analytics and the success dialog need; -1 marks a
        // missing extra.
        mAccountId = getIntent().getIntExtra("account_id", -1);
        mIdeaId = getIntent().getIntExtra("idea_id", -1);
        mAssetId = getIntent().getIntExtra("asset_id", -1);
        mBalance = getIntent().getDoubleExtra("balance", -1);

        mIdeaName = getIntent().getStringExtra("idea_name");
        mIsin = getIntent().getStringExtra("isin");
        TextView tvIsin = (TextView) findViewById(R.id.activity_buy_idea_two_isin);
        tvIsin.setText("ISIN " + mIsin);

        mIssuerRating = getIntent().getFloatExtra("issuer_rating", 0);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.listitem_rating);
        AssetsHelper.prepareRatingBarColors(ratingBar, this);
        ratingBar.setRating(mIssuerRating);

        mShortName = getIntent().getStringExtra("short_name");
        mIssuerName = getIntent().getStringExtra("issuer_name");

        // A null issuer name becomes an empty string before it is displayed.
        mIssuerName = mIssuerName != null ? mIssuerName : "";
        TextView tvIssuerName = (TextView) findViewById(R.id.activity_buy_idea_two_issuer_name);
        tvIssuerName.setText(mIssuerName);

        mOfferPrice = getIntent().getDoubleExtra("offer_price", -1);
        TextView tvOfferPrice = (TextView) findViewById(R.id.activity_buy_idea_two_offer_price);
        tvOfferPrice.setText(NumberHelper.doubleTo2Digits(mOfferPrice) + rur);

        mVolume = getIntent().getLongExtra("volume", -1);
        TextView tvVolume = (TextView) findViewById(R.id.activity_buy_idea_two_volume);
        // Volume shown with digit grouping and a pieces unit suffix.
        tvVolume.setText(NumberHelper.longWithGroups(mVolume) + " шт");

        mTotalSum = getIntent().getDoubleExtra("total_sum", -1);
        TextView tvTotalSum = (TextView) findViewById(R.id.activity_buy_idea_two_total_sum);
        tvTotalSum.setText(NumberHelper.doubleTo2Digits(mTotalSum) + rur);

        mRest = getIntent().getDoubleExtra("rest", 0);

        mCommissionSum = getIntent().getDoubleExtra("comission", -1);

        TextView tvPhone = (TextView) findViewById(R.id.verify_phone);
        String phone = UrlHelper.getPhone(this);
        tvPhone.setText(PhoneNumberFormatter.getFormatPhoneNumber(phone));

        sendSmsViewGroup = (ViewGroup) findViewById(R.id.activity_offer_send_sms);
        verifySmsViewGroup = (ViewGroup) findViewById(R.id.veryfy_sms_code_fragment);

        // From here on, buy and sell behaviour branches on string comparisons against this value.
        mMode = getIntent().getStringExtra("mode");

        IdeasModel ideasModel = new IdeasModel(this);
        // Category text is looked up locally by idea id through a second IdeasModel instance.
        mCategory = ideasModel.getCategoryTextWithIdeaId(mIdeaId);
        TextView tvCategory = (TextView) findViewById(R.id.activity_buy_idea_two_category);
        tvCategory.setText(mCategory);

        // Analytics context is set before any event from this screen is reported.
        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setIdeaName(mIdeaName);
        AppAnalyticsHelper.setUserAccountBalance(mBalance);

        // Both result dialogs navigate the same way: tab 0 of the assets screen for "assets", tab
        // 1 for "buy other".
        dialogBuySuccessCallback = new DialogBuySuccess.DialogBuySuccessCallback() {
            @Override
            public void onMadeWithdrawal() {
                // Ничего не делаем
            }

            @Override
            public void onAssets() {
                gotoAssetsActivity(0);
            }

            @Override
            public void onBuyOther() {
                gotoAssetsActivity(1);
            }
        };

        // Must come after all extras are read, because the dialog receives copies of these
        // primitive values.
        dialogBuySuccess = new DialogBuySuccess(this, dialogBuySuccessCallback, mIdeaName, mTotalSum, mRest, mMode, mVolume, mAccountId, mIdeaId);

        dialogBuyErrorCallback = new DialogBuyError.DialogBuyErrorCallback() {
            @Override
            public void onAssets() {
                gotoAssetsActivity(0);
            }

            @Override
            public void onBuyOther() {
                gotoAssetsActivity(1);
            }
        };
        dialogBuyError = new DialogBuyError(this, dialogBuyErrorCallback, mMode);

        mBuyProgress = DialogHelper.createProgressDilaogNotCancelable(this);

        // A single callback serves both buy and sell, since onVerfySuccess passes it to either
        // model call.
        mBuyCallback = new AbstractModelCallback<BuySellResponse>() {
            @Override
            public void onSuccess(BuySellResponse baseResponse) {

                // Invalidates cached data and deletes every row of the asset table inside a
                // transaction, so that the assets screen reloads after the trade. The assets
                // reload flag is set again after the deletion.
                CacheUpdateHelper.forceClearCachePreferences(BuyIdeaTwoActivity.this);
                CacheUpdateHelper.setForceReloadAssetsPossible(BuyIdeaTwoActivity.this, mAccountId);
                CacheUpdateHelper.setForceReloadAccountsPossible(BuyIdeaTwoActivity.this);
                DB.septem().beginTransaction();
                try {
                    DB.septem().execSQL("delete from asset", new String[]{});
                    DB.septem().setTransactionSuccessful();
                } finally {
                    DB.septem().endTransaction();
                }
                CacheUpdateHelper.setForceReloadAssetsPossible(BuyIdeaTwoActivity.this, mAccountId);

                // The server order id feeds all three analytics senders; sendBuySellAnalytics
                // prefixes it with B for buy and S for sell.
                AppAnalyticsHelper.setOrderId(baseResponse.order_id);
                sendBuySellAnalytics(baseResponse.order_id);
                sendBuySellAppFlyer(baseResponse.order_id);
                sendGAnalytics();

                // Progress is hidden before the success dialog is shown, so the two never overlap.
                mBuyProgress.hide();
                dialogBuySuccess.show();

                if (mMode.equals("buy")) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.IDEA_BUY_SMS_CODE_SUCCESS_EP);
                } else if (mMode.equals("sell")) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.IDEA_SELL_SMS_CODE_SUCCESS_EP);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onException(Exception e) {
                mBuyProgress.hide();

                if (mMode.equals("buy")) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.IDEA_BUY_SMS_CODE_ERROR_EP);
                } else if (mMode.equals("sell")) {
                    AppAnalyticsHelper.reportYandexMetricaEvent("custom_event", AppAnalyticsHelper.IDEA_SELL_SMS_CODE_ERROR_EP);
                }

                // The server's error text is always stored on the error dialog. On a wrong SMS
                // code, only the fragment's attempt counter is updated and the user stays on the
                // code entry.
                if (e instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) e;
                    dialogBuyError.setErrorDesc(ble.getMessage());
                    // при ошибке 28 обновляем число оставшихся попыток ввода кода,
                    // при остальных ошибках показываем диалог
                    if (ble.getErrorCode() == BusinessLogicException.WRONG_SMS_CODE) {
                        mVerifyFragment.decreaseAttempsNumber(ble.getAttemptsLeft());
                    } else
                        dialogBuyError.show();

                } else if (e instanceof UnknownHostException
                        || e instanceof ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {

                    Toast.makeText(BuyIdeaTwoActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                } else {
                    // если беда, то выходим из активити
                    Toast.makeText(BuyIdeaTwoActivity.this, "Не удалось совершить покупку", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };

        // Called by the verify fragment. The pin it receives is forwarded unchanged to the trade
        // request chosen by mode.
        mVerifySMSCodeCallback = new VerifySMSCodeFragment.VerifySMSCodeCallback() {
            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onVerfySuccess(String pin) {
                Log.d(this.getClass().toString(), "onVerfySuccess start");
                mBuyProgress.show();
                // Modes other than "buy" and "sell" start no request.
                switch (mMode) {
                    default:
                        break;
                    case "buy":
                        Log.d(this.getClass().toString(), "onVerfySuccess case buy");
                        mCurrentLoaderId = LoaderHelper.BUY_IDEA_LOADER_ID;
                        // The buy call also passes the key from UrlHelper; the sell call below
                        // passes the asset id instead.
                        mIdeaModel.buyIdea(
                                mAccountId,
                                mIdeaId,
                                mVolume,
                                pin,
                                UrlHelper.getKey(BuyIdeaTwoActivity.this),
                                mBuyCallback);
                        break;
                    case "sell":
                        Log.d(this.getClass().toString(), "onVerfySuccess case sell");
                        mCurrentLoaderId = LoaderHelper.SELL_ASSET_LOADER_ID;
                        mAccountModel.sellAsset(mAccountId, mAssetId, mIdeaId, mVolume, pin, mBuyCallback);
                        break;
                }
            }
        };

        mSmsCallback = new SmsModelCallbackWithBlocking(this) {
            @Override
            public void onSuccess(final SMSCodeResponse smsCodeResponse) {
                // A Handler built without a Looper binds to the current thread's Looper. Sending
                // message 1 defers the view swap and the fragment transaction to a later pass of
                // that loop.
                android.os.Handler handler = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            sendSmsViewGroup.setVisibility(View.GONE);
                            verifySmsViewGroup.setVisibility(View.VISIBLE);

                            // Высота блока ввода кода: 350 единиц, пересчитанные в пикселы по xdpi
                            RelativeLayout rl = (RelativeLayout) BuyIdeaTwoActivity.this.findViewById(R.id.veryfy_sms_code_fragment);
                            ViewGroup.LayoutParams lp = rl.getLayoutParams();

                            DisplayMetrics metrics = BuyIdeaTwoActivity.this.getResources().getDisplayMetrics();
                            float xdpi = metrics.xdpi;
                            // The container height is 350 scaled by xdpi/160. For example, xdpi
                            // 320 gives 700 px and xdpi 480 gives 1050 px.
                            lp.height = Math.round(350 * (xdpi / 160F));

                            mVerifyFragment = new VerifySMSCodeFragment();
                            // Operation type 3 is used for buy and 4 otherwise, matching the type
                            // sent with sendSMSCode. Attempts and resend timeout come from the SMS
                            // response.
                            mVerifyFragment.setOperationType("buy".equals(mMode) ? 3 : 4);
                            mVerifyFragment.setMode(1);
                            mVerifyFragment.setVerifySMSCodeCallback(mVerifySMSCodeCallback);
                            mVerifyFragment.setAttemptsCount(smsCodeResponse.attempts_left);
                            mVerifyFragment.setTimeout(smsCodeResponse.sms_code_send_interval_seconds);
                            FragmentTransaction ft = BuyIdeaTwoActivity.this.getFragmentManager().beginTransaction();
                            // replace drops any fragment already in the container, so a resend
                            // installs a fresh fragment with the new attempts and timeout.
                            ft.replace(R.id.veryfy_sms_code_fragment, mVerifyFragment)
                                    .show(mVerifyFragment)
                                    .commit();
                        }
                    }
                };
                handler.sendEmptyMessage(1);

                // Re-enables the send button so the code can be requested again.
                mSendSmsButton.setOnClickListener(sellOrBuyButtonListener);
            }

            @Override
            public void onException(Exception e) {
                // The listener is restored before anything else. Business-logic errors get no
                // toast here and are left to the superclass handler.
                mSendSmsButton.setOnClickListener(sellOrBuyButtonListener);
                super.onException(e);
                if (!(e instanceof BusinessLogicException)) {
                    if (e instanceof UnknownHostException
                            || e instanceof ConnectException
                            || e instanceof SocketTimeoutException
                            || e instanceof InterruptedIOException) {

                        Toast.makeText(BuyIdeaTwoActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyIdeaTwoActivity.this, "Невозможно повторно отправить код", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mSendSmsButton.setOnClickListener(sellOrBuyButtonListener);
            }
        };

        // Cancelling this progress dialog cancels the pending SMS code loader.
        mSmsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            public void run() {
                mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
            }
        });

        // Looked up after the SMS callbacks are created. Those callbacks touch the button only
        // when a request finishes, which is after onCreate.
        mSendSmsButton = (Button) findViewById(R.id.activity_offer_send_sms_button);

        sellOrBuyButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier SMS request is cancelled first. Detaching the listener blocks repeat
                // taps until an SMS callback or onResume attaches it again.
                if(isConnected()) {
                    mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
                    // Static flag on VerifySMSCodeFragment, set before each buy or sell SMS
                    // request.
                    VerifySMSCodeFragment.IS_SMS_VERIFY_SELL_OR_BUY = true;
                    mSmsModel.sendSMSCode(UrlHelper.getPhone(BuyIdeaTwoActivity.this), "buy".equals(mMode) ? 3 : 4,
                            mSmsCallback, false);
                    mSendSmsButton.setOnClickListener(null);
                } else {
                    Toast.makeText(BuyIdeaTwoActivity.this,
                            "Для продолжения необходимо интернет соединение",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        mSendSmsButton.setOnClickListener(sellOrBuyButtonListener);

        // In sell mode the send button reads as a sell action; buy mode keeps the layout text.
        if ("sell".equals(mMode)) {
            mSendSmsButton.setText("ПРОДАТЬ");
        }

        LinearLayout llDealPlaceAndOfferPrice = (LinearLayout) findViewById(R.id.activity_buy_idea_two_deal_place_and_offer_price_layout);
        TextView tvSendSmsLabel = (TextView) findViewById(R.id.activity_buy_idea_two_send_sms_label);
        TextView tvSaleNeedTimeLabel = (TextView) findViewById(R.id.activity_buy_idea_two_sale_need_time_label);
        // Sell mode changes the title, lays the deal place and price row out horizontally, swaps
        // the SMS label and shows the sale time label. Each mode reports its own screen-view
        // event.
        if ("sell".equals(mMode)) {
            setTitle(getResources().getString(R.string.title_activity_buy_idea_two_mode_sell));
            llDealPlaceAndOfferPrice.setOrientation(LinearLayout.HORIZONTAL);
            tvSendSmsLabel.setText(getResources().getString(R.string.activity_buy_idea_two_send_sms_label_mode_sell));
            tvSaleNeedTimeLabel.setVisibility(View.VISIBLE);

            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.IDEA_SELL_CHECKOUT_STEP_2_SCR_LOADED_EP);
        } else if ("buy".equals(mMode)) {
            AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.IDEA_CHECKOUT_STEP_2_SCR_LOADED_EP);
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if AssetsActivity is already in the task, every activity above
     * it, this one included, is removed. The tab extra selects the assets screen tab.
     */
    private void gotoAssetsActivity(int tab) {
        Intent intent = new Intent(BuyIdeaTwoActivity.this, AssetsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("active_tab", tab);
        startActivity(intent);
    }

    /**
     * Returns true for the settings item and for home, leaving any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // пункт настроек ничего не делает
        } else if (id == android.R.id.home) {
            // Up navigation finishes this screen with a slide-out animation instead of opening a
            // parent activity.
            finish();
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Builds a Google Analytics enhanced-ecommerce purchase from local idea data. A sell is sent
     * with a negated price, so an offer of 1000.00 becomes -1000.00. Volume is cast to int for
     * quantity, revenue is the total sum and shipping carries the commission.
     */
    public void sendBuySellAnalytics(String orderId) {
        IdeasModel ideasModel = new IdeasModel(this);
        IdeaDTO ideaDTO = ideasModel.getIdeaFromDb(mIdeaId);

        Tracker tracker = ((App) getApplication()).getDefaultTracker();

        // Mobile App Product Impressions
        Product product = new Product()
                .setId(mIsin)
                .setName(mShortName)
                .setCategory(ideaDTO.industry)
                .setBrand(ideaDTO.issuer_name)
                .setVariant(ideaDTO.category_text)
                .setPrice("buy".equals(mMode) ? mOfferPrice : (-1 * mOfferPrice))
                .setQuantity((int) mVolume);

        // Mobile App Enchanced Ecommerce
        ProductAction productAction = new ProductAction("purchase")
                .setTransactionId("buy".equals(mMode) ? "B" + orderId : "S" + orderId)
                .setTransactionRevenue(mTotalSum)
                .setTransactionShipping(mCommissionSum);

        HitBuilders.ScreenViewBuilder builder =
                new HitBuilders.ScreenViewBuilder()
                        .addProduct(product)
                        .setProductAction(productAction);

        // Отправляет данные о покупке или продаже идеи
        tracker.send(builder.build());
    }

    /**
     * Sends one fixed trade event with no deal-specific values.
     */
    public void sendGAnalytics() {
        Tracker tracker = ((App) getApplication()).getDefaultTracker();

        // Событие, связанное с тем, что осуществлена покупка или продажа идеи
        tracker.send(new HitBuilders.EventBuilder()
                .setAction("trade")
                .setCategory("issuers")
                .setLabel("It's a trading of {generic} bonds")
                .build());
    }

    /**
     * Reports the trade to AppsFlyer with the same price sign convention as sendBuySellAnalytics:
     * positive for buy, negative for sell. Quantity is the volume and the currency code is fixed.
     */
    public void sendBuySellAppFlyer(String orderId) {
        IdeasModel ideasModel = new IdeasModel(this);
        IdeaDTO ideaDTO = ideasModel.getIdeaFromDb(mIdeaId);

        Map<String, Object> eventValue = new HashMap<String, Object>();

        eventValue.put("af_price", new Double("buy".equals(mMode) ? mOfferPrice : (-1 * mOfferPrice)));
        eventValue.put("af_content_type", ideaDTO.industry);
        eventValue.put("af_content_id", mIsin);
        eventValue.put("af_currency", "RUR");
        eventValue.put("af_quantity", new Long(mVolume));


        AppsFlyerLib.getInstance().trackEvent(this, "af_add_to_cart", eventValue);
    }

    /**
     * Cancels any in-flight SMS code request when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        mSmsModel.cancel(LoaderHelper.SEND_SMS_CODE_LOADER_ID);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-attaches the send listener, because a request cancelled in onPause may have left the
        // button detached.
        mSendSmsButton.setOnClickListener(sellOrBuyButtonListener);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The trade progress dialog is dismissed before the activity is destroyed, so its window
        // is not left attached to a destroyed activity.
        if (mBuyProgress != null) {
            mBuyProgress.dismiss();
        }
        super.onDestroy();
    }

}
