/*
 * Shows one button that opens ApplicationActivity with account_type set to 3, to start an account
 * application.
 */
package com.pelvalin.septem.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelvalin.septem.R;
import com.pelvalin.septem.activity.ApplicationActivity;

/**
 * Assets open account fragment.
 */
public class AssetsOpenAccountFragment extends Fragment {

    private Button mOpenAccountButton = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_asstes_open_account, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // The view comes from getView(), which returns the layout inflated in onCreateView, so the
        // button lookup must happen after that.
        super.onActivityCreated(savedInstanceState);
        //--------------------------------------------------------------------
        //Open Account

        mOpenAccountButton = (Button)getView().findViewById(R.id.open_account);
        mOpenAccountButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ApplicationActivity.class);
                // The account_type extra is read by ApplicationActivity; this screen always sends
                // 3.
                intent.putExtra("account_type", 3);
                startActivity(intent);
            }
        });
    }
}
