/*
 * Shows the user's accounts list together with portfolio totals and exchange-rate tiles. The host
 * must pass a GetAccountsResponseWrapper before onActivityCreated, which binds its cursor to the
 * list, writes the summary figures and starts a get4Info request whose callback fills the tiles
 * and ends any refresh. Pull-to-refresh clears cached data and hands the reload to the host
 * activity through RefreshFragmentDelegate; hiding the fragment mid-refresh cancels the loaders
 * instead. mRefreshing is kept across recreation so a restored refresh shows the spinner rather
 * than a progress dialog, and EventBus events replace the wrapper while the fragment is started.
 */
package com.pelvalin.septem.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvalin.septem.L;
import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AccountActivity;
import com.pelvalin.septem.adapters.AccountsAdapter;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.Get4InfoResponse;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapperEvent;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;

import java.text.DecimalFormatSymbols;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshLayout mSwipeContainer;
	public void setUserInfo(GetUserInfoResponse userInfo)
	{
		mUserInfo = userInfo;
	}
	private GetUserInfoResponse mUserInfo;
	private AccountModel mModel = null;
	private AbstractModelCallback<Get4InfoResponse> m4InfoCallback = null;
	private ListView mList = null;
	private AccountsAdapter mAdapter = null;
	private Dialog m4InfoProgress = null;
	/**
	 * Currency suffix chosen by SDK level: the ruble sign from Lollipop on, a text abbreviation
	 * before it.
	 */
	private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.";

	/**
	 * True from a pull-to-refresh until the rate request succeeds or fails or the fragment is
	 * hidden; saved in the bundle and restored in onCreateView.
	 */
	private boolean mRefreshing = false;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		L.d("AccountsFragment", "onCreateView");
		View rootView = inflater.inflate(R.layout.fragment_accounts, container, false);
		if (savedInstanceState != null){
			mRefreshing = savedInstanceState.getBoolean("refreshing");
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("refreshing", mRefreshing);

		super.onSaveInstanceState(outState);
	}

	public void setGetAccountsResponseWrapper(GetAccountsResponseWrapper getAccountsResponseWrapper)
	{
		mGetAccountsResponseWrapper = getAccountsResponseWrapper;
	}
	/**
	 * Source of the list cursor and the summary figures; onActivityCreated dereferences it, so it
	 * must be set before then.
	 */
	private GetAccountsResponseWrapper mGetAccountsResponseWrapper;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mModel = new AccountModel(getActivity());
		L.d("AccountsFragment", "onActivityCreated");
		mSwipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
		mSwipeContainer.setOnRefreshListener(this);
		mSwipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow);
		if (mRefreshing) {
			mSwipeContainer.setRefreshing(mRefreshing);
		}
		mList = (ListView) getView().findViewById(R.id.account_list);
		mAdapter = new AccountsAdapter(this.getActivity(), null, false);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(), AccountActivity.class);
				// The adapter's cursor is moved to the clicked position, and that row's id and
				// balance columns go to AccountActivity as extras.
				Cursor c = mAdapter.getCursor();
				c.moveToPosition(position);
				intent.putExtra("account_id", c.getInt(c.getColumnIndex("id")));
				intent.putExtra("balance",c.getDouble(c.getColumnIndex("balance")));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
			}
		});

		mAdapter.changeCursor(mGetAccountsResponseWrapper.cursor);

		mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The first child's top turns negative once the first row is partly scrolled off,
				// e.g. -10 after 10 pixels.
				int topRowVerticalPosition =
						(mList == null || mList.getChildCount() == 0) ?
								0 : mList.getChildAt(0).getTop();
				// Pull-to-refresh is enabled only while the list sits at its very top, so a
				// downward drag anywhere else scrolls the list instead.
				mSwipeContainer.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));

			}
		});

		// Cancelling this dialog cancels the rate loader.
		m4InfoProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {

			@Override
			public void run() {
				mModel.cancel(LoaderHelper.GET_4INFO_LOADER_ID);
			}
		});
		m4InfoCallback = new AbstractModelCallback<Get4InfoResponse>() {

			@Override
			public void onSuccess(Get4InfoResponse get4InfoResponse) {
				// A finished rate request always closes the progress dialog and stops the refresh
				// spinner, whatever the result.
				m4InfoProgress.hide();
				mRefreshing = false;
				mSwipeContainer.setRefreshing(mRefreshing);
				if (isAdded()) {
					// Each item is matched to one of three tiles by its footer; items with other
					// footers are ignored.
					for (Get4InfoResponse.FourInfo info: get4InfoResponse.info_list)	{
						if ("RUB/USD".equals(info.footer)) {
							TextView tvUsd = (TextView) getView().findViewById(R.id.fragment_accounts_usd);
							tvUsd.setText(info.title);
						} else if ("RUB/EUR".equals(info.footer)) {
							TextView tvEur = (TextView) getView().findViewById(R.id.fragment_accounts_eur);		
							tvEur.setText(info.title);
						} else if ("BRENT".equals(info.footer)) {
							TextView tvBrent = (TextView) getView().findViewById(R.id.fragment_accounts_brent);		
							tvBrent.setText(info.title);
						}						
					}	

				}
			}

			@Override
			public void onException(Exception e) {
				m4InfoProgress.hide();
				mRefreshing = false;
				mSwipeContainer.setRefreshing(mRefreshing);

			}

			@Override
			public void onCancel() {
			}
		};
		
		TextView tvBalance = (TextView) getView().findViewById(R.id.fragment_account_total_balance);	
		tvBalance.setText(NumberHelper.longWithGroups(Math.round(mGetAccountsResponseWrapper.summary.total_value)) + rur);
		TextView tvIncome = (TextView) getView().findViewById(R.id.fragment_account_opeing_income_value);
		// Positive income gets an explicit plus sign; zero and negative values print as formatted,
		// and zero still gets the up icon below.
		if (mGetAccountsResponseWrapper.summary.income_total > 0) {
			tvIncome.setText("+" + NumberHelper.longWithGroups(Math.round(mGetAccountsResponseWrapper.summary.income_total)) + rur);
		} else {		
			tvIncome.setText(NumberHelper.longWithGroups(Math.round(mGetAccountsResponseWrapper.summary.income_total)) + rur);
		}
		ImageView ivIndicator = (ImageView) getView().findViewById(R.id.fragment_accounts_indicator);
		if (mGetAccountsResponseWrapper.summary.income_total >= 0) {
			ivIndicator.setImageResource(R.drawable.up_icon);
		} else {
			ivIndicator.setImageResource(R.drawable.down_icon);
		}
		TextView tvIncomePercent = (TextView) getView().findViewById(R.id.fragment_account_opening_income_percent);
		if (mGetAccountsResponseWrapper.summary.income_total_percent > 0) {
			// The ratio is scaled to percent: 0.5 gives 50, shown as "+50%" with no fraction;
			// 0.125 gives 12.5, shown through the two-digit formatter; 2.5 gives 250, which is
			// above 200 and shows the locale's infinity symbol. A ratio of zero or less shows "-".
			double income_total_percent = mGetAccountsResponseWrapper.summary.income_total_percent * 100;
			if (income_total_percent > 200){
				tvIncomePercent.setText(DecimalFormatSymbols.getInstance().getInfinity());
			} else if ( income_total_percent == (long)income_total_percent) {
				tvIncomePercent.setText("+" + NumberHelper.longWithGroups((long)income_total_percent) + "%");
			} else {
				tvIncomePercent.setText("+" + NumberHelper.doubleTo2DigitsWithZeroMinFraction(income_total_percent) + "%");
			}
		} else {		
			tvIncomePercent.setText("-");
		}
		TextView tvOstatok = (TextView)getView().findViewById(R.id.fragment_account_rest);
		tvOstatok.setText("Остаток " + NumberHelper.longWithGroups(Math.round(mGetAccountsResponseWrapper.summary.balance)) + rur);
		// During a refresh the spinner already shows progress, so the dialog is not shown as well.
		if (!mRefreshing) {
			m4InfoProgress.show();
		}
		// Issued on every onActivityCreated, so a recreated view requests the rates again.
		mModel.get4Info(UrlHelper.getKey(getActivity()), m4InfoCallback,false);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The dialog is created in onActivityCreated, so it is still null if the fragment pauses
		// before that.
		if (m4InfoProgress != null)
			m4InfoProgress.dismiss();
		L.d("AccountsFragment", "onPause");

    }

	@Override
	public void onStart() {
		super.onStart();
		L.d("AccountsFragment", "onStart");
		// Registering in onStart pairs with unregistering in onStop, so events arrive only while
		// the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		L.d("AccountsFragment", "onResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		L.d("AccountsFragment", "onStop");
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Runs on a background thread and only replaces the field; the list and summary read the new
	 * wrapper at the next onActivityCreated.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(GetAccountsResponseWrapperEvent event) {
		mGetAccountsResponseWrapper = event.getAccountsResponseWrapper();

	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);

		// Acts only when the fragment is hidden while a refresh runs; the mModel check covers
		// calls made before onActivityCreated.
		if (!visible && isAdded() && mModel != null && mSwipeContainer.isRefreshing()) {
			mModel.cancel(LoaderHelper.GET_ACCOUNTS_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_ASSETS_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_ACCOUNT_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID);
			mModel.cancel(LoaderHelper.GET_4INFO_LOADER_ID);
			mRefreshing = false;
			// The spinner is stopped and the host told only when the activity implements the
			// delegate.
			if (getActivity() instanceof RefreshFragmentDelegate) {
				final RefreshFragmentDelegate l = (RefreshFragmentDelegate) getActivity();
				mSwipeContainer.setRefreshing(false);
				l.onRefreshCancel();
			}
		}
	}
	@Override
	public void onRefresh() {
		// The flag is set even when the fragment is not added, in which case nothing else happens.
		mRefreshing = true;
		if (isAdded()) {
			// Cached preferences and table data are cleared first, and then the host activity, if
			// it implements the delegate, performs the reload.
			CacheUpdateHelper.forceClearCachePreferences(getActivity());
			CacheUpdateHelper.clearDataInTables();

			if (getActivity() instanceof RefreshFragmentDelegate) {
				RefreshFragmentDelegate l = (RefreshFragmentDelegate) getActivity();
				l.onRefresh();
			}
		}

	}

	@Override
	public void onDestroyView() {
		Log.i("septem", "AccountsFragment onDestroyView");
		L.d("AccountsFragment", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Log.i("septem", "AccountsFragment onDetach");
		L.d("AccountsFragment", "onDetach");
		super.onDetach();
	}

	/**
	 * Implemented by the host activity to run a full reload on pull-to-refresh and to learn when a
	 * refresh was abandoned because the fragment was hidden.
	 */
	public interface RefreshFragmentDelegate {
		public void onRefresh();
		public void onRefreshCancel();
	}

}
