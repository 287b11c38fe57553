/*
 * On every broadcast it receives, it reads the active network from ConnectivityManager. It then
 * calls networkAvailable or networkUnavailable on each listener, in the order they were added.
 */
package com.pelvalin.septem.helpers.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners on each connectivity broadcast whether a network is connected.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    /**
     * Adding a listener twice makes it be called twice; removeListener drops only its first
     * occurrence.
     */
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected, as does one that exists but is not yet
        // connected.
        boolean connected = info != null && info.isConnected();
        // Callbacks must not add or remove listeners, since changing the list during this loop
        // makes ArrayList iteration throw ConcurrentModificationException.
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }
}
