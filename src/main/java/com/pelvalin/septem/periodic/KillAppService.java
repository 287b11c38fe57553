/*
 * Runs when the alarm set by scheduleKillingAppAfterNMillis fires. If the intent carries the
 * kill_app_after_minutes extra, the service stores a flag and logs the user out. It stops itself
 * in either case. The flag is written before logout, and logout touches stored data only in the
 * real user mode.
 */
package com.pelvalin.septem.periodic;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelvalin.septem.helpers.CacheUpdateHelper;
import com.pelvalin.septem.helpers.UrlHelper;

public class KillAppService extends Service {
    private static final String APP_WAS_KILLED = "app_was_killed";
    private int pid = 1;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("KillAppService", "Service Started");

        // A start without the extra, from any other caller, does nothing but stop.
        if (intent.hasExtra("kill_app_after_minutes")) {
            saveAppWasKilled();
            logoutUser();
            stopSelf();
        } else {
            stopSelf();
        }

        // Not sticky, so the system does not restart this service after killing its process.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("KillAppService", "Service Destroyed");
    }

    public void logoutUser() {
        // Removes the stored key, resets origin to 1 and client id to -1, then empties the cached
        // preferences and table data.
        if ("real".equals(UrlHelper.getUserMode(getApplicationContext()))) {
            UrlHelper.removeKey(this);
            UrlHelper.saveOrigin(1, this);
            UrlHelper.saveClientId(-1, this);
            CacheUpdateHelper.forceClearCachePreferences(this);
            CacheUpdateHelper.clearDataInTables();
        }
    }
    public void saveAppWasKilled() {
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stores 1 under app_was_killed; apply writes to disk asynchronously.
        mPreferences.edit().putInt(APP_WAS_KILLED, 1).apply();
    }
}
