/*
 * Shows the PND block dialog while PND operations are blocked. Each start broadcasts
 * ACTION_SHOW_BLOCK_PND_OPERATIONS_DIALOG when PndHelper reports a block value of 1 and the app is
 * active, and then stops at once. onDestroy schedules the next start through AlarmManagerHelper
 * while the block holds, the app is active, no check is in progress and no PND was sent to SMEV;
 * otherwise it cancels the alarm. isServiceRunning is a static helper that tells callers whether a
 * given service is running.
 */
package com.pelvalin.septem.periodic;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelvalin.septem.App;
import com.pelvalin.septem.AppStateWatcher;
import com.pelvalin.septem.L;
import com.pelvalin.septem.helpers.PndHelper;

public class PndShowNeedUpdateDialogService extends Service {
    private static final String TAG = "PndShowNeedUpdateDialogService";
    public static final long INTERVAL_ONE_MINUTE = 60_000;
    /**
     * 60_000 / 2 gives 30_000, the delay onDestroy passes when it schedules the next run.
     */
    public static final long INTERVAL_FIVE_MINUTES = INTERVAL_ONE_MINUTE /2;

    public static final String ACTION_SHOW_BLOCK_PND_OPERATIONS_DIALOG = "com.sparun.septem.BLOCK_PND_OPERATIONS_DIALOG";

    public PndShowNeedUpdateDialogService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        L.d(TAG, "onStartCommand");
        int blockPndTimer = PndHelper.getInstance().getBlockPnd();
        // blockingFirst waits for the first value of the activity stream, so the dialog is
        // broadcast only when the app currently reports itself active.
        if (blockPndTimer == 1 && App.instance(AppStateWatcher.class).isActive().blockingFirst()){
            sendBroadcast(new Intent(ACTION_SHOW_BLOCK_PND_OPERATIONS_DIALOG));
        } else {
            AlarmManagerHelper.cancelPndAlertActivityService(this);
        }
        // The service stops right after one pass; rescheduling is left to onDestroy.
        stopSelf();
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        L.d(TAG, "onDestroy");
        if (PndHelper.getInstance().getBlockPnd() == 1 && !PndHelper.getInstance().isPndCheckInProgress()
                && App.instance(AppStateWatcher.class).isActive().blockingFirst()
                && !PndHelper.getInstance().wasPndSentToSmev()) {
            AlarmManagerHelper.schedulePndAlertActivityService(this, INTERVAL_FIVE_MINUTES);
        } else {
            AlarmManagerHelper.cancelPndAlertActivityService(this);
        }
    }

    /**
     * Проверяет, запущен ли сервис
     * @return true, если сервис запущен
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against each running service; a null
        // ActivityManager or no match returns false.
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service
                    : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
