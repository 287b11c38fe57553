/*
 * Shows one investment account's screen (asset rows, summary totals, a child taxes fragment and
 * three quote fields), loaded by a chain of asynchronous model calls. onActivityCreated builds the
 * callbacks and starts the chain with getAssets. Each success callback sets mCurrentLoaderId and
 * starts the next step: assets, then the account summary, then the taxes fragment's loadTaxes,
 * then back through onGetAccountTaxesSuccess to get4Info. A swipe refresh sets mForceReload,
 * clears caches and fetches the account list before the assets step, and the flag is passed to
 * every step until the chain ends or fails. The progress dialog's cancel action stops whatever
 * loader mCurrentLoaderId names, so that field is set before each call.
 */
package com.pelvalin.septem.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AssetActivity;
import com.pelvalin.septem.adapters.AssetsAdapter;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.Get4InfoResponse;
import com.pelvalin.septem.model.responses.GetAccountTaxesInfoResponse;
import com.pelvalin.septem.model.responses.GetAccountsResponse;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetAssetsResponseWrapper;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormatSymbols;

public class AccountFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		AccountTaxesFragment.AccountTaxesFragmentCallback
{
    /**
     * Lets the host react when an account loads with no assets; the assets callback calls it
     * instead of filling the list.
     */
    public interface AccountFragmentCallback
    {
        void onZeroAssets();
    }
    private SwipeRefreshLayout mSwipeContainer;
    private AccountModel mModel = null;
    private AbstractModelCallback<GetAssetsResponseWrapper> mOneAccountCallback = null;
    private LinearLayout mList = null;
    private AssetsAdapter mAdapter = null;
    /**
     * Shared progress dialog, shown at the start of a load and hidden when the chain ends, fails
     * or is cancelled.
     */
    private Dialog mProgress = null;
    private AbstractModelCallback<GetAccountsResponse.Summary> mSummaryCallback = null;
    private AbstractModelCallback<Get4InfoResponse> m4InfoCallback = null;
    /**
     * -1 means unset; it is written to saved state only when it differs from -1.
     */
    private int mAccountId = -1;
    private AbstractModelCallback<GetAccountsResponseWrapper> mAccountsCallback = null;
    /**
     * True from onRefresh until the chain finishes or fails, and passed to each model call as its
     * reload flag.
     */
    private boolean mForceReload = false;
    private AccountFragmentCallback mAccountFragmentCallback = null;
    /**
     * Summary balance from the last account response, passed to AssetActivity when a row is
     * tapped; it stays 0 until a summary arrives.
     */
    private double mUserAccountBalance;

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setmAccountFragmentCallback(AccountFragmentCallback aAccountFragmentCallback) {
        mAccountFragmentCallback = aAccountFragmentCallback;
    }

    /**
     * Currency suffix appended to every amount, picked by SDK level.
     */
    private String rur = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " \u20BD" : " \u0440\u0443\u0431.");
	private AccountTaxesFragment mAccountTaxesFragment = null;
	private AbstractModelCallback<GetAccountTaxesInfoResponse> mTaxesCallback = null;
	/**
	 * Id of the loader now running in the chain; the progress dialog's cancel runnable passes it
	 * to mModel.cancel.
	 */
	private int mCurrentLoaderId;

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(com.pelvalin.septem.R.layout.fragment_account, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt returns 0 for a missing key, so 0 is treated as nothing saved and the id from
        // setAccountId is kept.
        if (savedInstanceState != null && savedInstanceState.getInt("mAccountId") != 0) mAccountId = savedInstanceState.getInt("mAccountId");
        mModel = new AccountModel(getActivity());
		mSwipeContainer = (SwipeRefreshLayout) getView().findViewById( R.id.swipe_container );
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setColorSchemeResources(R.color.color_blue_two,  R.color.color_canary_yellow);
		// Last step: fills the USD, EUR and Brent fields by matching each item's footer, and items
		// with other footers are ignored.
		m4InfoCallback = new AbstractModelCallback<Get4InfoResponse>()
		{
			@Override
			public void onSuccess(Get4InfoResponse get4InfoResponse)
			{
				// This is the last step of the chain. Only here, or when a step fails or the taxes
				// step is cancelled, is the spinner stopped and mForceReload cleared, so every
				// earlier step keeps the same reload flag.
				mProgress.hide();
				mSwipeContainer.setRefreshing(false);
				mForceReload = false;
				Get4InfoResponse.FourInfo[] info_list = get4InfoResponse.info_list;
				for (Get4InfoResponse.FourInfo info : info_list)
				{
					if ("RUB/USD".equals(info.footer))
					{
						//usd
						TextView tvUsd = (TextView) getView().findViewById(R.id.fragment_accounts_usd);
						tvUsd.setText(info.title);
					}
					else if ("RUB/EUR".equals(info.footer))
					{
						//eur
						TextView tvEur = (TextView) getView().findViewById(R.id.fragment_accounts_eur);
						tvEur.setText(info.title);
					}
					else if ("BRENT".equals(info.footer))
					{
						//brent
						TextView tvBrent = (TextView) getView().findViewById(R.id.fragment_accounts_brent);
						tvBrent.setText(info.title);
					}
				}
			}

			@Override
			public void onException(Exception e)
			{
				// Ends the chain on failure without showing a message.
				mSwipeContainer.setRefreshing(false);
				mForceReload = false;
				mProgress.hide();
			}

			@Override
			public void onCancel()
			{

			}
		};

        // Third step: shows totals and income, then hands control to the taxes child fragment.
        mSummaryCallback = new AbstractModelCallback<GetAccountsResponse.Summary>()
        {
            @Override
            public void onSuccess(GetAccountsResponse.Summary summary)
            {
				// Kept for the intent built by the row click handler in updateAssetsView.
				mUserAccountBalance = summary.balance;
                TextView tvTotalValue = (TextView) getView().findViewById(R.id.fragment_account_total_value);
                tvTotalValue.setText(NumberHelper.longWithGroups(Math.round(summary.total_value)) + rur);

                TextView tvBalance = (TextView) getView().findViewById(R.id.fragment_account_rest);
                tvBalance.setText("Остаток " + NumberHelper.longWithGroups(Math.round(summary.balance)) + rur);

                TextView tvIncome = (TextView) getView().findViewById(R.id.fragment_account_opening_income_value);
                // Only strictly positive income gets an explicit plus sign; zero and negative
                // values are shown as formatted.
                if (summary.income_total > 0)
                    tvIncome.setText("+" + NumberHelper.longWithGroups(Math.round(summary.income_total)) + rur);
                else
                    tvIncome.setText(NumberHelper.longWithGroups(Math.round(summary.income_total)) + rur);

				ImageView ivIncomeIndicator = (ImageView) getView().findViewById(R.id.fragment_account_income_indicator);
				// Zero and above get the up icon.
				if (summary.income_total >= 0)
					ivIncomeIndicator.setImageResource(R.drawable.up_icon);
				else
					ivIncomeIndicator.setImageResource(R.drawable.down_icon);

				TextView tvIncomePercent = (TextView) getView().findViewById(R.id.fragment_account_opening_income_percent);
				// The ratio is scaled to percent: 0.5 becomes 50, a whole number, shown as "+50%";
				// 0.1234 becomes 12.34 and goes through doubleTo2Digits; 2.5 becomes 250, which is
				// above 200, so the locale's infinity symbol is shown; 0 or less shows a dash.
				double income_total_percent = summary.income_total_percent * 100;
				if (income_total_percent > 0)
                {
                    if (income_total_percent > 200)
                    {
                        tvIncomePercent.setText(DecimalFormatSymbols.getInstance().getInfinity());
                    }
                    else
					if (income_total_percent == (long)income_total_percent)
						tvIncomePercent.setText("+" + NumberHelper.longWithGroups((long) income_total_percent) + "%");
                    else
                        tvIncomePercent.setText("+" + NumberHelper.doubleTo2Digits(income_total_percent) + "%");
                }
                else
					tvIncomePercent.setText("-");

				// Set before loadTaxes so that a dialog cancel during this step stops the taxes
				// loader; the chain resumes in onGetAccountTaxesSuccess or ends in the taxes
				// exception or cancel handlers.
				mCurrentLoaderId = LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID;
				mAccountTaxesFragment.loadTaxes(mForceReload);
            }

            @Override
            public void onException(Exception e)
            {
                mProgress.hide();
				mSwipeContainer.setRefreshing(false);
				mForceReload = false;
				Toast.makeText(getActivity(),"Не удалось загрузить общую информацию об активе",Toast.LENGTH_LONG).show();
			}

            @Override
            public void onCancel()
            {

            }
        };
        // First step on open and second after a refresh: fills the asset list or reports zero
        // assets, and in both cases requests the account summary.
        mOneAccountCallback = new AbstractModelCallback<GetAssetsResponseWrapper>()
        {
            @Override
            public void onSuccess(GetAssetsResponseWrapper wrapper)
            {
				if (wrapper.assetsCount > 0)
				{
					// Swaps in the new cursor, then rebuilds the row views from it.
					mAdapter.changeCursor(wrapper.cursor);
					updateAssetsView();
					TextView tvCount = (TextView) getView().findViewById(R.id.activity_account_count);
					tvCount.setText("Основной портфель (" + wrapper.assetsCount + ")");
                    //инфу о балансе и остатке кэшируем в RefillFragment
                    RefillFragment.mSummaryBalance = wrapper.assetsInfo.balance;
				}
                else
                {
                    // With no assets the list keeps its previous rows, and the host is told only
                    // if a callback was set.
                    if (mAccountFragmentCallback != null)
                    {
                        mAccountFragmentCallback.onZeroAssets();
                    }
                }

				// The summary is requested even when there are no assets.
				mCurrentLoaderId = LoaderHelper.GET_ACCOUNT_LOADER_ID;
				mModel.getAccount(mAccountId, mSummaryCallback, mForceReload);
            }

            @Override
            public void onException(Exception e)
            {
                mSwipeContainer.setRefreshing(false);
				mForceReload = false;
                mProgress.hide();
                // Network-level failures get a short connectivity message; anything else gets a
                // generic load failure message.
                if (e instanceof UnknownHostException || e instanceof ConnectException
						|| e instanceof SocketTimeoutException || e instanceof InterruptedIOException)
				{
					Toast.makeText(getActivity(),"Интернет соединение недоступно",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getActivity(),"Не удалось загрузить активы",Toast.LENGTH_LONG).show();
				}
            }

            @Override
			public void onCancel()
			{

			}
        };

        // First step of a swipe refresh: once the account list arrives, the assets step starts
        // with the same reload flag; the response itself is not read.
        mAccountsCallback = new AbstractModelCallback<GetAccountsResponseWrapper>()
		{
			@Override
			public void onSuccess(GetAccountsResponseWrapper getAccountsResponseWrapper)
			{
				// During a refresh mForceReload is true, so the dialog stays hidden and only the
				// swipe spinner shows.
				if (!mForceReload)
					mProgress.show();
                mModel.getAssets(mAccountId, UrlHelper.getKey(getActivity()), mOneAccountCallback, mForceReload);
			}

			@Override
			public void onException(Exception e)
			{
				mSwipeContainer.setRefreshing(false);
				mForceReload = false;
			}

			@Override
			public void onCancel()
			{

			}
		};

        mAdapter = new AssetsAdapter(getActivity(),null,false);
        mList = (LinearLayout) getView().findViewById(R.id.assets_list);
        // Cancelling the dialog cancels whichever loader is current, which is why every step
        // updates mCurrentLoaderId before its call.
        mProgress = DialogHelper.createProgressDilaog(getActivity(),new Runnable()
		{
			@Override
			public void run()
			{
				mModel.cancel(mCurrentLoaderId);
			}
		});

		// The taxes fragment receives the account id here, after the saved id has been restored
		// above.
		mAccountTaxesFragment = new AccountTaxesFragment();
		mAccountTaxesFragment.setAccountId(mAccountId);
		mAccountTaxesFragment.setParentCallback(this);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.account_taxes_fragment,mAccountTaxesFragment);
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		// Initial load: the dialog is shown and the assets step starts with mForceReload still
		// false.
		mProgress.show();
		mCurrentLoaderId = LoaderHelper.GET_ASSETS_LOADER_ID;
		mModel.getAssets(mAccountId, UrlHelper.getKey(getActivity()), mOneAccountCallback, mForceReload);
    }

    /**
     * Rebuilds the list from scratch, with a 1dp divider view before each adapter row, so n assets
     * give 2n children.
     */
    private void updateAssetsView()
    {
        mList.removeAllViews();
        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // One dp converted to pixels and then truncated for the divider height; on a 1.5 density
        // screen 1.5 becomes 1px.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        for (int i=0; i<mAdapter.getCount(); i++)
        {
            View v = new View(getActivity());
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)height));
            v.setBackgroundColor(getResources().getColor(R.color.color_black_12));
            View receiptView = mAdapter.getView(i,null,mList);
            // Each row opens AssetActivity with fields read from the tag the adapter set on that
            // row's view.
            receiptView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(AccountFragment.this.getActivity(), AssetActivity.class);
                    intent.putExtra("account_balance",mUserAccountBalance);
					intent.putExtra("account_id", mAccountId);
                    intent.putExtra("asset_id", ((AssetsAdapter.AssetTag) v.getTag()).assetId);
                    intent.putExtra("idea_id", ((AssetsAdapter.AssetTag) v.getTag()).ideaId);
					intent.putExtra("offer_price", ((AssetsAdapter.AssetTag) v.getTag()).offerPrice);
					intent.putExtra("bid_price", ((AssetsAdapter.AssetTag) v.getTag()).bidPrice);
                    AccountFragment.this.startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
                }
            });
            // Row ids run from 1 to n in adapter order.
            receiptView.setId(i+1);

            mList.addView(v);
            mList.addView(receiptView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed, not just hidden, when the fragment pauses.
        if (mProgress != null) mProgress.dismiss();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible)
    {
        super.setMenuVisibility(menuVisible);
        // When the menu is hidden during a refresh, all five chain loaders are cancelled and the
        // spinner is stopped; mForceReload and the dialog are left as they are.
        if (!menuVisible && isAdded() && mModel != null && mSwipeContainer.isRefreshing())
        {
            mModel.cancel(LoaderHelper.GET_ACCOUNTS_LOADER_ID);
            mModel.cancel(LoaderHelper.GET_ASSETS_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_ACCOUNT_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_4INFO_LOADER_ID);
            mSwipeContainer.setRefreshing(false);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only a set id is saved; onActivityCreated also ignores a restored 0.
        if (mAccountId != -1) {
            outState.putInt("mAccountId",mAccountId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh()
    {
        // Set first so every step of the chain, including the accounts callback, sees the refresh.
        mForceReload = true;
        if (isAdded())
        {
            // Caches are cleared only while the fragment is attached; the accounts request below
            // runs either way.
            CacheUpdateHelper.forceClearCachePreferences(getActivity());
            CacheUpdateHelper.clearDataInTables();
        }
        if (isAdded())
        {
            CacheUpdateHelper.forceClearCachePreferences(getActivity());
            CacheUpdateHelper.clearDataInTables();
        }
        mModel.getAccounts(UrlHelper.getKey(getActivity()), mAccountsCallback);
    }

	@Override
	public void onGetAccountTaxesSuccess()
	{
		// Final step, reached after the taxes fragment reports success.
		mCurrentLoaderId = LoaderHelper.GET_4INFO_LOADER_ID;
		mModel.get4Info(UrlHelper.getKey(getActivity()),m4InfoCallback,mForceReload);
	}

	@Override
	public void onGetAccountTaxesException()
	{
		// A taxes failure ends the chain the same way as the other failure handlers.
		mProgress.hide();
		mSwipeContainer.setRefreshing(false);
		mForceReload = false;
	}

	@Override
	public void onGetAccountTaxesCancel()
	{
		mProgress.hide();
		mSwipeContainer.setRefreshing(false);
		mForceReload = false;
	}
}
