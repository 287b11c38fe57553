/*
 * Shows one investment idea (a bond): its header, issuer attributes, investor logos, credit
 * ratings and an income calculator driven by a seek bar, plus a button that leads to buying it.
 * onCreate wires up views and four model callbacks, then loads the idea either directly by the
 * "ideaId" extra or, when a deep-link ISIN extra is present, by first loading the accounts and the
 * idea list and resolving the ISIN to an id. A successful idea load fills the screen through
 * populateIdea and then requests calculator data. That data sets the seek bar range, and each seek
 * bar move recomputes the money figures in calculateOnSeekbarChange. Pull-to-refresh reruns the
 * same idea-then-calculator chain with mRefreshing set, so the blocking calculator dialog is
 * skipped.
 */
package com.pelvalin.septem.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.dialogs.DialogDemoMode;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.InvokeEdoStateHolder;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.CalculatorModel;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.dto.IdeaDTO;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetCaclulatorDataResponse;
import com.pelvalin.septem.model.responses.GetInvestorsResponse;
import com.pelvalin.septem.model.responses.GetSecurityIssuerResponse;
import com.squareup.picasso.Picasso;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class IdeaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    //Данные
    private IdeasModel mModel = new IdeasModel(this); // Модель
    private Dialog mIdeaProgress = null;    // Диалог ожидания получения идеи
    /**
     * Shared by the first load, the ISIN path and pull-to-refresh, so every idea load ends in
     * populateIdea followed by a calculator request.
     */
    private AbstractModelCallback<IdeaDTO> mCallback = null;  // Обработчик событий после получения идеи

    private CalculatorModel mCalculatorModel = new CalculatorModel(this); //Модель
    private Dialog mCalculatorProgress = null;    // Диалог ожидания получения данных для калькулятора
    private AbstractModelCallback<GetCaclulatorDataResponse> mCalculatorCallback = null;  // Обработчик событий после получения данных

    //Визульные компоненты
    private SeekBar mCalculatorSeekbar = null;  // Ползунок для калькулятора
    private IdeaDTO mIdea = null; // Полученный объект идеи
    private TextView mOfferPrice = null; //Поле - цена предложения
    private TextView mObligationProfit = null; //Поле - доходность облигации
    private TextView mNdfl = null; //Поле - НДФЛ
    private RelativeLayout mNdflL = null;
    private TextView mInvesting = null; // Поле -сумма инвестирования
    private TextView mDescription = null; // Поле - описание калькулятора
    private TextView mIncome = null;    // Поле - доходность идеи (в %)
    /**
     * Appended after every money amount on screen and inside the calculator description text.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : "руб."; // Для отображения в правильной валюте
    //Для хранения результатов для калькулятора
    private GetCaclulatorDataResponse mCalculatorDataResponse = null;

    //Вспомогательный данные
    private int mIdeaId = -1, mAccountId = -1, mAccountType = -1; // id идеи, ид счета, тип договора по счету
    /**
     * Value shown in both rating bars and passed on to the purchase screen. A failed parse leaves
     * the previous value in place, which starts at 0.
     */
    private float mRating = 0; // рейтинг облигации
    /**
     * Filled from the credit rating whose agency is exactly "Септем". It is never reset, so it
     * keeps the last match across reloads and stays "" if no rating ever matched.
     */
    private String septemRating = ""; // Рейтинг Септем
    /**
     * True only while a pull-to-refresh reload is running. It suppresses the calculator progress
     * dialog and is cleared by the calculator callbacks or by an idea failure.
     */
    private boolean mRefreshing = false;  // Pull-to-refresh
    private DialogDemoMode dialogDemoMode = null;
    private DialogDemoMode.DialogDemoModeCallback dialogDemoModeCallback = null;

    // Чтобы скрывать кнопку "вложить средства" у счетов ДУ
    private AccountModel mAccountModel = new AccountModel(this);

    private Button btOffer = null;
    private LinearLayout mIdeaCalcLayout = null;
    private View mSeparator = null;

    private TextView mDUInfoLabel = null;

    // Загрузка списка идей и счетов при переходе по ISIN
    private Dialog mIdeasProgress = null;
    private AbstractModelCallback<Cursor> mIdeasCallback = null;
    /**
     * "" means no deep link. The idea success callback clears it, so the ISIN is resolved at most
     * once per successful load.
     */
    private String mIdeaISIN = "";
    private Dialog mAccountsProgress = null;
    private AccountModel mAccountsModel = new AccountModel(this);
    private AbstractModelCallback<GetAccountsResponseWrapper> mAccountsCallback = null;

    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Both are set at the end of populateIdea and read later by the offer button and the demo
     * dialog callback, so they reflect the most recent idea load.
     */
    private boolean isDemoUser;
    private int accountCount;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_idea;
    }

    /**
     * Intent extra key carrying an ISIN. When present, the idea is found by ISIN instead of by the
     * "ideaId" extra.
     */
    private static final String DEFERRED_DEEPLINK_IDEA_ISIN = "deferred_deeplink_idea_isin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager();
        //обработчик  pull to refresh
        mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow);
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_idea_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent().hasExtra(DEFERRED_DEEPLINK_IDEA_ISIN)) {
            mIdeaISIN = getIntent().getStringExtra(DEFERRED_DEEPLINK_IDEA_ISIN);
        }
        // Получаем данные, переданные с предыдущей активити
        Intent intent = getIntent();
        mIdeaId = intent.getIntExtra("ideaId", -1);
        mAccountId = intent.getIntExtra("accountId", -1);
        // Contract type of the account passed in. It is recomputed after accounts are fetched on
        // the ISIN path and is used by calculateOnSeekbarChange to choose the tax branch.
        mAccountType = new AccountModel(this).getContractType(mAccountId);

        // Прогресс диалог при получении идеи
        mIdeaProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_IDEA_LOADER_ID);
            }
        });

        // Tapping the header opens IssuerActivity with the idea's name, security id and idea id,
        // using a slide-up transition.
        RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.activity_idea_header);
        rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No idea yet (still loading, or an ISIN that matched none): nothing to show.
                if (mIdea == null) return;
                Intent intent = new Intent(IdeaActivity.this, IssuerActivity.class);
                intent.putExtra("idea_info_name", mIdea.idea_info_name);
                intent.putExtra("securityId", mIdea.security_id);
                intent.putExtra("ideaId", mIdeaId);
                startActivity(intent);
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
            }
        });

        // Used only on the ISIN path. After accounts are fetched, the contract type is looked up
        // again because the local account data may have been missing or stale at onCreate.
        mAccountsCallback = new AbstractModelCallback<GetAccountsResponseWrapper>() {
            @Override
            public void onSuccess(GetAccountsResponseWrapper data) {
                mAccountsProgress.dismiss();
                mAccountType = new AccountModel(IdeaActivity.this).getContractType(mAccountId);
            }

            @Override
            public void onException(Exception e) {
                mAccountsProgress.dismiss();
                // Connection-type failures (unknown host, refused connection, timeout, interrupted
                // I/O) get a short "no internet" toast; any other failure gets a long, specific
                // message. The other callbacks repeat this split.
                if (e instanceof UnknownHostException
                        || e instanceof java.net.ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    Toast.makeText(IdeaActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(IdeaActivity.this, "Не удалось загрузить счета", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }

        };

        mAccountsProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_ACCOUNTS_LOADER_ID);
            }
        });

        // Shown while the idea list loads on the ISIN path. Cancelling it cancels that loader.
        mIdeasProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_IDEAS_LOADER_ID);
            }
        });
        // The returned cursor is not read. Loading the list is what lets the model map the ISIN to
        // an idea id afterwards.
        mIdeasCallback = new AbstractModelCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor cursor) {
                mIdeasProgress.dismiss();

                if (!"".equals(mIdeaISIN)) {
                    mIdeaId = (int) mModel.getIdeaIdByISIN(mIdeaISIN);
                    // -1 means the ISIN matched no idea. No idea load starts, and the screen stays
                    // unfilled, which is why the header click checks mIdea.
                    if (mIdeaId != -1) {
                        mIdeaProgress.show();
                        mModel.getIdea(mIdeaId, mCallback, false);
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                // A failed list load only closes the dialog. The activity stays open with no idea
                // loaded, unlike the idea and calculator failures, which finish it.
                mIdeasProgress.dismiss();
            }

            @Override
            public void onCancel() {

            }
        };

        // Связываем поля с xml
        mOfferPrice = (TextView) findViewById(R.id.activity_idea_offer_price);
        mObligationProfit = (TextView) findViewById(R.id.activity_idea_profit);
        mNdfl = (TextView) findViewById(R.id.activity_idea_ndfl);
        mNdflL = (RelativeLayout) findViewById(R.id.activity_idea_ndfl_l);
        mInvesting = (TextView) findViewById(R.id.activity_idea_investing);
        mDescription = (TextView) findViewById(R.id.activity_idea_description);
        mIncome = (TextView) findViewById(R.id.activity_idea_percent);
        mIdeaCalcLayout = (LinearLayout) findViewById(R.id.activity_idea_layout_gain);
        mSeparator = findViewById(R.id.separator);
        mDUInfoLabel = (TextView) findViewById(R.id.activity_idea_du_info_label);
        // Инициализация калькулятора
        mCalculatorSeekbar = (SeekBar) findViewById(R.id.calculator_seekbar);
        mCalculatorSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is treated as 1 unit, so the calculator never shows a zero
                // investment. The purchase intent applies the same mapping.
                calculateOnSeekbarChange(progress == 0 ? 1 : progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mCalculatorCallback = new AbstractModelCallback<GetCaclulatorDataResponse>() {
            @Override
            public void onSuccess(GetCaclulatorDataResponse getCalculatorDataResponse) {
                mSwipeContainer.setRefreshing(false);
                mRefreshing = false;
                // Stored before setProgress below because setProgress fires onProgressChanged, and
                // calculateOnSeekbarChange returns early while this field is null.
                mCalculatorDataResponse = getCalculatorDataResponse;
                mCalculatorProgress.hide();
                // The scale is truncated toward zero: for example, max_scale 9.7 gives a max of 9,
                // and the thumb starts at 9 / 2 = 4.
                int max_scale = new Double(getCalculatorDataResponse.max_scale).intValue();
                mCalculatorSeekbar.setMax(max_scale);
                mCalculatorSeekbar.setProgress(max_scale / 2);
                // Marks the upper limit for the secondary bar. calculateOnSeekbarChange later caps
                // the secondary progress at this same value.
                mCalculatorSeekbar.setSecondaryProgress(new Double(getCalculatorDataResponse.max_second_scale).intValue());
                // mIdea is always set here, because calculator data is only requested from the
                // idea success callback, after mIdea is assigned.
                mIncome.setText(NumberHelper.doubleTo2Digits(mIdea.idea_yield) + "%");
            }

            @Override
            public void onException(Exception e) {
                mSwipeContainer.setRefreshing(false);
                mRefreshing = false;
                mCalculatorProgress.hide();
                if (e instanceof UnknownHostException
                        || e instanceof java.net.ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    Toast.makeText(IdeaActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(IdeaActivity.this, "Не удалось получить данные калькулятора", Toast.LENGTH_LONG).show();
                // Without calculator data the screen cannot show amounts, so any calculator
                // failure closes the activity.
                finish();
            }

            @Override
            public void onCancel() {

            }
        };

        mCalculatorProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mCalculatorModel.cancel(LoaderHelper.GET_CALCULATOR_DATA_LOADER_ID);
            }
        });

        mCallback = new AbstractModelCallback<IdeaDTO>() {
            @Override
            public void onSuccess(IdeaDTO ideaInfo) {
                mIdeaProgress.dismiss();
                // Clearing the ISIN makes a later refresh load by mIdeaId, which was already
                // resolved, instead of resolving the ISIN again.
                mIdeaISIN = "";
                mIdea = ideaInfo;
                populateIdea(ideaInfo);
                // During a pull-to-refresh, the swipe spinner already shows progress, so the modal
                // dialog is skipped.
                if (!mRefreshing)
                    mCalculatorProgress.show();
                // Получаем данные для калькулятора от сервера
                if (isConnected()) {
                    mCalculatorModel.getCaluclatorData(UrlHelper.getKey(IdeaActivity.this), mIdeaId, mAccountId, mCalculatorCallback);
                }
                else Toast.makeText(IdeaActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
                // The idea name is set before the screen-view event is reported, so the event
                // carries the current idea.
                AppAnalyticsHelper.setIdeaName(ideaInfo.idea_info_name);
                AppAnalyticsHelper.reportYandexMetricaEvent("screen_view", AppAnalyticsHelper.IDEA_INFO_SCR_LOADED_EP);
            }

            @Override
            public void onException(Exception e) {
                mIdeaProgress.hide();
                mSwipeContainer.setRefreshing(false);
                mRefreshing = false;
                if (e instanceof UnknownHostException
                        || e instanceof java.net.ConnectException
                        || e instanceof SocketTimeoutException
                        || e instanceof InterruptedIOException) {
                    Toast.makeText(IdeaActivity.this, "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(IdeaActivity.this, "Не удалсь получить информацию по идее", Toast.LENGTH_LONG).show();
                // Without the idea there is nothing to show, so the activity closes after the
                // toast.
                finish();
            }

            @Override
            public void onCancel() {

            }
        };
        // With a deep-link ISIN, accounts and the idea list load in parallel and the idea loads
        // only after the list callback resolves its id. Otherwise the idea loads directly. All
        // callbacks must be assigned before this point.
        if (!"".equals(mIdeaISIN)) {
            mAccountsProgress.show();
            mAccountsModel.getAccounts(UrlHelper.getKey(this), mAccountsCallback);

            mIdeasProgress.show();
            mModel.getIdeas(UrlHelper.getKey(this), mIdeasCallback, true, "");
        }
        else {
            // Загружаем идею
            mIdeaProgress.show();
            mModel.getIdea(mIdeaId, mCallback, false);
        }
    }

    /**
     * Always two decimals, with at least one integer digit: 2.0 becomes "2.00", and 0.5 becomes
     * "0.50". The decimal separator follows the default locale.
     */
    private String formatDoubleTo2Dgigits(double x) {
        String pattern = "##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(x);
    }

    /**
     * Turns a seek bar position (number of units) into the displayed sums. It does nothing until
     * calculator data has arrived.
     */
    private void calculateOnSeekbarChange(int progress) {
        if (mCalculatorDataResponse == null) {
            return;
        }

        // The secondary bar follows the thumb up to max_second_scale. For example, with a limit of
        // 12, progress 8 gives 8 and progress 15 gives 12.
        if (progress <= mCalculatorDataResponse.max_second_scale)
            mCalculatorSeekbar.setSecondaryProgress(progress);
        else
            mCalculatorSeekbar.setSecondaryProgress((int) mCalculatorDataResponse.max_second_scale);
        // Worked example: offer_price 1000.5, progress 10, income 50.3. investingSum =
        // floor(10005) = 10005, ndfl = min(52000, round(1300.65)) = 1301, profit = round(503.0) =
        // 503, and offerPrice = 10508, or 11809 when the tax branch adds ndfl.
        long investingSum = new Double(Math.floor(mIdea.offer_price * progress)).longValue();
        // 13% of the invested sum, rounded and capped at 52000, whatever the size of the
        // investment.
        long ndfl = Math.min(52000, Math.round(investingSum * 0.13));
        long profit = Math.round(mCalculatorDataResponse.income * progress); //выплата по купонам/ начислению
        long offerPrice = investingSum + profit;
        // The tax branch applies to contract types 3 and 2, or to no valid account (id 0 or
        // below). The same condition also controls the tax row and the description text.
        if (mAccountType == 3 || mAccountType == 2 || mAccountId <= 0)
            offerPrice += ndfl;
        // Сеттим данные в компоненты
        mOfferPrice.setText(NumberHelper.longWithGroups(offerPrice) + rur);
        mObligationProfit.setText(NumberHelper.longWithGroups(profit) + rur);
        if (mAccountType == 3 || mAccountType == 2 || mAccountId <= 0) {
            mNdflL.setVisibility(View.VISIBLE);
            mNdfl.setText(NumberHelper.longWithGroups(ndfl) + rur);
        }
        else mNdflL.setVisibility(View.GONE);
        mInvesting.setText(NumberHelper.longWithGroups(investingSum) + rur);
        // Подбираем описание
        String description;
        // The tax-branch text names both the tax amount and the issuer income; the other text
        // names only the issuer income.
        if (mAccountType == 3 || mAccountType == 2 || mAccountId <= 0) {
            description = String.format("Вложив, используя ИИС, %s" + rur + " в облигации %s, " +
                            "вы получите доход в размере \n%s" + rur + " от государства и %s" + rur + " от эмитента.",
                    NumberHelper.longWithGroups(investingSum),
                    mIdea.short_name,
                    NumberHelper.longWithGroups(ndfl),
                    NumberHelper.longWithGroups(profit));
        } else {
            description = String.format("Вложив %s" + rur + " в облигации %s, " +
                            "вы получите доход в размере %s" + rur + " от эмитента.",
                    NumberHelper.longWithGroups(investingSum),
                    mIdea.short_name,
                    NumberHelper.longWithGroups(profit));
        }
        mDescription.setText(description);
    }

    /**
     * Fills every idea view from the DTO, sets up the offer button and the demo dialog, and hides
     * the calculator and button for contract types 0 and 2. It runs again on each refresh, so it
     * clears the logo rows before adding to them.
     */
    private void populateIdea(IdeaDTO data) {
        ImageView image = (ImageView) findViewById(R.id.activity_idea_image);
        Picasso.get()
                .load(UrlHelper.getFullServerImageUrlByPath(data.image_url))
                .into(image);

        TextView tvIdeaName = (TextView) findViewById(R.id.activity_idea_name);
        String ideaName = data.idea_info_name;
        // Names longer than 13 characters are shortened by Strings.getCutString to fit the header.
        if (ideaName.length() > 13)
            ideaName = Strings.getCutString(ideaName, 13);
        tvIdeaName.setText(ideaName);
        TextView tvIsin = (TextView) findViewById(R.id.activity_idea_isin);
        tvIsin.setText("ISIN " + data.isin);
        TextView tvType = (TextView) findViewById(R.id.activity_idea_type);
        tvType.setText(data.industry);
        TextView tvTime = (TextView) findViewById(R.id.activity_idea_time);

        // Days to maturity as years: "730" gives 2.0, shown as " на 2.00 года". A non-numeric
        // matdays throws here.
        double year = Integer.parseInt(data.matdays) / 365d;
        tvTime.setText(" на " + formatDoubleTo2Dgigits(year) + " года");

        // One or two investors go centered in the single row; three or more are split into two
        // rows; null or empty hides the whole logo block.
        if (data.investors != null && data.investors.size() < 3 && data.investors.size() > 0) {
            // Заполняем лого инвесторов
            LinearLayout layoutLogosFirstRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_first_row);
            layoutLogosFirstRow.setVisibility(View.GONE);
            LinearLayout layoutLogosSecondRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_second_row);
            layoutLogosSecondRow.setVisibility(View.GONE);
            LinearLayout layoutLogosSingleRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_single_row);
            layoutLogosSingleRow.setGravity(Gravity.CENTER);
            layoutLogosSingleRow.removeAllViews();
            layoutLogosFirstRow.removeAllViews();
            layoutLogosSecondRow.removeAllViews();
            for (GetInvestorsResponse.Investor investor : data.investors) {
                ImageView logo = new ImageView(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // Width for two logos: screen width minus 32 and 10 density-scaled units, halved,
                // then divided by 5 for a 5:1 box. At 1080 px and xdpi 480 (scale 3): (1080 - 96 -
                // 30) / 2 / 5 = 95, so each box is 475 x 95.
                int imageHeight = (width - Math.round(32f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)) - Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT))) / 2 / 5;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageHeight * 5, imageHeight, 1);
                lp.setMargins(0, 0, Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)), 0);
                lp.gravity = Gravity.CENTER;
                logo.setLayoutParams(lp);
                layoutLogosSingleRow.addView(logo);
                Picasso
                        .get()
                        .load(UrlHelper.getFullServerImageUrlByPath(investor.image_url))
                        .resize(0, Math.round(20f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)))
                        .into(logo);
            }
        } else if (data.investors != null && data.investors.size() >= 3) {

            // The single row is hidden, and all three rows are emptied so repeated loads do not
            // stack logos.
            LinearLayout layoutLogosSingleRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_single_row);
            layoutLogosSingleRow.setVisibility(View.GONE);
            LinearLayout layoutLogosFirstRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_first_row);
            LinearLayout layoutLogosSecondRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_second_row);
            layoutLogosSingleRow.removeAllViews();
            layoutLogosFirstRow.removeAllViews();
            layoutLogosSecondRow.removeAllViews();
            // Counts investors from 1, so the first three land in the first row and the rest in
            // the second row.
            int rowIndex = 1;
            for (GetInvestorsResponse.Investor investor : data.investors) {
                if (rowIndex < 4) {
                    //IMAGE
                    ImageView logo = new ImageView(this);
                    // получение ширины экрана
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    // Three logos per row, with two 10-unit gaps. At 1080 px and scale 3: (1080 -
                    // 96 - 60) / 3 / 5 = 61, so each box is 305 x 61, and the image is loaded at
                    // height 61.
                    int imageHeight = (width - Math.round(32f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)) - Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)) * 2) / 3 / 5;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageHeight * 5, imageHeight, 1);

                    lp.setMargins(0, 0, Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)), 0);
                    lp.gravity = Gravity.LEFT;
                    logo.setScaleType(ImageView.ScaleType.FIT_START);
                    logo.setLayoutParams(lp);
                    layoutLogosFirstRow.addView(logo);
                    Picasso
                            .get()
                            .load(UrlHelper.getFullServerImageUrlByPath(investor.image_url))
                            .resize(0, imageHeight)
                            .into(logo);
                } else {
                    ImageView logo = new ImageView(this);
                    // получение ширины экрана
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int imageHeight = (width - Math.round(32f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)) - Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)) * 2) / 3 / 5;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageHeight * 5, imageHeight, 1);

                    lp.setMargins(0, 0, Math.round(10f * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)), 0);
                    lp.gravity = Gravity.LEFT;
                    logo.setScaleType(ImageView.ScaleType.FIT_START);
                    logo.setLayoutParams(lp);
                    layoutLogosSecondRow.addView(logo);
                    Picasso
                            .get()
                            .load(UrlHelper.getFullServerImageUrlByPath(investor.image_url))
                            .resize(0, imageHeight)
                            .into(logo);
                }
                rowIndex++;
            }
        } else {
            // No investors: the label and every logo row are hidden, and the attributes block
            // loses its margins so it moves up.
            TextView tvInvestors = (TextView) findViewById(R.id.activity_idea_main_investors);
            tvInvestors.setVisibility(View.GONE);

            LinearLayout layoutLogosSingleRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_single_row);
            layoutLogosSingleRow.setVisibility(View.GONE);
            LinearLayout layoutLogosFirstRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_first_row);
            layoutLogosFirstRow.setVisibility(View.GONE);
            LinearLayout layoutLogosSecondRow = (LinearLayout) findViewById(R.id.acitivity_idea_layout_logos_second_row);
            layoutLogosSecondRow.setVisibility(View.GONE);

            // The cast requires the attributes layout's parent to be a RelativeLayout; another
            // parent type would throw ClassCastException.
            ViewGroup.LayoutParams vg = ((LinearLayout) findViewById(R.id.activity_idea_layout_attributes)).getLayoutParams();
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) vg;
            rl.setMargins(0, 0, 0, 0);

        }

        TextView tvMatDays = (TextView) findViewById(R.id.acitivity_idea_matdays);
        tvMatDays.setText(data.days_to_repayment + " дня");
        // ДД.ММ.ГГГГ
        TextView tvPlacement = (TextView) findViewById(R.id.acitivity_idea_placement);
        // The null check, not the conversion, decides the text: a null date shows as "", otherwise
        // the date is shown as dd.MM.yyyy.
        Date datePlacement = new DateTime(data.date_begin).toDate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        tvPlacement.setText(data.date_begin == null ? "" : sdf.format(datePlacement));

        TextView tvRepayment = (TextView) findViewById(R.id.acitivity_idea_repayment);
        Date dateRepayment = new DateTime(data.repayment_date).toDate();
        tvRepayment.setText(data.repayment_date == null ? "" : sdf.format(dateRepayment));

        TextView tvNominal = (TextView) findViewById(R.id.acitivity_idea_nominal);
        tvNominal.setText(data.face_value + rur);
        TextView tvVolume = (TextView) findViewById(R.id.acitivity_idea_volume);
        tvVolume.setText(NumberHelper.longWithGroups(data.issue_size) + " шт");
        TextView tvCoupon = (TextView) findViewById(R.id.acitivity_idea_coupon);
        // Shows the coupon position, such as "3 из 10". A null or literal "null" value on either
        // side shows as 0.
        tvCoupon.setText(nvlZero(data.payment_number) + " из " + nvlZero(data.payments_total));
        TextView tvPaymentsPerYear = (TextView) findViewById(R.id.acitivity_idea_payments_per_year);
        tvPaymentsPerYear.setText(data.year_payment_value);
        TextView tvNearestPayment = (TextView) findViewById(R.id.acitivity_idea_nearest_payment);
        // ДД.ММ.ГГГГ
        Date dtNearestPayment = new DateTime(data.payment_date).toDate();
        tvNearestPayment.setText(data.payment_date == null ? "" : sdf.format(dtNearestPayment));
        TextView tvSize = (TextView) findViewById(R.id.acitivity_idea_size);
        // The coupon value is a fraction: "0.085" becomes 8.5, shown as "8.50 % годовых".
        double autoCouponV = Double.parseDouble(data.coupon_value) * 100d;
        tvSize.setText(formatDoubleTo2Dgigits(autoCouponV) + " % годовых");
        TextView tvNKD = (TextView) findViewById(R.id.acitivity_idea_nkd);
        tvNKD.setText(NumberHelper.doubleTo2Digits(data.accrued_interest) + rur);

        // оценка
        TextView tvRatingBase = (TextView) findViewById(R.id.activity_rating_base);
        String agencies = "";
        String ratings = "";
        // The "Септем" rating is kept apart; the others become two slash-joined lines. For
        // example, agencies A and B with ratings X and Y show as "A/B" over "X/Y".
        for (GetSecurityIssuerResponse.CreditRating creditRating : data.creditRatings) {
            if ("Септем".equals(creditRating.agency)) {
                septemRating = creditRating.rating;
            } else {
                agencies += creditRating.agency + "/";
                ratings += creditRating.rating + "/";
            }
        }
        // Drops the trailing slash left by the loop. The empty check avoids substring(0, -1) when
        // no other agency is listed.
        if (!"".equals(agencies))
            agencies = agencies.substring(0, agencies.length() - 1);
        if (!"".equals(ratings))
            ratings = ratings.substring(0, ratings.length() - 1);
        tvRatingBase.setText(agencies + "\n" + ratings);
        RatingBar ri = (RatingBar) findViewById(R.id.listitem_rating);
        AssetsHelper.prepareRatingBarColors(ri, this);
        RatingBar riBottom = (RatingBar) findViewById(R.id.listitem_idea_rating_bottom);
        AssetsHelper.prepareRatingBarColors(riBottom, this);
        // If the DTO has no issuer rating, the "Септем" rating from the list is used as is.
        // Otherwise the issuer rating is parsed and halved.
        if (isEmptyString(data.issuer_septem_credit_rating)) {
            if (!"".equals(septemRating)) {
                try {
                    mRating = Float.parseFloat(septemRating);
                } catch (Exception e) {}
                ri.setRating(mRating);
                riBottom.setRating(mRating);
            }
        }
        else {
            try {
                mRating = Float.parseFloat(data.issuer_septem_credit_rating);
            } catch (Exception e) {}
            // Halves the parsed issuer rating: "8" gives 4.0 in both bars.
            mRating /= 2f;
            ri.setRating(mRating);
            riBottom.setRating(mRating);
        }
        btOffer = (Button) findViewById(R.id.activity_idea_offer);
        // The click handler reads the current account at click time, not mAccountId, so it follows
        // the account selected elsewhere in the app.
        btOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo users and users with no accounts get the demo dialog instead of the
                // purchase flow.
                if(!isDemoUser && accountCount > 0){
                    int currentAccountId = UrlHelper.getCurrentAccount(IdeaActivity.this);
                    AccountModel accountModel = new AccountModel(IdeaActivity.this);
                    int accountType = accountModel.getContractType(currentAccountId);

                    // Contract types 0 and 2 only get a toast: no purchase screen opens for them.
                    if (accountType == 0 || accountType == 2) {
                        Toast.makeText(IdeaActivity.this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(IdeaActivity.this, BuyIdeaOneActivity.class);

                        intent.putExtra("account_id", currentAccountId);
                        intent.putExtra("idea_id", mIdeaId);
                        intent.putExtra("offer_price", mIdea.offer_price);
                        intent.putExtra("idea_name", mIdea.idea_info_name);
                        intent.putExtra("short_name", mIdea.short_name);
                        intent.putExtra("issuer_name", mIdea.issuer_name);
                        intent.putExtra("isin", mIdea.isin);
                        // The issuer rating is passed through AssetsHelper.halvedRating, while
                        // "rating" is the value already shown in the bars.
                        intent.putExtra("issuer_rating", AssetsHelper.halvedRating(septemRating));
                        intent.putExtra("rating", mRating);
                        // Passes the same 0-to-1 mapping as the seek bar listener, so the purchase
                        // screen starts at the amount the calculator showed.
                        intent.putExtra("calc_position", mCalculatorSeekbar.getProgress() == 0 ? 1 : mCalculatorSeekbar.getProgress());
                        overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);

                        // The purchase screen opens directly only if the risk questionnaire is
                        // filled; otherwise the questionnaire opens with the intent handed to it.
                        if(RiskQuestionnaireHelper.isRiskQuestionnaireFilled(getApplicationContext())){
                            startActivity(intent);
                        }
                        else{
                            RiskQuestionnaireHelper.gotoRiskQuestionnaireActivity(IdeaActivity.this, intent);
                        }
                    }
                }
                else{
                    dialogDemoMode.show();
                }
            }
        });

        // The check uses a fresh lookup for mAccountId. Contract types 0 and 2 lose the
        // description, the offer button and the calculator, and get an info label instead.
        int mAccountType = mAccountModel.getContractType(mAccountId);


        if (mAccountType == 0 || mAccountType == 2) {
            mDescription.setVisibility(View.GONE);
            btOffer.setVisibility(View.GONE);
            mIdeaCalcLayout.setVisibility(View.GONE);
            mDUInfoLabel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSeparator.getLayoutParams();
            // Converts 64 dp to pixels using the system density, so the separator clears the info
            // label.
            params.setMargins(0, (int) (64 * Resources.getSystem().getDisplayMetrics().density), 0, 0);
            mSeparator.setLayoutParams(params);
        }

        // A demo user is one with no client id (-1) and a nonzero origin.
        isDemoUser = UrlHelper.getClientId(this) == -1 && UrlHelper.getOrigin(this) != 0;
        accountCount = new AccountModel(this).getAccountCount();
        // Created after the button listener is set, which is fine because the listener reads
        // dialogDemoMode only on click.
        dialogDemoModeCallback = new DialogDemoMode.DialogDemoModeCallback() {
            @Override
            public void onRegistration() {
                // Demo users return to the first tab of AssetsActivity. The extra that asks that
                // screen for its dialog is added only when no request id is stored; otherwise the
                // holder's invoke flag is cleared.
                if(isDemoUser) {
                    Intent i = new Intent(IdeaActivity.this, AssetsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("active_tab", 0);
                    if(!"".equals(UrlHelper.getSmevRequestId(IdeaActivity.this))) {
                        InvokeEdoStateHolder.getInstance().setInvoke(false);
                    }
                    else {
                        i.putExtra("show_enter_into_edo_dialog", true);
                    }
                    startActivity(i);
                }
                else{
                    // Non-demo users with no accounts are sent to ApplicationActivity with account
                    // type 3. Non-demo users with accounts get no action.
                    if(accountCount == 0){
                        Intent intent = new Intent(IdeaActivity.this, ApplicationActivity.class);
                        intent.putExtra("account_type", 3);
                        startActivity(intent);
                    }
                }
            }
        };
        dialogDemoMode = new DialogDemoMode(this, dialogDemoModeCallback);
    }

    /**
     * Treats null, "" and the literal text "null" as empty, because the DTO can carry "null" as a
     * string.
     */
    private boolean isEmptyString(String s) {
        return (s == null || "null".equals(s) || s.length() == 0);
    }

    // Вместо null выводим "0"
    private String nvlZero(String x) {
        // Uses the same null rules as isEmptyString but keeps "" unchanged.
        return x == null || "null".equals(x) ? "0" : x;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialogs that may still be showing, so none is left attached to a
        // paused window.
        if (mCalculatorProgress != null) {
            mCalculatorProgress.dismiss();
        }
        if (mIdeaProgress != null) {
            mIdeaProgress.dismiss();
        }
        if (mIdeasProgress != null) {
            mIdeasProgress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same route as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the idea with true as the third argument, and the success callback
        // then reloads calculator data. When offline, only a toast appears.
        if (isConnected()) {
            mRefreshing = true;

            // Загружаем идею
            mModel.getIdea(mIdeaId, mCallback, true);
        }
        else Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen and opens AssetsActivity, whichever screen opened this
        // one.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
        finish();
        startActivity(new Intent(this, AssetsActivity.class));
    }
}
