/*
 * Builds one page of an account pager: a donut chart, the account balance, a type label and a
 * top-up button. newInstance packs every input into the argument Bundle, onCreate reads them back
 * into fields, and onCreateView renders them. The page is therefore built from its arguments
 * alone.
 */
package com.pelvalin.septem.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.ReceiptDataActivity;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.vcl.DonutProgress;

import java.text.DecimalFormatSymbols;

public class AccountPageFragment extends Fragment
{
	/**
	 * Keys for the argument Bundle, written in newInstance and read in onCreate.
	 */
	static final String ARGUMENT_PAGE_NUMBER = "page_number";
	static final String ARGUMENT_LAST_PROGRESS_ANGLE = "LAST_PROGRESS_ANGLE";
	static final String ARGUMENT_TOTAL_BALANCE = "TOTAL_BALANCE";
	static final String ARGUMENT_TOTAL_VALUE = "TOTAL_VALUE";

	static final String ARGUMENT_ACCOUNT_TYPE = "account_type";
	static final String ARGUMENT_ACCOUNT_BALANCE = "account_balance";
	static final String ARGUMENT_ACCOUNT_ID = "account_id";

	private int pageNumber;
	private int accountType;
	private double accountBalance;

	private String rur = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " \u20BD" : " \u0440\u0443\u0431.");
	private int mAccountId;
	private float mLastProgressAngle;
	private long totalBalance;
	private long totalValue;

	public static AccountPageFragment newInstance(int page, int accountType, int accountId, double accountBalance,
			float lastProgressAngle, long totalBalance, long totalValue)
	{
		AccountPageFragment pageFragment = new AccountPageFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
		arguments.putInt(ARGUMENT_ACCOUNT_TYPE, accountType);
		arguments.putDouble(ARGUMENT_ACCOUNT_BALANCE, accountBalance);
		arguments.putInt(ARGUMENT_ACCOUNT_ID, accountId);
		arguments.putFloat(ARGUMENT_LAST_PROGRESS_ANGLE, lastProgressAngle);
		arguments.putLong(ARGUMENT_TOTAL_BALANCE, totalBalance);
		arguments.putLong(ARGUMENT_TOTAL_VALUE, totalValue);
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		accountType = getArguments().getInt(ARGUMENT_ACCOUNT_TYPE);
		accountBalance = getArguments().getDouble(ARGUMENT_ACCOUNT_BALANCE);
		mAccountId = getArguments().getInt(ARGUMENT_ACCOUNT_ID);
		mLastProgressAngle = getArguments().getFloat(ARGUMENT_LAST_PROGRESS_ANGLE);
		totalBalance = getArguments().getLong(ARGUMENT_TOTAL_BALANCE);
		totalValue = getArguments().getLong(ARGUMENT_TOTAL_VALUE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_account_page, null);
		DonutProgress dp = (DonutProgress) view.findViewById(R.id.account_diagram);
		// The angle is truncated to whole degrees, so 37.9 starts the ring at 37.
		dp.setStartingDegree((int)mLastProgressAngle);
		// Max is the total balance and progress is the total value, with a negative value clamped
		// to 0.
		dp.setMax(totalBalance);
		long progress = totalValue;
		if (totalValue < 0)
		{
			progress = 0;
		}
		dp.setProgress(progress);

		TextView accountTypeLabel = (TextView) view.findViewById(R.id.account_type);
		TextView accountBalanceLabel = (TextView) view.findViewById(R.id.account_balance);
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator(' ');
		// Rounded to whole units before grouping, so 1234.6 is shown as 1235.
		accountBalanceLabel.setText(NumberHelper.longWithGroups(Math.round(accountBalance)) + rur);

		Button fillBt = (Button) view.findViewById(R.id.fill_button);

		// The top-up button shows only below 1000; 999.6 still shows it even though the balance
		// reads as 1000.
		if (accountBalance < 1000)
		{
			fillBt.setVisibility(View.VISIBLE);
			fillBt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The button opens ReceiptDataActivity for this page's account id.
					Intent intent = new Intent(getActivity(),ReceiptDataActivity.class);
					intent.putExtra("account_id", mAccountId);
					startActivity(intent);
				}
			});
		}
		else
		{
			fillBt.setVisibility(View.GONE);
		}

		String accountTypeStr = "";

		// Types 0 to 3 map to fixed labels; any other value leaves the label empty.
		switch (accountType)
		{
		case 0:
			accountTypeStr = "СЧЕТ ДУ";
			break;
		case 1:
			accountTypeStr = "СЧЕТ БО";
			break;
		case 2:
			accountTypeStr = "ИИС ДУ";
			break;
		case 3:
			accountTypeStr = "ИИС БО";
			break;
		}

		accountTypeLabel.setText(accountTypeStr);
		return view;

	}
}
