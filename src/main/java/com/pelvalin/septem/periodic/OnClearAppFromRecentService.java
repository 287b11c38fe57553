/*
 * Stays started so that when the user removes the app's task from the recents screen,
 * onTaskRemoved can log out a real-mode user and clear cached data.
 */
package com.pelvalin.septem.periodic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.UrlHelper;

public class OnClearAppFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("OnClearAppFromRecent", "Service Started");
        // Does nothing on start; the running service exists only to receive onTaskRemoved.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("OnClearAppFromRecent", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("OnClearAppFromRecent", "END");

        // Credentials are reset only in real mode. The cache preferences and table data below are
        // cleared in every mode, unlike in KillAppService.
        if ("real".equals(UrlHelper.getUserMode(getApplicationContext()))) {
            UrlHelper.removeKey(this);

            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
        }

        CacheUpdateHelper.forceClearCachePreferences(this);
        CacheUpdateHelper.clearDataInTables();
        stopSelf();
    }
}
