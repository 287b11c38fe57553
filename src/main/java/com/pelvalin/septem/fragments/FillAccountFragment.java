package com.pelvalin.septem.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.ReceiptDataActivity;

/**
 * Page of a single account that holds no money yet: shows how to top it up and lets the user send
 * the payment receipts (images) to the broker.
 */
public class FillAccountFragment extends Fragment {

    public interface FillAccountFragmentDelegate {
        void refreshData();
        void uploadClientReceipts(Intent data);
    }

    private static final int PICK_RECEIPTS_REQUEST_CODE = 1001;

    private int mAccountId = -1;

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null)
            mAccountId = savedInstanceState.getInt("account_id", -1);
        return inflater.inflate(R.layout.fragment_fill_account, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getView().findViewById(R.id.fill_account_requisites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReceiptDataActivity.class);
                intent.putExtra("account_id", mAccountId);
                startActivity(intent);
            }
        });
        getView().findViewById(R.id.fill_account_upload_receipts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Квитанции"), PICK_RECEIPTS_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_RECEIPTS_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && getActivity() instanceof FillAccountFragmentDelegate) {
            ((FillAccountFragmentDelegate) getActivity()).uploadClientReceipts(data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("account_id", mAccountId);
    }
}
