/*
 * Runs the first checkout step for buying or selling a trading idea. The user enters a number of
 * securities, and the screen shows the broker commissions, the total and the balance left
 * afterwards. On start it loads accounts from the local database and then the chosen account's
 * summary, whose balance feeds the rest calculation. Each edit of the volume field is debounced
 * for 600 ms before a shared runnable asks the server for commissions; the commission callback
 * then computes the total and rest and decides whether Next is enabled. Next hands the volume,
 * sums and idea details to BuyIdeaTwoActivity. The mode extra switches the labels, the request,
 * the sign of the commission and the enabling rule.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.TextDrawable;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.Utils;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetAccountsResponse;
import com.pelvalin.septem.model.responses.GetBuyPrecomissionResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;

public class BuyIdeaOneActivity extends BaseActivity{
    /**
     * Loads the account list and the account summary. Its current request is the one cancelled
     * from the progress dialog.
     */
    private AccountModel mAccountModel = new AccountModel(this);
    private Dialog mProgress            = null;
    private AbstractModelCallback<Cursor> mAccountsCallback = null;
    /**
     * Id of the request in flight, set before each request and passed to cancel by the progress
     * dialog, by each volume edit and by onPause.
     */
    private int mCurrentLoader;

    private int mAccountId              = -1;
    private int mIdeaId                 = -1;
    /**
     * Price per unit from the launching intent, multiplied by the entered volume to get the sum
     * before commission.
     */
    private double mOfferPrice          = -1;
    /**
     * Sum with commission applied: added for a buy and subtracted for a sell. It is passed on as
     * total_sum.
     */
    private double mPriceWithCommission;
    /**
     * Account balance from the summary request. It stays -1 until that request succeeds.
     */
    private double mBalance              = -1;
    /**
     * Balance after the operation, computed in the commission callback. Both the Next rule and the
     * Enter key require it to be non-negative.
     */
    private double mRest                = -1;
    private EditText mVolume            = null;
    private TextView mVolumeTv          = null;
    private String mIsin                = "";

    private AbstractModelCallback<GetAccountsResponse.Summary> mSummaryCallback = null;

    private IdeasModel mIdeasModel = new IdeasModel(this);
    private AbstractModelCallback<GetBuyPrecomissionResponse> mCommCallback = null;

    private Handler mHandler            = new Handler(Looper.getMainLooper());
    private Runnable mRunnable          = null;

    private String mShortName           = "";
    private String mIdeaName            = "";
    private String mIssuerName          = "";
    private float mIssuerRating         = 0;
    //buy = покупка, sell =продажа
    private String mMode                = "buy";
    private int mAssetId                = -1;
    private double mCommissionSum;
    /**
     * Volume to prefill from the calc_position extra. -1 leaves the field empty.
     */
    private int mCalculatorProgress     = -1;

    /**
     * Used only to read how many units of this idea the account already holds.
     */
    private AccountModel mModel = new AccountModel(null);
    /**
     * Units of this idea held on the account. A sell may not exceed this number, and it is shown
     * in the label under the field.
     */
    private int mAccountIdeaVolume      = -1;
    private Button btNext;

    private Timer timer;

    /**
     * On API 21 and later the ruble sign is appended to amounts, and on older versions the
     * abbreviation is used; both start with a space.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    private Intent mQuestIntent = null;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_buy_idea_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar)findViewById(R.id.activity_buy_idea_one_toolbar);
        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mAccountId      = getIntent().getIntExtra("account_id", -1);
        mIdeaId         = getIntent().getIntExtra("idea_id", -1);
        mShortName      = getIntent().getStringExtra("short_name");
        mIdeaName       = getIntent().getStringExtra("idea_name");
        mIssuerName     = getIntent().getStringExtra("issuer_name");
        mIssuerRating   = getIntent().getFloatExtra("issuer_rating", 0.0f);
        mOfferPrice     = getIntent().getDoubleExtra("offer_price", -1);
        mMode           = getIntent().getStringExtra("mode");
        // Without a mode extra the screen runs as a buy. Any other unknown value matches no case
        // in the switches below, so no label is changed and no commission request is sent.
        mMode           = mMode == null ? "buy" : mMode;
        mAssetId        = getIntent().getIntExtra("asset_id", -1);
        mIsin           = getIntent().getStringExtra("isin");
        mCalculatorProgress = getIntent().getIntExtra("calc_position", -1);
        mAccountIdeaVolume = mModel.getAccountIdeaVolume(mIdeaId);

        TextView tvRestLabel   = (TextView)findViewById(R.id.activity_buy_idea_one_rest_label);
        switch (mMode) {
            case "buy":
                tvRestLabel.setText("Останется после покупки");
                break;
            case "sell":
                tvRestLabel.setText("Будет после продажи");
                setTitle("Продажа торговой идеи");
                TextView tvTotalL = (TextView) findViewById(R.id.activity_buy_idea_one_total_label);
                tvTotalL.setText("Итого к продаже");
                break;
        }

        // Cancelling the progress dialog cancels the account request identified by mCurrentLoader.
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mAccountModel.cancel(mCurrentLoader);
            }
        });

        // Debounced worker shared by the text watcher, the summary callback and onResume. An empty
        // field counts as zero. Text that Long.parseLong rejects, such as a value beyond the long
        // range, is swallowed by the empty catch, so no request is sent.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                String volume   = mVolume.getText().toString();
                boolean empty   = "".equals(volume);
                try {
                    volume      = empty ? "0" : volume;
                    long cnt    = Long.parseLong(volume);

                    if(cnt >= 0) {
                        // Next is disabled before each request, and only the commission callback
                        // can enable it again.
                        btNext.setEnabled(false);
                        switch (mMode) {
                            case "buy":
                                // Storing the id lets a later edit or onPause cancel this request.
                                mCurrentLoader = 42;
                                if(isConnected()) {
                                    mIdeasModel.getBuyPprecommission(mAccountId, mIdeaId, cnt,
                                            UrlHelper.getKey(BuyIdeaOneActivity.this), mCommCallback);
                                } else {
                                    // When offline, only a toast is shown and Next stays disabled
                                    // until a later run succeeds.
                                    Toast.makeText(BuyIdeaOneActivity.this,
                                            "Для продолжения необходимо интернет соединение",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "sell":
                                mCurrentLoader = 45;
                                if(isConnected()) {
                                    // A sell is priced by asset id and volume rather than by
                                    // account and idea.
                                    mIdeasModel.getSalePrecommission(mAssetId, cnt,
                                            UrlHelper.getKey(BuyIdeaOneActivity.this), mCommCallback);
                                } else {
                                    Toast.makeText(BuyIdeaOneActivity.this,
                                            "Для продолжения необходимо интернет соединение",
                                            Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                }
                catch(Exception ex) { }
            }
        };

        btNext = (Button)findViewById(R.id.activity_buy_idea_one_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSecondActivity();
            }
        });

        // Rebuilds the commission rows, totals them and derives the price and rest. Example for a
        // buy with offer price 100, volume 3, commissions 1.5 and 0.5, and balance 1000:
        // commission sum 2, total 300, price 302, rest 698. A sell with the same numbers gives
        // price 298 and rest 1298.
        mCommCallback = new AbstractModelCallback<GetBuyPrecomissionResponse>() {
            @Override
            public void onSuccess(GetBuyPrecomissionResponse response) {
                LinearLayout llCommissions = (LinearLayout)findViewById(R.id.activity_buy_idea_commissions);
                // Rows from the previous response are removed so that repeated requests do not
                // stack rows.
                llCommissions.removeAllViews();
                // Reset here because the loop below adds each commission onto it.
                mCommissionSum = 0;
                for(GetBuyPrecomissionResponse.Commission commission: response.commissions_list) {
                    mCommissionSum += commission.value;
                    LayoutInflater inflater     = getLayoutInflater();
                    View commissionItem         = inflater.inflate(R.layout.listitem_buy_idea_comission, llCommissions, false);
                    TextView tvCommissionLabel  = (TextView)commissionItem.findViewById(R.id.activity_buy_idea_commission_label);
                    tvCommissionLabel.setText(commission.commission_type_name);
                    TextView tvCommission       = (TextView)commissionItem.findViewById(R.id.activity_buy_idea_commission);
                    tvCommission.setText(NumberHelper.doubleTo2Digits(commission.value) + rur);
                    llCommissions.addView(commissionItem);
                }

                double totalSum;
                // The volume is read from the field again, and an empty field gives a total of
                // zero.
                String strCount = mVolume.getText().toString();
                if(strCount.isEmpty())
                    totalSum = 0;
                else
                    totalSum = mOfferPrice * Long.parseLong(strCount);

                switch (mMode) {
                    case "buy":
                        mPriceWithCommission = mCommissionSum + totalSum;
                        break;
                    case "sell":
                        mPriceWithCommission = totalSum - mCommissionSum;
                        break;
                }

                TextView tvPrice = (TextView)findViewById(R.id.activity_buy_idea_one_price);
                tvPrice.setText(NumberHelper.doubleTo2Digits(mPriceWithCommission) + rur);

                TextView tvRestL = (TextView)findViewById(R.id.activity_buy_idea_one_rest_label);
                switch (mMode) {
                    case "buy":
                        // Until the balance arrives, mBalance is still -1, so a buy rest comes out
                        // negative and Next stays disabled.
                        mRest = mBalance - mPriceWithCommission;
                        break;
                    case "sell":
                        mRest = mBalance + mPriceWithCommission;
                        break;
                }

                TextView tvRest = (TextView)findViewById(R.id.activity_buy_idea_one_rest);
                tvRest.setText(NumberHelper.doubleTo2Digits(mRest) + rur);
                // The volume is parsed once more for the sell check, with an empty field counting
                // as zero.
                long tmpIdeaVolume = 0;
                if(!"".equals(mVolume.getText().toString()))
                    tmpIdeaVolume = Long.parseLong(mVolume.getText().toString());
                // For a sell, Next is enabled only when rest is non-negative and the held volume
                // covers the entered one. For example, holding 5 units and entering 6 keeps it
                // disabled. This branch never disables Next; the runnable already did that before
                // the request.
                if (mMode.equals("sell")) {
                    if (mRest >= 0 && mAccountIdeaVolume >= tmpIdeaVolume)
                        btNext.setEnabled(true);
                } else {
                    // For a buy, Next follows the rest alone: a negative rest disables it.
                    if (mMode.equals("buy") && mRest >= 0) {
                        btNext.setEnabled(true);
                    } else {
                        btNext.setEnabled(false);
                    }
                }
            }

            @Override
            public void onException(Exception ex) {
                Toast.makeText(BuyIdeaOneActivity.this,
                        "Не удалось получить брокерскую комиссию",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }
        };

        // Stores the balance that the rest depends on and closes the progress dialog opened at
        // start.
        mSummaryCallback = new AbstractModelCallback<GetAccountsResponse.Summary>() {
            @Override
            public void onSuccess(GetAccountsResponse.Summary summary) {
                mProgress.hide();
                mBalance = summary.balance;

                TextView tvBalance = (TextView)findViewById(R.id.activity_buy_idea_one_total_value);
                tvBalance.setText(NumberHelper.doubleTo2Digits(summary.balance) + rur);
                // Recompute the rest with the loaded balance when a volume is already entered.
                if (mVolume != null && !"".equals(mVolume.getText().toString())) {
                    // Removing before posting keeps at most one queued run of the runnable.
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.post(mRunnable);
                }

                // Both modes record the same account, balance and idea name; only the screen event
                // constant differs.
                switch (mMode){
                    case "buy":
                        AppAnalyticsHelper.setAccountId(mAccountId);
                        AppAnalyticsHelper.setUserAccountBalance(mBalance);
                        AppAnalyticsHelper.setIdeaName(mIdeaName);
                    /* Эвент открытия окна заказа */
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                                AppAnalyticsHelper.IDEA_CHECKOUT_STEP_1_SCR_LOADED_EP);
                        break;
                    case "sell":
                        AppAnalyticsHelper.setAccountId(mAccountId);
                        AppAnalyticsHelper.setUserAccountBalance(mBalance);
                        AppAnalyticsHelper.setIdeaName(mIdeaName);
                        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                                AppAnalyticsHelper.IDEA_SELL_CHECKOUT_STEP_1_SCR_LOADED_EP);
                        break;
                }
            }

            @Override
            public void onException(Exception ex) {
                // Network-level failures get a connectivity message, and any other failure gets a
                // generic one.
                if (ex instanceof UnknownHostException
                        || ex instanceof ConnectException
                        || ex instanceof SocketTimeoutException
                        || ex instanceof InterruptedIOException)
                    Toast.makeText(BuyIdeaOneActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(BuyIdeaOneActivity.this,
                            "Не удалось загрузить комиссии",
                            Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                ;
            }
        };

        // The summary is requested only when the local accounts query returns at least one row.
        // Otherwise nothing follows, and the progress dialog stays shown until the user cancels
        // it.
        mAccountsCallback = new AbstractModelCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                if (cursor != null && cursor.getCount() > 0) {
                    // Without an account_id extra, the account stored as current by UrlHelper is
                    // used.
                    if (mAccountId == -1)
                        mAccountId = UrlHelper.getCurrentAccount(BuyIdeaOneActivity.this);
                    mCurrentLoader = 21;
                    mAccountModel.getAccount(mAccountId, mSummaryCallback, true);
                }
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        };

        // The progress dialog stays up for the chain of two loads: accounts from the database,
        // then the account summary.
        mProgress.show();
        mCurrentLoader = 21;
        mProgress.show();
        mAccountModel.getAccountsFromDb(mAccountsCallback);

        mVolumeTv = (TextView)findViewById(R.id.activity_buy_idea_one_idea_volume);
        // Shows the held volume read earlier in onCreate, before any network request.
        mVolumeTv.setText("Бумаг у вас на счёте: " + mAccountIdeaVolume + " шт.");

        // Draws a unit suffix at the right end of the volume field.
        TextDrawable textInputSuffixDrawable = new TextDrawable(this);
        textInputSuffixDrawable.setText("шт.");
        textInputSuffixDrawable.setTextColor(getResources().getColor(R.color.color_black_50));

        mVolume = (EditText)findViewById(R.id.activity_buy_idea_one_volume);
        mVolume.setCompoundDrawablesWithIntrinsicBounds(null, null, textInputSuffixDrawable, null);

        mVolume.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() != KeyEvent.ACTION_UP) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter acts like Next only when rest is non-negative and Next is enabled.
                    // Returning false below still lets the field handle the key itself.
                    if(mRest >= 0 && btNext.isEnabled())
                        goToSecondActivity();
                }
                return false;
            }
        });

        mVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit cancels the pending commission request and restarts the 600 ms timer, so
            // only the last typed volume is priced. For example, typing 1, 2 and 0 within 600 ms
            // sends one request, for 120.
            @Override
            public void afterTextChanged(Editable s) {
                mIdeasModel.cancel(mCurrentLoader);
                mHandler.removeCallbacks(mRunnable);

                boolean zeroCount = false;
                String strCnt   = s.toString();
                strCnt          = "".equals(strCnt) ? "0" : s.toString();
                try {
                    long cnt = Long.parseLong(strCnt);
                    // The flag is true when the count is positive, and Next is then disabled until
                    // the new response arrives. Zero, an empty field or text that fails to parse
                    // leave Next unchanged.
                    zeroCount = cnt > 0;
                } catch (Exception ex) { }

                if(zeroCount) {
                    btNext.setEnabled(false);
                }
                mHandler.removeCallbacks(mRunnable);
                // Removing first, as above, ensures the timer restarts rather than adding a second
                // run.
                mHandler.postDelayed(mRunnable, 600);
            }
        });
        // The text watcher is registered above, so this prefilled volume goes through the same
        // debounced request.
        if(mCalculatorProgress != -1)
            mVolume.setText(String.valueOf(mCalculatorProgress));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the toolbar finishes the screen without opening the questionnaire path
        // used by back.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Обрабатывает переход к следующему шагу оформления
     */
    private void goToSecondActivity() {
        // The connection is checked first. The volume must be positive, with an empty field
        // counting as zero and showing the toast below. If parsing fails, the stack trace is
        // printed and no screen is opened.
        if(Utils.hasConnection(this)) {
            Intent intent = new Intent(BuyIdeaOneActivity.this, BuyIdeaTwoActivity.class);
            long volume;
            try {
                volume = Long.parseLong("".equals(mVolume.getText().toString()) ? "0" : mVolume.getText().toString());
                if(volume > 0) {
                    intent.putExtra("volume"          , Long.parseLong(mVolume.getText().toString().equals("")
                            ? "0" : mVolume.getText().toString())                    );
                    intent.putExtra("isin"            , mIsin                          );
                    // total_sum, rest and comission come from the latest commission response, and
                    // balance comes from the summary.
                    intent.putExtra("total_sum"       , mPriceWithCommission           );
                    intent.putExtra("offer_price"     , mOfferPrice                    );
                    intent.putExtra("short_name"      , mShortName                     );
                    intent.putExtra("idea_name"       , mIdeaName                      );
                    intent.putExtra("issuer_name"     , mIssuerName                    );
                    intent.putExtra("issuer_rating"   , mIssuerRating                  );
                    intent.putExtra("idea_id"         , mIdeaId                        );
                    intent.putExtra("account_id"      , mAccountId                     );
                    intent.putExtra("rest"            , mRest                          );
                    intent.putExtra("asset_id"        , mAssetId                       );
                    intent.putExtra("mode"            , mMode                          );
                    intent.putExtra("comission"       , mCommissionSum                 );
                    intent.putExtra("balance"         , mBalance                        );
                    overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Количество ценных бумаг должно быть больше нуля", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(BuyIdeaOneActivity.this, "Интернет-соединение недоступно", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * При уходе с активити отменяет текущий запрос
     */
    @Override
    protected void onPause() {
        // Cancels the in-flight commission request and any pending debounced run, so no request is
        // started while paused.
        mIdeasModel.cancel(mCurrentLoader);
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, when Next is disabled and a volume is entered, such as after onPause
        // cancelled a request, the commission request is scheduled again.
        if (mVolume != null && !btNext.isEnabled() && !"".equals(mVolume.getText().toString())) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 600);
        }
    }

    @Override
    public void onBackPressed() {

        // When this extra is present, back reuses this screen's intent with all its extras,
        // retargets it to RiskQuestionnaireActivity, finishes this screen and opens that one with
        // a left-to-right slide.
        if (getIntent().hasExtra("from_questionnaire_with_return")) {
            mQuestIntent = getIntent();
            mQuestIntent.setClass(this, RiskQuestionnaireActivity.class);
            finish();
            startActivity(mQuestIntent);
            overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        } else {
            // Without that extra, back behaves as the default and closes this screen.
            super.onBackPressed();
        }
    }
}
