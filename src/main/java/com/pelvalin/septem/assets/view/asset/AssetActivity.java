/*
 * Shows one held security asset and sends the user on to buy or sell it. The newIntent factories
 * pack ids and prices as extras, and onCreate reads them back. onResume shows a progress dialog
 * and asks AccountModel for asset info. The callback fills the screen in updateView, which stores
 * the response in mData, then enables or disables the buy button and menu items. Buy requests go
 * through the view model's permission check; its observed state opens the buy flow or a quiz, and
 * the quiz result re-runs the check. Swipe-to-refresh clears the repository cache and reloads
 * through the same callback.
 */
package com.pelvalin.septem.assets.view.asset;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;
import com.pelvalin.septem.accounts.domain.AccountModel;
import com.pelvalin.septem.activity.BaseActivity;
import com.pelvalin.septem.activity.DSAgreementActivity;
import com.pelvalin.septem.assets.data.AssetInfoRepository;
import com.pelvalin.septem.assets.data.AssetInfoResponse;
import com.pelvalin.septem.assets.data.AssetsResponse;
import com.pelvalin.septem.assets.view.coupons.CouponView;
import com.pelvalin.septem.assets.view.coupons.CouponsActivity;
import com.pelvalin.septem.createOperation.domain.OperationMode;
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity;
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.DisplayHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.issuer.view.IssuerActivity;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.periodic.PndCheckSmevResultService;
import com.pelvalin.septem.quiz.view.QuizActivity;
import com.pelvalin.septem.quiz.view.QuizDialog;
import com.squareup.picasso.Picasso;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import kotlin.Unit;

import ru.cylevik.architecture.mvvm.State;
import ru.cylevik.architecture.mvvm.ViewModels;

public class AssetActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * Extra keys shared by newIntent, which writes them, and onCreate, which reads them back;
	 * renaming one side alone makes onCreate fall back to its defaults.
	 */
	private static final String ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY";
	private static final String ASSET_ID_KEY = "ASSET_ID_KEY";
	private static final String IDEA_ID_KEY = "IDEA_ID_KEY";
	private static final String SECURITY_ID_KEY = "SECURITY_ID_KEY";
	private static final String ACCOUNT_BALANCE_KEY = "ACCOUNT_BALANCE_KEY";
	private static final String IDEA_TYPE_KEY = "IDEA_TYPE_KEY";
	private static final String OFFER_PRICE_KEY = "OFFER_PRICE_KEY";
	private static final String BID_PRICE_KEY = "BID_PRICE_KEY";
	private static final String VOLUME_KEY = "VOLUME_KEY";
	/**
	 * Unpacks the DTO into the positional overload; offer price, bid price, volume and idea type
	 * must keep that order because neighbouring parameters share types and would swap silently.
	 */
	public static Intent newIntent(Context context, AssetActivityDto dto) {
		return newIntent(
				context,
				dto.getAccountId(),
				dto.getAssetId(),
				dto.getIdeaId(),
				dto.getSecurityId(),
				dto.getBalance(),
				dto.getOfferPrice(),
				dto.getBidPrice(),
				dto.getVolume(),
				dto.getIdeaType()
		);
	}

	/**
	 * Ints go in as int extras and prices as double extras; onCreate reads them with getIntExtra
	 * and getDoubleExtra, so changing a parameter type here without changing the reader returns
	 * the default instead.
	 */
	public static Intent newIntent(Context context, int accountId, int assetId, int ideaId, int securityId, double accountBalance, double offerPrice, double bidPrice, int volume, int ideaType) {
		Intent intent = new Intent(context, AssetActivity.class);
		intent.putExtra(ACCOUNT_ID_KEY, accountId);
		intent.putExtra(ASSET_ID_KEY, assetId);
		intent.putExtra(IDEA_ID_KEY, ideaId);
		intent.putExtra(SECURITY_ID_KEY, securityId);
		intent.putExtra(ACCOUNT_BALANCE_KEY, accountBalance);
		intent.putExtra(OFFER_PRICE_KEY, offerPrice);
		intent.putExtra(BID_PRICE_KEY, bidPrice);
		intent.putExtra(VOLUME_KEY, volume);
		intent.putExtra(IDEA_TYPE_KEY, ideaType);
		return intent;
	}

	/**
	 * Loads asset info for onResume and onRefresh, and the progress dialog's cancel action uses it
	 * to cancel that loader.
	 */
	private AccountModel mModel = new AccountModel(this);
	private AbstractModelCallback<AssetInfoResponse> mCallback;
	private SwipeRefreshLayout mSwipeContainer;
	private Dialog mProgress = null;
	/**
	 * A value of -1 means the extra was absent; gotoBuyActivity and gotoSellActivity refuse to
	 * continue while mIdeaId is -1.
	 */
	private int mAssetId = -1;
	private int mIdeaId = -1;
	private int ideaType = -1;
	private int securityId;
	private int mAccountId = -1;
	private double mOfferPrice = -1;
	private double mBidPrice = -1;
	private int volume;
	private double mBalance;
	/**
	 * Suffix appended to every money amount: the ruble sign on API 21 and above, the abbreviation
	 * on older releases.
	 */
	private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
			? " ₽" : " руб.";
	/**
	 * Stays null until onCreateOptionsMenu runs; each menuItem helper does nothing while it is
	 * null.
	 */
	private Menu mMenu = null;
	private Button btnBuyMore = null;
	/**
	 * Built in updateView; updateMenuItemsAndButton attaches it to the button or removes it,
	 * depending on whether buying is allowed.
	 */
	private View.OnClickListener btnBuyMoreListener = null;
	private TextView mDisabledBtnBuyMoreInfoLabel = null;
	/**
	 * Last successful response, set in updateView and null before the first load;
	 * checkForBuyAllowing and the go-to methods read its ISIN.
	 */
	private AssetInfoResponse mData;

	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.activity_asset;
	}

	private AssetViewModel viewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// subscribeToEvents must run after this assignment, because it observes viewModel.
		viewModel = ViewModels.INSTANCE.get(AssetViewModel.class, this, (module) -> null);

		subscribeToEvents();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		mSwipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow);

		btnBuyMore = (Button) findViewById(R.id.buyButton);

		// Replace the overflow menu icon once the toolbar has been laid out
		String buttonMore = getString(R.string.accessibility_overflow);
		final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// After a 200 ms delay, searches the window for views whose content description matches
		// the overflow accessibility text; if none is found nothing changes, otherwise the first
		// match is cast to AppCompatImageView.
		decorView.postDelayed(() -> {
			ArrayList<View> views = new ArrayList<>();
			decorView.findViewsWithText(views, buttonMore, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			if (views.isEmpty()) return;
			((AppCompatImageView) views.get(0)).setImageResource(R.drawable.add_icon);
		}, 200);

		// Missing extras leave ids and prices at -1 and the volume at 0.
		mAssetId = getIntent().getIntExtra(ASSET_ID_KEY, -1);
		mIdeaId = getIntent().getIntExtra(IDEA_ID_KEY, -1);
		ideaType = getIntent().getIntExtra(IDEA_TYPE_KEY, -1);
		securityId = getIntent().getIntExtra(SECURITY_ID_KEY, -1);
		mAccountId = getIntent().getIntExtra(ACCOUNT_ID_KEY, -1);
		mBalance = getIntent().getDoubleExtra(ACCOUNT_BALANCE_KEY, -1);
		mOfferPrice = getIntent().getDoubleExtra(OFFER_PRICE_KEY, -1);
		mBidPrice = getIntent().getDoubleExtra(BID_PRICE_KEY, -1);
		volume = getIntent().getIntExtra(VOLUME_KEY, 0);

		// Cancelling the progress dialog cancels the asset-info loader by its id, so the request
		// can be stopped while it is in flight.
		mProgress = DialogHelper.createProgressDilaog(this, new Runnable()
		{
			@Override
			public void run()
			{
				mModel.cancel(LoaderHelper.ASSET_INFO_LOADER_ID);
			}
		});

		mCallback = new AbstractModelCallback<AssetInfoResponse>()
		{
			@Override
			public void onSuccess(AssetInfoResponse data)
			{
				// updateView sets mData, so updateMenuItemsAndButton on the next line already gets
				// the fresh response rather than the previous one.
				mSwipeContainer.setRefreshing(false);
				updateView(data);
				updateMenuItemsAndButton(mData);
				mProgress.dismiss();
			}

			@Override
			public void onException(Exception cause)
			{
				// The dialog is dismissed here as on success, since the activity finishes right
				// after either way.
				mProgress.dismiss();
				mSwipeContainer.setRefreshing(false);
				// The four network exception types show the connection-unavailable message; any
				// other exception shows a generic failure text, and in both cases the screen
				// closes.
				if (cause instanceof UnknownHostException ||
						cause instanceof ConnectException ||
						cause instanceof SocketTimeoutException ||
						cause instanceof InterruptedIOException)
				{
					Toast.makeText(AssetActivity.this, getString(R.string.network_connection_unavailable_), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(AssetActivity.this, "Не удалось получить информацию по активу", Toast.LENGTH_LONG).show();
				}
				finish();
			}

			// Cancellation leaves the views untouched.
			@Override
			public void onCancel()
			{

			}
		};
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every return to the foreground, so the data reloads after coming back from the
		// buy, sell, coupon or quiz screens.
		mProgress.show();
		mModel.getAssetInfo(mAssetId, mCallback, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the quiz started in showQuizDialog. RESULT_OK re-runs the permission
		// check, a result code of 1 closes this screen, and any other result leaves it as it is.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					checkForBuyAllowing();
				} else if (resultCode == 1) {
					finish();
				}
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	private void updateView(final AssetInfoResponse data)
	{
		// Stored before the click listeners below are built, so they and later calls read this
		// response.
		mData = data;

		ImageView ivAssetIcon = (ImageView) findViewById(R.id.assetIcon);
		// A null logo path loads the placeholder; a failed download of a real path falls back to
		// the same placeholder.
		if (data.getSecurityInfo().getIssuerLogo() == null) {
			Picasso.get()
					.load(R.drawable.idea_placeholder)
					.into(ivAssetIcon);
		} else {
			Picasso.get()
					.load(UrlHelper.getFullServerImageUrlByPath(data.getSecurityInfo().getIssuerLogo()))
					.error(R.drawable.idea_placeholder)
					.into(ivAssetIcon);
		}


		RatingBar rating = findViewById(R.id.rating);
		// The rating string is parsed and halved for the bar, so "7" gives 3.5 stars; a null
		// rating gives 0.
		rating.setRating(Float.parseFloat(data.getSecurityInfo().getRating() == null ? "0" : data.getSecurityInfo().getRating()) / 2);
		AssetsHelper.prepareRatingBarColors(rating, AssetActivity.this);

		CouponView couponView = findViewById(R.id.couponView);
		couponView.setCoupons(data.getCoupons());

		RelativeLayout couponInfoLayout = findViewById(R.id.currentIncomeLayout);
		// The coupon screen receives the account, balance and asset through plain string extra
		// keys.
		couponInfoLayout.setOnClickListener(view -> {
			Intent intent = new Intent(AssetActivity.this, CouponsActivity.class);
			intent.putExtra("account_id", mAccountId);
			intent.putExtra("balance", mBalance);
			intent.putExtra("asset_id", mAssetId);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
		});

		TextView assetName = (TextView) findViewById(R.id.assetName);
		String fullName = data.getSecurityInfo().getShortName();
		// Names longer than 13 characters are shortened with Strings.getCutString; the issuer
		// screen below still receives the full short name.
		String resultName = (fullName.length() > 13) ? Strings.getCutString(fullName, 13) : fullName;
		assetName.setText(resultName);

		RelativeLayout assetNameLayout = findViewById(R.id.assetNameLayout);
		assetNameLayout.setOnClickListener(view -> {
			startActivity(IssuerActivity.intent(
					AssetActivity.this,
					securityId,
					data.getSecurityInfo().getShortName()));
			overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
		});

		TextView isin = (TextView) findViewById(R.id.isin);
		isin.setText("ISIN " + data.getSecurityInfo().getIsin());

		TextView industry = (TextView) findViewById(R.id.industry);
		industry.setText(data.getSecurityInfo().getIssuerIndustry());

		TextView currentIncomeLabel = (TextView) findViewById(R.id.currentIncomeLabel);
		// Widths are fractions of the display width; on a 1080 px wide display, 0.45 gives 486 px.
		currentIncomeLabel.setMaxWidth(getLengthInPx(0.45f));

		TextView currentIncomeValue = (TextView) findViewById(R.id.currentIncomeValue);
		currentIncomeValue.setMaxWidth(getLengthInPx(0.45f));
		currentIncomeValue.setText(NumberHelper.doubleTo2Digits(data.getCurrentIncomeInfo().getAmount()) + rur);

		TextView nearestPaymentLabel = (TextView) findViewById(R.id.nearestPaymentLabel);
		nearestPaymentLabel.setMaxWidth(getLengthInPx(0.45f));
		// The next payment date is reformatted from yyyy-MM-dd into day, month name and year.
		nearestPaymentLabel.setText("Ближайшая выплата\n" + DateTimeHelper.StringToDate(data.getCurrentIncomeInfo().getNextPaymentDate(), "yyyy-MM-dd", "dd MMMM yyyy"));

		TextView nearestPaymentValue = (TextView) findViewById(R.id.nearestPaymentValue);
		nearestPaymentValue.setMaxWidth(getLengthInPx(0.40f));
		// A null next payment amount is formatted as 0.
		nearestPaymentValue.setText(NumberHelper.doubleTo2Digits(data.getCurrentIncomeInfo().getNextPaymentAmount() == null ? 0 : data.getCurrentIncomeInfo().getNextPaymentAmount()) + rur);

		TextView assetIncomeLabel = (TextView) findViewById(R.id.assetIncomeLabel);
		// Offer income takes precedence over repayment income for the label, value, date and
		// percent alike; when offer info is null, repayment info is read without a null check.
		if (data.getIncomeToOfferInfo() != null) {
			assetIncomeLabel.setText(R.string.asset_offer_income);
		} else {
			assetIncomeLabel.setText(R.string.asset_income);
		}
		assetIncomeLabel.setMaxWidth(getLengthInPx(0.40f));

		TextView assetIncomeValue = (TextView) findViewById(R.id.assetIncomeValue);
		assetIncomeValue.setMaxWidth(getLengthInPx(0.55f));
		if (data.getIncomeToOfferInfo() != null) {
			assetIncomeValue.setText(NumberHelper.doubleTo2Digits(data.getIncomeToOfferInfo().getAmountOffer()) + rur);
		} else {
			assetIncomeValue.setText(NumberHelper.doubleTo2Digits(data.getIncomeToRepaymentInfo().getAmount()) + rur);
		}

		TextView assetIncomeDate = (TextView) findViewById(R.id.assetIncomeDateValue);
		if (data.getIncomeToOfferInfo() != null) {
			assetIncomeDate.setText(data.getIncomeToOfferInfo().getDateTextOffer());
		} else {
			assetIncomeDate.setText(data.getIncomeToRepaymentInfo().getDateText());
		}

		TextView assetIncomePercent = findViewById(R.id.assetIncomePercent);
		// The yield is a fraction of one, and a null yield counts as 0.
		double percent;
		if (data.getIncomeToOfferInfo() != null) {
			if (data.getIncomeToOfferInfo().getYieldValueOffer() != null) {
				percent = data.getIncomeToOfferInfo().getYieldValueOffer();

			} else {
				percent = 0;
			}
		} else {
			if (data.getIncomeToRepaymentInfo().getYieldValue() != null) {
				percent = data.getIncomeToRepaymentInfo().getYieldValue();
			} else {
				percent = 0;
			}
		}

		// The fraction is scaled by 100. A negative value shows "-", anything above 200 shows the
		// infinity symbol, whole results drop decimals and others get two digits. For example,
		// 0.125 becomes 12.5 and is shown to two digits, 0.5 becomes "50%", and 2.5 becomes 250,
		// which shows infinity.
		final double hundredPercent = 100.0;
		final double limitOfPercentage = 200.0;
		if (percent < 0) {
			assetIncomePercent.setText("-");
		} else {
			percent *= hundredPercent;
			if (percent > limitOfPercentage) {
				assetIncomePercent.setText(DecimalFormatSymbols.getInstance().getInfinity());
			} else {
				if (percent == (long) percent)
					assetIncomePercent.setText(NumberHelper.longWithGroups((long)percent) + "%");
				else
					assetIncomePercent.setText(NumberHelper.doubleTo2Digits(percent) + "%");
			}
		}

		TextView securitiesVolume = findViewById(R.id.securitiesVolume);
		// The volume comes from the launch extras, not from the response.
		securitiesVolume.setText(getString(R.string.asset_securities_volume_value, volume));

		TextView investmentAmountLabel = (TextView) findViewById(R.id.investmentAmountLabel);
		investmentAmountLabel.setMaxWidth(getLengthInPx(0.40f));

		TextView investmentAmountValue = (TextView) findViewById(R.id.investmentAmountValue);
		investmentAmountValue.setMaxWidth(getLengthInPx(0.55f));
		investmentAmountValue.setText(NumberHelper.doubleTo2Digits(data.getCurrentIncomeInfo().getInvestmentAmount()) + rur);

		TextView currentPriceLabel = (TextView) findViewById(R.id.currentPriceLabel);
		currentPriceLabel.setMaxWidth(getLengthInPx(0.40f));

		TextView currentPriceValue = (TextView) findViewById(R.id.currentPriceValue);
		currentPriceValue.setMaxWidth(getLengthInPx(0.55f));
		currentPriceValue.setText(NumberHelper.doubleTo2Digits(data.getCurrentIncomeInfo().getPresentValue()) + rur);

		TextView currentYieldValue = (TextView) findViewById(R.id.currentYieldValue);
		// Same display rules as the income percent above, applied to the current asset yield.
		double yield = data.getCurrentPricesInfo().getAssetYield() == null ? 0 : data.getCurrentPricesInfo().getAssetYield();
		if (yield < 0) {
			currentYieldValue.setText("-");
		} else {
			yield *= hundredPercent;
			if (yield > limitOfPercentage) {
				currentYieldValue.setText(DecimalFormatSymbols.getInstance().getInfinity());
			} else {
				if (yield == (long) yield)
					currentYieldValue.setText(NumberHelper.longWithGroups((long) yield) + "%");
				else
					currentYieldValue.setText(NumberHelper.doubleTo2Digits(yield) + "%");
			}
		}

		// A pending PND check starts a one-shot check service without stopping the flow. A
		// blocking PND state shows its dialog and ends the flow. Contract types 0 and 2 are
		// refused with a toast, and all others go on to the permission check.
		btnBuyMoreListener = view -> {
			if (PndHelper.getInstance().isPndCheckInProgress()) {
				Intent intent = new Intent(AssetActivity.this, PndCheckSmevResultService.class).putExtra("pnd_check_service_one_execution_only", true);
				startService(intent);
			}
			if (PndHelper.getInstance().isPndBlocksOperations()) {
				getPndBaseBlockDialog(PndHelper.getInstance()).show();
				return;
			}
			AccountModel accountModel = new AccountModel(AssetActivity.this);
			int contractType = accountModel.getContractType(mAccountId);

			if (contractType == 0 || contractType == 2)
			{
				Toast.makeText(AssetActivity.this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
			} else {
				checkForBuyAllowing();
			}
		};

		// updateMenuItemsAndButton, which runs right after updateView, may detach this listener
		// again when buying is not allowed.
		btnBuyMore.setOnClickListener(btnBuyMoreListener);
	}

	private void subscribeToEvents() {
		// The observation is tied to this activity's lifecycle; observeAllowedState returns Unit
		// so it can be used as the Kotlin-style observer.
		viewModel.isAllowed().observe(this, state -> observeAllowedState(state));
	}

	private void checkForBuyAllowing() {
		// Needs mData. The buy listener exists only after updateView, the buy menu item is enabled
		// only once data exists, and the quiz can only be opened after a check, so data has loaded
		// by the time this runs.
		viewModel.checkForAllowing(mData.getSecurityInfo().getIsin());
	}

	/**
	 * Completed with true opens the buy flow, and Completed with false offers the quiz for the
	 * "r_bonds" class. An Error shows its message, or a fallback string when the message is null.
	 * Any other state is ignored.
	 */
	private Unit observeAllowedState(State state) {
		if (state instanceof State.Completed) {
			boolean isAllowed = (boolean) ((State.Completed) state).getData();
			if (isAllowed) {
				gotoBuyActivity();
			} else {
				showQuizDialog("r_bonds");
			}
		} else if (state instanceof State.Error) {
			String errorMessage = ((State.Error) state).getError();
			if (errorMessage == null) {
				errorMessage = getString(R.string.idea_info_allowed_error);
			}
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}
		return Unit.INSTANCE;
	}

	private void showQuizDialog(String securityClass) {
		new QuizDialog()
				.setOnButtonClickListener(() -> {
					// Request code 1 is the case handled in onActivityResult.
					startActivityForResult(QuizActivity.intent(this, securityClass), 1);
					return Unit.INSTANCE;
				})
				.show(getSupportFragmentManager(), QuizDialog.class.getName());
	}

	private void gotoBuyActivity()
	{
		if (mIdeaId == -1)
		{
			Toast.makeText(AssetActivity.this, getString(R.string.asset_buying_impossible_hasnot_idea), Toast.LENGTH_SHORT).show();
		}
		else
		{
			IdeasModel ideasModel = new IdeasModel(this);
			// The name and rating passed on come from the idea's stored security info for this
			// idea and account, not from mData; when none is found, the name is empty and the
			// rating is 0.
			AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo securityInfo = ideasModel.getSecurityInfoByIdeaIdAndAccountId(mIdeaId, mAccountId);
			String securityNameStr = "";
			String ratingStr = "";
			if (securityInfo != null) {
				ratingStr = securityInfo.getRating();
				securityNameStr = securityInfo.getShortName();
			}

			// Halved the same way as in updateView, so "8" gives 4.0; a null or empty string gives
			// 0.
			float rating = ratingStr == null || "".equals(ratingStr) ? 0f : Float.parseFloat(ratingStr) / 2f;
			// While cash usage is still unconfirmed, the same purchase parameters go to the
			// agreement screen instead of straight to the amount entry.
			if (!AccountModel.hasCashUsageNotConfirmed()) {
				Intent intent = BuyIdeaEnterAmountActivity.intent(
						AssetActivity.this,
						mAccountId,
						mIdeaId,
						mOfferPrice,
						securityNameStr,
						mData.getSecurityInfo().getIsin(),
						rating,
						1,
						OperationMode.BUY_FROM_ASSETS.getMode(),
						ideaType
				);
				overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
				startActivity(intent);
			} else {
				startActivity(DSAgreementActivity.buyIntent(AssetActivity.this, mAccountId, mIdeaId, mOfferPrice, securityNameStr, mData.getSecurityInfo().getIsin(), rating, 1, ideaType));
			}
		}
	}

	private void gotoSellActivity()
	{
		if (mIdeaId == -1)
		{
			Toast.makeText(AssetActivity.this, getString(R.string.asset_selling_impossible_hasnot_idea), Toast.LENGTH_SHORT).show();
		}
		else
		{
			IdeasModel ideasModel = new IdeasModel(this);
			AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo securityInfo = ideasModel.getSecurityInfoByIdeaIdAndAccountId(mIdeaId, mAccountId);
			String securityNameStr = "";
			String ratingStr = "";
			if (securityInfo != null) {
				ratingStr = securityInfo.getRating();
				securityNameStr = securityInfo.getShortName();
			}

			float rating = ratingStr == null || "".equals(ratingStr) ? 0f : Float.parseFloat(ratingStr) / 2f;
			if (!AccountModel.hasCashUsageNotConfirmed()) {
				// The direct sell screen needs only the account and asset; the bid price, name and
				// rating are used only on the agreement path.
				Intent intent = SellIdeaEnterAmountActivity.newIntent(AssetActivity.this, mAccountId, mAssetId);
				overridePendingTransition(R.anim.animation_slide_in_up, R.anim.animation_slide_out_up);
				startActivity(intent);
			} else {
				startActivity(DSAgreementActivity.sellIntent(AssetActivity.this, mAccountId, mIdeaId, mAssetId, mBidPrice, securityNameStr, mData.getSecurityInfo().getIsin(), rating));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The buy and sell branches do not return early, so after them the call also falls through
		// to the superclass.
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right);
			return true;
		}
		// Same PND and contract-type checks as btnBuyMoreListener, ending in the permission check.
		if (itemId == R.id.action_buy_more)
		{
			if (PndHelper.getInstance().isPndCheckInProgress()) {
				Intent intent = new Intent(this, PndCheckSmevResultService.class)
									.putExtra("pnd_check_service_one_execution_only", true);
				startService(intent);
			}
			if (PndHelper.getInstance().isPndBlocksOperations()) {
				getPndBaseBlockDialog(PndHelper.getInstance()).show();
			} else {
				AccountModel accountModel = new AccountModel(this);
				int contractType = accountModel.getContractType(mAccountId);

				if (contractType == 0 || contractType == 2)
				{
					Toast.makeText(this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
				} else {
					checkForBuyAllowing();
				}
			}
		}
		// Same checks as for buying, but they end in gotoSellActivity, which skips the permission
		// check.
		if (itemId == R.id.action_sell)
		{
			if (PndHelper.getInstance().isPndCheckInProgress()) {
				Intent intent = new Intent(this, PndCheckSmevResultService.class)
						.putExtra("pnd_check_service_one_execution_only", true);
				startService(intent);
			}
			if (PndHelper.getInstance().isPndBlocksOperations()) {
				getPndBaseBlockDialog(PndHelper.getInstance()).show();
			} else {
				AccountModel accountModel2 = new AccountModel(this);
				int contractType2 = accountModel2.getContractType(mAccountId);

				if (contractType2 == 0 || contractType2 == 2)
				{
					Toast.makeText(this, "Самостоятельные операции недоступны для счетов ДУ", Toast.LENGTH_SHORT).show();
				} else
				{
					gotoSellActivity();
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns early until the first response arrives. Buying is enabled only when the response
	 * allows it and carries an idea id; the disabled state removes the listener and shows the info
	 * label. Selling is enabled whenever data exists.
	 */
	private void updateMenuItemsAndButton(AssetInfoResponse data) {
		if (data == null) return;

		mDisabledBtnBuyMoreInfoLabel = (TextView) findViewById(R.id.disabledBuyingInfo);
		boolean btnBuyMoreEnable = (data.getBuyActionEnabled() && data.getIdeaId() != null);
		if (btnBuyMoreEnable) {
			menuItemBuyMoreEnable();
			btnBuyMore.setOnClickListener(btnBuyMoreListener);
			btnBuyMore.setEnabled(true);
			mDisabledBtnBuyMoreInfoLabel.setVisibility(View.GONE);
		} else {
			menuItemBuyMoreDisable();
			btnBuyMore.setOnClickListener(null);
			btnBuyMore.setEnabled(false);
			mDisabledBtnBuyMoreInfoLabel.setVisibility(View.VISIBLE);
		}
		menuItemSellEnable();
	}

	/**
	 * Enabling alone does not change the title colour, so the title is re-spanned in black here
	 * and in gray in the disable helpers.
	 */
	private void menuItemBuyMoreEnable() {
		if (mMenu != null) {
			MenuItem menuItem = mMenu.findItem(R.id.action_buy_more);
			SpannableString newTitle = new SpannableString(menuItem.getTitle());
			newTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, newTitle.length(), 0);
			menuItem.setEnabled(true);
			menuItem.setTitle(newTitle);
		}
	}

	private void menuItemBuyMoreDisable() {
		if (mMenu != null) {
			MenuItem menuItem = mMenu.findItem(R.id.action_buy_more);
			SpannableString newTitle = new SpannableString(menuItem.getTitle());
			newTitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0, newTitle.length(), 0);
			menuItem.setEnabled(false);
			menuItem.setTitle(newTitle);
		}
	}
	
	private void menuItemSellEnable() {
		if (mMenu != null) {
			MenuItem menuItem = mMenu.findItem(R.id.action_sell);
			SpannableString newTitle = new SpannableString(menuItem.getTitle());
			newTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, newTitle.length(), 0);
			menuItem.setEnabled(true);
			menuItem.setTitle(newTitle);
		}
	}

	/**
	 * Called only from onCreateOptionsMenu; once data has loaded, selling is re-enabled.
	 */
	private void menuItemSellDisable() {
		if (mMenu != null) {
			MenuItem menuItem = mMenu.findItem(R.id.action_sell);
			SpannableString newTitle = new SpannableString(menuItem.getTitle());
			newTitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0, newTitle.length(), 0);
			menuItem.setEnabled(false);
			menuItem.setTitle(newTitle);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The system calls this before showing the menu, so the item states are rebuilt from the
		// current mData every time.
		mMenu = menu;
		updateMenuItemsAndButton(mData);

		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_asset, menu);
		mMenu = menu;

		// Both items start gray and disabled until a response enables them.
		menuItemBuyMoreDisable();
		menuItemSellDisable();

		return true;
	}

	@Override
	public void onRefresh()
	{
		// When connected, the repository cache is cleared first so the reload cannot return stale
		// data; the result arrives in mCallback, which stops the refresh spinner. No progress
		// dialog is shown on this path.
		if (isConnected()) {
			App.instance(AssetInfoRepository.class).invalidate();
			mModel.getAssetInfo(mAssetId, mCallback, true);
		}
		else
		{
			Toast.makeText(AssetActivity.this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
		}
	}

	private int getLengthInPx(float ratioWithScreenWidth)
	{
		// Rounds the display width times the ratio; on a 1080 px wide display, 0.40 gives 432 px.
		return Math.round(DisplayHelper.getDisplayWidth(this) * ratioWithScreenWidth);
	}
}
