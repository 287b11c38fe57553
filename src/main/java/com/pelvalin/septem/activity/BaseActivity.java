/*
 * Base for screens that show a connectivity banner and a PND block dialog. Subclasses supply the
 * layout through getLayoutResourceId. onCreate sets that layout, finds connectivity_panel and
 * registers a NetworkStateReceiver, whose callbacks update mIsConnected and toggle the panel.
 * While the screen is resumed it also listens for the block-dialog action from
 * PndShowNeedUpdateDialogService and shows a dialog built from PndHelper's current state. The
 * network receiver is held from onCreate to onDestroy, the block receiver from onResume to
 * onPause.
 */
package com.pelvalin.septem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.PndHelper;
import com.pelvalin.septem.helpers.connectivity.NetworkStateReceiver;
import com.pelvalin.septem.periodic.PndShowNeedUpdateDialogService;
import com.pelvalin.septem.pnd.domain.PndBlockState;
import com.pelvalin.septem.pnd.view.PndBlockDialog;

public abstract class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private NetworkStateReceiver networkStateReceiver;
    /**
     * Every subclass layout needs a connectivity_panel view, because the network callbacks use
     * this field without a null check.
     */
    protected RelativeLayout mConnectivityLayout;
    /**
     * Starts true, so a screen counts as connected until the receiver reports otherwise.
     */
    protected boolean mIsConnected = true;

    /**
     * Static, so one flag is shared by every screen extending this class; it is written through
     * setPndSmevErrorDialogIsShowing.
     */
    private static boolean pndSmevErrorDialogIsShowing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById call below can find the panel.
        setContentView(getLayoutResourceId());

        mConnectivityLayout = (RelativeLayout) findViewById(R.id.connectivity_panel);

        networkStateReceiver = new NetworkStateReceiver();
        // The listener is attached before registration, so any broadcast delivered right after
        // registering already has somewhere to go.
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Shows the PND block dialog that PndShowNeedUpdateDialogService asks for while this screen is
     * in front.
     */
    private final BroadcastReceiver pndBlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A fresh dialog is built on each broadcast, so it reflects the helper's state at that
            // moment.
            getPndBaseBlockDialog(PndHelper.getInstance()).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(PndShowNeedUpdateDialogService.ACTION_SHOW_BLOCK_PND_OPERATIONS_DIALOG);
        // From API 33 the not-exported flag stops broadcasts from other apps reaching this
        // receiver, and older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(pndBlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(pndBlockReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // Balanced with the registration in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(pndBlockReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();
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

    public static void setPndSmevErrorDialogIsShowing(boolean isShowing) {
        pndSmevErrorDialogIsShowing = isShowing;
    }

    /**
     * The PND block dialog for the helper's state: a check still running, or operations blocked.
     */
    public PndBaseBlockDialog getPndBaseBlockDialog(PndHelper pndHelper) {
        // A running check takes precedence over a block. If both flags are true the state is
        // PND_CHECK_IN_PROGRESS, and if neither is true it is NOT_BLOCKED.
        PndBlockState state = pndHelper.isPndCheckInProgress() ? PndBlockState.PND_CHECK_IN_PROGRESS
                : pndHelper.isPndBlocksOperations() ? PndBlockState.PND_OPERATIONS_BLOCKED
                : PndBlockState.NOT_BLOCKED;
        return new PndBaseBlockDialog(PndBlockDialog.Companion.newInstance(state));
    }

    /**
     * A non-static inner class, so show can reach the enclosing activity's support fragment
     * manager.
     */
    public class PndBaseBlockDialog {
        private final PndBlockDialog dialog;

        PndBaseBlockDialog(PndBlockDialog dialog) {
            this.dialog = dialog;
        }

        public void show() {
            dialog.show(getSupportFragmentManager(), "PndBlockDialog");
        }
    }

    /**
     * get content view xml resource id
     *
     * @return xml resource id
     */
    protected abstract int getLayoutResourceId();
}
