/*
 * Shows the balance of one account and hosts an AccountTaxesFragment for its tax details. The
 * caller sets the account id through setmAccountId before onActivityCreated runs. That method then
 * adds the taxes child, shows a progress dialog and requests the account summary. When the summary
 * arrives the balance is displayed, kept in a static field for isSummaryBalanceZero, and the taxes
 * child is told to load; the child's callbacks hide the dialog. mCurrentLoaderId follows the
 * running request so the dialog's cancel stops that one.
 */
package com.pelvalin.septem.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.AccountAboutActivity;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetAccountsResponse;

public class RefillFragment extends Fragment implements AccountTaxesFragment.AccountTaxesFragmentCallback {

	private int mAccountId;
	public void setmAccountId(int accountId) {
		this.mAccountId = accountId;
	}

	private Dialog mProgress;

	/**
	 * Currency suffix appended to the balance; Lollipop and newer get one string, older releases
	 * another.
	 */
	private String rur = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? " \u20BD" : " \u0440\u0443\u0431.";
	
	private AccountModel mModel = null;
	private AbstractModelCallback<GetAccountsResponse.Summary> mSummaryCallback = null;

	/**
	 * Set to the account loader before the first request and to the taxes loader once the summary
	 * arrives.
	 */
	private int mCurrentLoaderId;

	/**
	 * Static, so it holds the last balance loaded by any RefillFragment instance.
	 */
	public static double mSummaryBalance;
	
	
	AccountTaxesFragment mAccountTaxesFragment = null;
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_refill, container, false);
		return rootView;
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mProgress = DialogHelper.createProgressDilaog(getActivity(), new Runnable() {
			@Override
			public void run() {
				mModel.cancel(mCurrentLoaderId);
			}
		});


		mSummaryCallback = new AbstractModelCallback<GetAccountsResponse.Summary>() {
			@Override
			public void onSuccess(GetAccountsResponse.Summary result) {
				mProgress.hide();
				// Returns after hiding the dialog if the view is gone, so the taxes load is then
				// not started.
				if (getView() == null) {
					return;
				}
				TextView tvRest = (TextView) getView().findViewById(R.id.fragment_refill_rest);
				tvRest.setText(NumberHelper.doubleTo2Digits(result.balance) + RefillFragment.this.rur);
				mSummaryBalance = result.balance;
				mCurrentLoaderId = LoaderHelper.GET_ACCOUNT_TAXES_INFO_LOADER_ID;
				mAccountTaxesFragment.loadTaxes(false);

			}

			@Override
			public void onException(Exception ex) {
				mProgress.hide();
			}

			@Override
			public void onCancel() {

			}
		};


		TextView tvInfo = (TextView) getView().findViewById(R.id.fragment_refill_info);
		tvInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int accountType = new AccountModel(getActivity()).getContractType(mAccountId);

				Intent intent = new Intent(getActivity(), AccountAboutActivity.class);
				intent.putExtra("account_type", accountType);

				startActivity(intent);

				getActivity().overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);

			}
		});


		mModel = new AccountModel(getActivity());
		// The taxes child gets the account id and this fragment as callback before the transaction
		// commits.
		mAccountTaxesFragment = new AccountTaxesFragment();
		mAccountTaxesFragment.setAccountId(mAccountId);
		mAccountTaxesFragment.setParentCallback(this);

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.account_taxes_fragment, mAccountTaxesFragment);
		transaction.addToBackStack(null);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();


		mCurrentLoaderId = LoaderHelper.GET_ACCOUNT_LOADER_ID;

		mProgress.show();

		mModel.getAccount(mAccountId, mSummaryCallback, true);

		
	}

	/**
	 * True for zero and negative balances, and also before any summary has loaded, since the field
	 * starts at 0.0.
	 */
	public static boolean isSummaryBalanceZero() {
		return mSummaryBalance <= 0;
	}

	@Override
	public void onDestroyView() {
		if (mProgress != null) {
			mProgress.dismiss();
		}
		super.onDestroyView();
	}


	@Override
	public void onGetAccountTaxesSuccess() {
		mProgress.hide();
	}

	@Override
	public void onGetAccountTaxesException() {
		mProgress.hide();
	}

	@Override
	public void onGetAccountTaxesCancel() {
		mProgress.hide();
	}
}
