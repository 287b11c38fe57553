package com.pelvalin.septem.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.connectivity.NetworkStateReceiver;

/**
 * Subclasses supply the layout through getLayoutResourceId(); it must contain connectivity_panel,
 * since the network callbacks toggle it without a null check.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private NetworkStateReceiver networkStateReceiver;
    protected RelativeLayout mConnectivityLayout;
    /**
     * Starts true, so the activity counts as connected until the receiver reports otherwise.
     */
    protected boolean mIsConnected = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        mConnectivityLayout = (RelativeLayout) findViewById(R.id.connectivity_panel);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void networkAvailable() {

        mIsConnected = true;
        mConnectivityLayout.setVisibility(View.GONE);
    }

    @Override
    public void networkUnavailable() {

        mIsConnected = false;
        mConnectivityLayout.setVisibility(View.VISIBLE);
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * get content view xml resource id
     *
     * @return xml resource id
     */
    protected abstract int getLayoutResourceId();
}
