/*
 * Shows one account's tax summary, fetched through AccountModel: the period, the accrued and
 * charged amounts and the rate. The host sets the account id and a parent callback, then calls
 * loadTaxes. The fetch needs the model, built in onAttach, and the result callback, built in each
 * onResume, so a call made before then is stored as a runnable that onResume runs. Results fill
 * the view's text fields and are then reported to the parent callback, as are failures and
 * cancellations. The account id survives recreation through the saved-state bundle.
 */
package com.pelvalin.septem.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetAccountTaxesInfoResponse;

public class AccountTaxesFragment extends Fragment
{
	/**
	 * Implemented by the host to learn how a taxes request ended; each notice is skipped while no
	 * callback is set.
	 */
	public interface AccountTaxesFragmentCallback
	{
		public void onGetAccountTaxesSuccess();
		public void onGetAccountTaxesException();
		public void onGetAccountTaxesCancel();
	}
	
	private AccountTaxesFragmentCallback mParentCallback = null;
	private AbstractModelCallback<GetAccountTaxesInfoResponse> mTaxesCallback = null;
	/**
	 * -1 means no account has been set, and onSaveInstanceState then leaves the bundle without an
	 * id.
	 */
	private int mAccountId = -1;
	private AccountModel mModel = null;
	/**
	 * Currency suffix appended to amounts, chosen by SDK level: the ruble sign from Lollipop on, a
	 * text abbreviation before it.
	 */
	private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб."; 
	/**
	 * Pending fetch from a loadTaxes call made before the fragment was added and resumed; onResume
	 * runs it once the callback exists.
	 */
	private Runnable mOnAttachRunnable = null;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mTaxesCallback = new AbstractModelCallback<GetAccountTaxesInfoResponse>() {
			
			@Override
			public void onSuccess(GetAccountTaxesInfoResponse getAccountTaxesInfoResponse) {
				// The response can arrive after the view is gone; in that case nothing is shown
				// and the parent is not told of success.
				if (getView() == null) {
					return;
				}
				TextView tvTaxYear = (TextView) getView().findViewById(R.id.account_fragment_taxes_year);
				String period = "Налоги за " + getAccountTaxesInfoResponse.taxes_info.tax_period + " год";
				Spannable spanText = Spannable.Factory.getInstance().newSpannable(period);
				// Index 9 is the space after "за", so the bold run covers the year and the word
				// that follows it.
				spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 9, period.length(), 0);
				tvTaxYear.setText(spanText);
				TextView tvGatheredTax = (TextView) getView().findViewById(R.id.account_fragment_taxes_gathered_tax);
				// Amounts are rounded to whole units before formatting, e.g. 1234.6 becomes 1235.
				tvGatheredTax.setText(NumberHelper.longWithGroups(Math.round(getAccountTaxesInfoResponse.taxes_info.accrued_taxes)) + rur);
				TextView tvLeftOutTax = (TextView) getView().findViewById(R.id.account_fragment_taxes_leftout_tax);
				tvLeftOutTax.setText(NumberHelper.longWithGroups(Math.round(getAccountTaxesInfoResponse.taxes_info.charged_taxes)) + rur);
				TextView tvTaxRate = (TextView) getView().findViewById(R.id.account_fragment_taxes_rate);
				tvTaxRate.setText(NumberHelper.doubleTo2DigitsWithZeroMinFraction(getAccountTaxesInfoResponse.taxes_info.tax_rate) + "%");
				if (null != mParentCallback) {
					mParentCallback.onGetAccountTaxesSuccess();					
				}
			}
			
			@Override
			public void onException(Exception e) {
				if (null != mParentCallback) {
					mParentCallback.onGetAccountTaxesException();
				}
			}
			
			@Override
			public void onCancel() {
				if (null != mParentCallback) {
					mParentCallback.onGetAccountTaxesCancel();
				}
			}
		};
		if (mOnAttachRunnable != null) {
			mOnAttachRunnable.run();
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_taxes, container, false);
        return v;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // getInt returns 0 for a missing key, so a saved id of 0 is treated as absent and the
        // current value is kept.
        if (savedInstanceState != null && savedInstanceState.getInt("mAccountId") != 0) {
        	mAccountId = savedInstanceState.getInt("mAccountId");
        }
    }

    public void setAccountId(int accountId)
    {
    	mAccountId = accountId;
    }
    
    public void setParentCallback(AccountTaxesFragmentCallback parentCallback)
    {
    	mParentCallback = parentCallback;
    }
    
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mModel = new AccountModel(getActivity());
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	public void loadTaxes(final boolean forceReload)
	{
		// Needs both the added state and a callback built by onResume; otherwise the request, with
		// its forceReload flag, is captured for onResume to replay.
		if (isAdded() && mTaxesCallback != null) {
			mModel.getAccountTaxesInfo(mAccountId,mTaxesCallback,forceReload);
			mOnAttachRunnable = null;
		} else {
			mOnAttachRunnable = new Runnable() {
				@Override
				public void run() {
					mModel.getAccountTaxesInfo(mAccountId,mTaxesCallback,forceReload);			}
			};
		}
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	if (mAccountId != -1) 
    		outState.putInt("mAccountId", mAccountId);
        super.onSaveInstanceState(outState);
    }
	
}
