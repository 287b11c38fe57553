/*
 * Supplies three pages to a view pager: page 0 depends on the client's state, page 1 shows ideas
 * and page 2 the profile. Page 0 is chosen by the saved client id, the origin given to the
 * constructor and the account data from setParams. When there is no client id and the origin is
 * not HAS_VALID_EDO_CONTRACT it is an EDO page; otherwise it is an accounts list, a single
 * account, a fill-account page or an open-account page. setParams and setUserInfo only store
 * references, so they must be called before the pages are built. getItemPosition returns
 * POSITION_NONE, so every page is rebuilt whenever the adapter is notified of a change.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvalin.septem.fragments.AccountFragment;
import com.pelvalin.septem.fragments.AccountsFragment;
import com.pelvalin.septem.fragments.AssetsEdoFragment;
import com.pelvalin.septem.fragments.AssetsOpenAccountFragment;
import com.pelvalin.septem.fragments.FillAccountFragment;
import com.pelvalin.septem.fragments.IdeasFragment;
import com.pelvalin.septem.fragments.ProfileFragment;
import com.pelvalin.septem.helpers.AccountsResponseWrapperSingleton;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;
import com.pelvalin.septem.model.responses.GetUserInfoResponse;

public class AssetsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public final static String ORIGIN = "ORIGIN";
    /**
     * Possible origin values; of these, only HAS_VALID_EDO_CONTRACT changes the page 0 choice in
     * this class.
     */
    public final static int HAS_VALID_EDO_CONTRACT = 0;
    public final static int UNKNOWN_STATE_OF_EDO_CONTRACT = 1;
    private Activity mActivity = null;
    private GetAccountsResponseWrapper mParams = null;
    private GetUserInfoResponse mUserInfoResponse = null;
    /**
     * -1 until the constructor sets it; any value other than HAS_VALID_EDO_CONTRACT is treated the
     * same here.
     */
    private int mOrigin = -1;

    public AssetsFragmentPagerAdapter(FragmentManager fm, Activity activity, int origin) {
        super(fm);
        mActivity = activity;
        mOrigin = origin;
    }

    public void setParams(GetAccountsResponseWrapper params) {
        mParams = params;
    }

    public void setUserInfo(GetUserInfoResponse userInfo) {
        mUserInfoResponse = userInfo;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:

                // With client id -1 and any other origin the EDO page is built and receives the
                // activity's intent extras as arguments; with origin HAS_VALID_EDO_CONTRACT the
                // account branch runs even for -1.
                if (UrlHelper.getClientId(mActivity) == -1 && mOrigin != HAS_VALID_EDO_CONTRACT) {
                    fragment = new AssetsEdoFragment();
                    ((AssetsEdoFragment) fragment).setArguments(mActivity.getIntent().getExtras());
                } else {
                    // setParams must have been called before this branch, as accountsCount is read
                    // from mParams here; more than one account gives the accounts list.
                    if (mParams.accountsCount > 1) {
                        fragment = new AccountsFragment();
                        // When mParams is null, the list takes the wrapper held by
                        // AccountsResponseWrapperSingleton instead.
                        if (mParams != null) {
                            ((AccountsFragment) fragment).setGetAccountsResponseWrapper(mParams);
                        } else {
                            ((AccountsFragment) fragment).setGetAccountsResponseWrapper(AccountsResponseWrapperSingleton.getAccountsResponseWrapper());
                        }
                    } else if (mParams.accountsCount == 1) {
                        // Stays -1 when the cursor is null or empty, and that -1 is then passed to
                        // FillAccountFragment.
                        int id = -1;
                        if (mParams.cursor != null && mParams.cursor.moveToFirst()) {
                            id = mParams.cursor.getInt(mParams.cursor.getColumnIndex("id"));
                            // The single account's id is saved through UrlHelper before the page
                            // is chosen.
                            UrlHelper.saveAccountId(id, mActivity);
                        }
                        // Only a summary balance of exactly 0 leads to the fill page; any other
                        // balance, negative ones included, leads to the account page.
                        if (mParams.summary.balance == 0) {
                            fragment = new FillAccountFragment();
                            ((FillAccountFragment) fragment).setAccountId(id);
                        } else {
                            fragment = new AccountFragment();
                            if (mParams != null) {
                                // The account page gets an id only when the cursor has a first
                                // row; otherwise setAccountId is not called.
                                if (mParams.cursor != null && mParams.cursor.moveToFirst()) {
                                    id = mParams.cursor.getInt(mParams.cursor.getColumnIndex("id"));
                                    ((AccountFragment) fragment).setAccountId(id);
                                }
                            }

                        }
                    } else if (mParams.accountsCount == 0) {
                        fragment = new AssetsOpenAccountFragment();
                    }
                }
                if (fragment != null) break;
                // a negative account count falls through to the ideas page
            case 1:
                fragment = new IdeasFragment();
                break;
            case 2:
                fragment = new ProfileFragment();
                ((ProfileFragment) fragment).setUserInfo(mUserInfoResponse);
                break;
            // getCount limits the pager to positions 0 to 2, so the pager itself does not request
            // this branch.
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // new params or user info reach fresh fragments.
        return POSITION_NONE;
    }
}
