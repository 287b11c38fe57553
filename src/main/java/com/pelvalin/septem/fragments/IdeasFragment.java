/*
 * Shows the list of ideas for the current account, with a list header for switching accounts. With
 * several stored accounts the header is a swipeable pager with dot indicators; with one or none it
 * is a single line of text. onActivityCreated builds everything and loads the accounts from the
 * local database into the header. Paging to another account asks AccountModel to make it current,
 * and that request's success callback reloads ideas through IdeasModel into IdeasAdapter. The
 * first ideas load starts in setMenuVisibility, or is parked in onReturn and run at the end of
 * onActivityCreated; pull-to-refresh clears caches and forces a reload.
 */
package com.pelvalin.septem.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.IdeaActivity;
import com.pelvalin.septem.adapters.AccountsFragmentPagerAdapter;
import com.pelvalin.septem.adapters.IdeasAdapter;
import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.IdeasModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.BaseResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class IdeasFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Reads stored accounts and sets the current account; created in onActivityCreated before the
     * pager listener can use it.
     */
    private AccountModel mAccountModel = null;

    /**
     * Pager position of the account last made current; onPageSelected compares against it so
     * landing on the same page again sends no new request.
     */
    private int currentAccountPosition = 0;

    private SwipeRefreshLayout mSwipeContainer;

    /**
     * Accounts cursor from the last database load that returned at least one row; the pager
     * listener reads account ids from it by page position.
     */
    private Cursor mAccountCursor = null;

    /**
     * One indicator per pager page, rebuilt on each load with several accounts; stays null with
     * one or no account, hence the null check in onPageSelected.
     */
    private TextView [] dots;

    private AbstractModelCallback<Cursor> mAccountsCallback = null;

    private AbstractModelCallback<BaseResponse> mSetCurrentAccountCallback = null;

    private IdeasModel mModel = null;

    private Dialog mProgress = null;

    /**
     * Shared by every getIdeas call in this class; it fills the list and clears both loading
     * indicators.
     */
    private AbstractModelCallback<Cursor> mCallback = null;

    private IdeasAdapter mAdapter = null;

    private ListView mListView = null;

    private ViewPager mViewPager = null;

    private AccountsFragmentPagerAdapter mPageAdapter = null;

    private LinearLayout mViewPagerDots = null;

    /**
     * Shown instead of the pager and dots when there is one account or none.
     */
    private LinearLayout mOneAccountLL = null;
    private TextView mOneAccountTV = null;


    /**
     * Whether the fragment is currently the visible page; saved under IS_VISIBLE and restored in
     * onActivityCreated.
     */
    private boolean mVisible = false;
    private final String IS_VISIBLE = "IS_VISIBLE";

    /**
     * Ideas load requested by setMenuVisibility that could not start yet; run once and cleared at
     * the end of onActivityCreated.
     */
    private Runnable onReturn = null;

    private static final int REFRESH_INTERVAL = 30000;

    /**
     * Ideas reload left pending when an account change succeeds while the fragment is not added;
     * run once and cleared in onAttach.
     */
    private Runnable onAccountChagned = null;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ideas, container, false);

        // Kept in a field because onActivityCreated adds the header and adapter to this list.
        mListView = (ListView) rootView.findViewById(R.id.fragment_ideas_list);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on getView(), so it needs the view returned by onCreateView.
        mSwipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(R.color.color_blue_two, R.color.color_canary_yellow);

        if ( savedInstanceState != null ) {
            mVisible = savedInstanceState.getBoolean(IS_VISIBLE);
        }

        mModel = new IdeasModel(getActivity());

        // Cancelling the progress dialog stops only the ideas loader, not the account loaders.
        mProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_IDEAS_LOADER_ID);
            }
        });

        // The pager layout becomes a non-selectable list header, so it scrolls with the ideas and
        // shifts every item position by the header count.
        View pagerLayoutInflated = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ideas_pager, null, false);
        mViewPager = (ViewPager) pagerLayoutInflated.findViewById(R.id.fragment_ideas_view_pager);
        mViewPagerDots = (LinearLayout) pagerLayoutInflated.findViewById(R.id.fragment_ideas_view_pager_dots);
        mOneAccountLL = (LinearLayout) pagerLayoutInflated.findViewById(R.id.one_account_ll);
        mOneAccountTV = (TextView) pagerLayoutInflated.findViewById(R.id.one_account_tv);
        // Stays before setAdapter, which older Android releases require for header views.
        mListView.addHeaderView(pagerLayoutInflated, null ,false);

        mPageAdapter = new AccountsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Colours the selected page's dot blue and the rest gray; with three accounts,
                // selecting page 1 makes dots[1] blue and dots[0] and dots[2] gray.
                if(dots != null) {
                    for (int i = 0, l = dots.length; i < l; i++) {
                        dots[i].setTextColor(getResources().getColor( i == position ? R.color.color_blue_two : android.R.color.darker_gray));
                    }
                }

                // Any page change marks both the accounts and ideas caches as reloadable.
                CacheUpdateHelper.setForceReloadAccountsPossible(getActivity());
                CacheUpdateHelper.setForceReloadIdeasPossible(getActivity());


                if (position != currentAccountPosition) {
                    if (mAccountCursor != null) {
                        // The position is recorded before the request is sent, so a repeat
                        // selection of this page is ignored.
                        currentAccountPosition = position;
                        mAccountCursor.moveToPosition(position);

                        int accountID = mAccountCursor.getInt(mAccountCursor.getColumnIndex("id"));

                        // Any still-running set-current request for an earlier page is cancelled,
                        // so only the latest selection's request goes on.
                        if (mAccountModel.isInProgress(LoaderHelper.SET_CURRENT_ACCOUNT))
                            mAccountModel.cancel(LoaderHelper.SET_CURRENT_ACCOUNT);

                        mAccountModel.setCurrentAccount(accountID, mSetCurrentAccountCallback);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state; swipe-to-refresh is off while the pager is dragged or
                // settling, so horizontal swipes do not start a refresh.
                mSwipeContainer.setEnabled(state == 0);
            }
        });

        mOneAccountLL.setVisibility(View.GONE);
        mAccountModel = new AccountModel(getActivity());
        mAccountsCallback = new AbstractModelCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // Three cases follow: several accounts get the pager, exactly one gets a text line
                // with its contract type, and null or empty gets the same line with a fixed label.
                if ( result != null && result.getCount() > 0 ) {

                    mAccountCursor = result;

                    if ( result.getCount() == 1 ) {
                        mViewPager.setVisibility(View.GONE);
                        mViewPagerDots.setVisibility(View.GONE);
                        mOneAccountLL.setVisibility(View.VISIBLE);

                        mAccountCursor.moveToFirst();

                        int accountID = mAccountCursor.getInt(mAccountCursor.getColumnIndex("id"));
                        String accountType = mAccountModel.getContractTypeString(accountID);

                        mOneAccountTV.setText(String.format(getResources().getString(R.string.one_account_prompt), accountType));

                    } else {

                        // Finds the page of the stored current account; if no id matches,
                        // currentAccount stays 0 and the first page is selected.
                        int currentAccountId = UrlHelper.getCurrentAccount(getActivity());
                        int currentAccount = 0;

                        mPageAdapter.cursor = result;
                        // The pager adapter's max is the rounded total value of all accounts, read
                        // through a separate AccountModel instance.
                        mPageAdapter.max = Math.round((new AccountModel(getActivity())).getAllAccoutsTotalValue());
                        mViewPagerDots.removeAllViews();
                        dots = new TextView[mPageAdapter.getCount()];
                        result.moveToFirst();
                        // Steps the cursor once per page, so row i feeds page i; with ids 5, 8, 12
                        // and current id 8, currentAccount becomes 1.
                        for (int i = 0, l = mPageAdapter.getCount(); i < l; i++) {
                            int accId = result.getInt(result.getColumnIndex("id"));
                            if ( accId == currentAccountId ) {
                                currentAccount = i;
                            }

                            dots[i] = new TextView(getActivity());
                            dots[i].setText(Html.fromHtml("&#8226;"));
                            dots[i].setTextSize(30);
                            dots[i].setTextColor(getResources().getColor(android.R.color.darker_gray));

                            mViewPagerDots.addView(dots[i]);
                            result.moveToNext();
                        }

                        // Notified before setCurrentItem so the pager already knows the new page
                        // count.
                        mPageAdapter.notifyDataSetChanged();

                        if (currentAccount >= 0) {
                            // Updated before setCurrentItem, so if that triggers onPageSelected,
                            // the positions match and no set-current request is sent.
                            currentAccountPosition = currentAccount;
                            mViewPager.setCurrentItem(currentAccount);
                            dots[currentAccount].setTextColor(getResources().getColor(R.color.color_blue_two));
                        }

                        mViewPager.setVisibility(View.VISIBLE);
                        mViewPagerDots.setVisibility(View.VISIBLE);
                    }

                } else {  //Если счетов нет вообще!

                    mViewPager.setVisibility(View.GONE);
                    mViewPagerDots.setVisibility(View.GONE);
                    mOneAccountLL.setVisibility(View.VISIBLE);

                    mOneAccountTV.setText(String.format(getResources().getString(R.string.one_account_prompt), "ИИС БО"));

                }
            }

            @Override
            public void onException(Exception ex) {

            }

            @Override
            public void onCancel() {

            }
        };

        //загружаем счета из бд!
        mAccountModel.getAccountsFromDb(mAccountsCallback);

        // Assigned after the account load starts; the pager listener reads this field only when a
        // page is selected.
        mSetCurrentAccountCallback = new AbstractModelCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse instance) {

                // A host activity implementing FillAccountFragmentDelegate is told to refresh its
                // own data after the account switch.
                if ( getActivity() instanceof FillAccountFragment.FillAccountFragmentDelegate ) {
                    FillAccountFragment.FillAccountFragmentDelegate delegate = (FillAccountFragment.FillAccountFragmentDelegate) getActivity();

                    delegate.refreshData();
                }

                // Reloads with the forced flag true when attached; otherwise the reload waits in
                // onAccountChagned until onAttach.
                if (isAdded()) {
                    mModel.getIdeas(UrlHelper.getKey(getActivity()), mCallback, true, "");
                } else {
                    onAccountChagned = new Runnable() {
                        @Override
                        public void run() {
                            mModel.getIdeas(UrlHelper.getKey(getActivity()), mCallback, true, "");
                        }
                    };
                }

            }

            @Override
            public void onException(Exception ex) {

                // The server error is shown only while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCancel() {

            }
        };

        mCallback = new AbstractModelCallback<Cursor>() {
            @Override
            public void onSuccess(Cursor result) {
                // Both indicators are cleared whichever one started the load: the dialog for a
                // first load, the spinner for pull-to-refresh.
                mProgress.dismiss();
                mSwipeContainer.setRefreshing(false);
                mAdapter.changeCursor(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception ex) {

                mProgress.dismiss();
                mSwipeContainer.setRefreshing(false);
                if (getActivity() != null ) {
                    // Exceptions of these network types get a short connectivity toast; any other
                    // exception gets a long generic failure toast.
                    if( ex instanceof UnknownHostException ||
                        ex instanceof ConnectException ||
                        ex instanceof SocketTimeoutException ||
                        ex instanceof InterruptedIOException) {

                        Toast.makeText(getActivity(), "Интернет соединение недоступно", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "Не удалось загрузить идеи", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // Starts with no cursor; setMenuVisibility treats a null cursor as meaning the first ideas
        // load is still needed.
        mAdapter = new IdeasAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), IdeaActivity.class);

                // With one header view, tapping list position 3 reads cursor row 2, whose id is
                // sent to IdeaActivity.
                Cursor c = mAdapter.getCursor();
                // list positions include the pager header
                c.moveToPosition(position - mListView.getHeaderViewsCount());

                intent.putExtra("ideaId", c.getInt(c.getColumnIndex("id")));
                // The account id comes from the stored current account, not from the pager page.
                intent.putExtra("accountId", UrlHelper.getCurrentAccount(getActivity()));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.animation_slide_in_right, R.anim.animation_slide_out_left);
            }
        });



        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Refresh is allowed only when item 0 is first and its top is not scrolled above
                // the list; an empty list counts as scrolled to the top.
                int topRowVerticalPosition =
                        (mListView == null || mListView.getChildCount() == 0) ?
                                0 : mListView.getChildAt(0).getTop();

                mSwipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }

        });

        // Runs a load that setMenuVisibility queued before the views existed, then clears it so it
        // runs once.
        if ( onReturn != null ) {
            onReturn.run();
            onReturn = null;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

        // The progress dialog is dismissed so it does not stay up while the fragment is not in
        // front.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Becoming visible loads ideas at once only if the adapter exists and has no cursor yet;
        // both are set in onActivityCreated, so mProgress is ready then.
        if ( menuVisible ) {

            mVisible = true;
            if ( mAdapter != null && mAdapter.getCursor() == null ) {
                mProgress.show();

                mModel.getIdeas(UrlHelper.getKey(getActivity()), mCallback, false, "");
            }
            else {

                // Otherwise the load is kept for the next onActivityCreated.
                onReturn = new Runnable() {
                    @Override
                    public void run() {
                        mProgress.show();

                        mModel.getIdeas(UrlHelper.getKey(getActivity()), mCallback, false, "");
                    }
                };
            }

        } else {

            mVisible = false;

            // Hiding the page during a swipe refresh cancels these account-related loader ids on
            // mModel, then stops the spinner and tells the host activity the refresh was
            // cancelled.
            if (isAdded()) {

                if ( mModel != null && mSwipeContainer.isRefreshing() ) {

                    mModel.cancel(LoaderHelper.GET_ACCOUNTS_LOADER_ID);
                    mModel.cancel(LoaderHelper.GET_ASSETS_LOADER_ID);
                    mModel.cancel(LoaderHelper.GET_ACCOUNT_LOADER_ID);
                    mModel.cancel(LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID);
                    mModel.cancel(LoaderHelper.GET_4INFO_LOADER_ID);

                    if (getActivity() instanceof AccountsFragment.RefreshFragmentDelegate) {

                        AccountsFragment.RefreshFragmentDelegate delegate = (AccountsFragment.RefreshFragmentDelegate) getActivity();
                        mSwipeContainer.setRefreshing(false);
                        delegate.onRefreshCancel();
                    }
                }
            }

        }

    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs an ideas reload left pending by an account change that completed while detached,
        // once.
        if (onAccountChagned != null) {
            onAccountChagned.run();
            onAccountChagned = null;
        }

    }



    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored so onActivityCreated can restore the visibility flag after recreation.
        outState.putBoolean(IS_VISIBLE, mVisible);
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onRefresh() {

        // Runs only while added, since cache clearing, the delegate and the key lookup all need
        // the activity.
        if (isAdded()) {

            // Cached preferences and table data are cleared before the host activity refreshes and
            // the forced ideas reload starts.
            CacheUpdateHelper.forceClearCachePreferences(getActivity());
            CacheUpdateHelper.clearDataInTables();

            if (getActivity() instanceof AccountsFragment.RefreshFragmentDelegate) {
                AccountsFragment.RefreshFragmentDelegate delegate = (AccountsFragment.RefreshFragmentDelegate) getActivity();
                delegate.onRefresh();
            }

            mModel.getIdeas(UrlHelper.getKey(getContext()), mCallback, true, "");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Removes every child fragment in one transaction committed with state loss allowed; returns
     * early when the manager reports a null or empty list.
     */
    private void cleanChildFragments(FragmentManager childFragmentManager) {
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (childFragments == null || childFragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        for (Fragment fragment : childFragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
    }


}
