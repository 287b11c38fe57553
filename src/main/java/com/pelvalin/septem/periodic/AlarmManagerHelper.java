/*
 * Schedules and cancels one-shot wake-up alarms that start four background services:
 * SmevCheckResultService, KillAppService, PndCheckSmevResultService and
 * PndShowNeedUpdateDialogService. Each schedule method sets an RTC_WAKEUP alarm at the current
 * wall-clock time plus the given milliseconds. Its paired cancel method rebuilds a PendingIntent
 * for the same service with the same request code 0, which the alarm manager matches against the
 * scheduled one. Scheduling the same service again replaces its earlier alarm rather than adding a
 * second one.
 */
package com.pelvalin.septem.periodic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelvalin.septem.L;

public class AlarmManagerHelper {

    /**
     * ms is a relative delay turned into an absolute wall-clock time here. Changing the device
     * clock afterwards therefore shifts when the alarm fires.
     */
    public static void scheduleAlarm(final Context context, final long ms) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms,
                PendingIntent.getService(context, 0, new Intent(context, SmevCheckResultService.class), 0));
    }

    /**
     * Matches the alarm from scheduleAlarm because the intent names the same component and the
     * PendingIntent uses the same request code.
     */
    public static void cancelAlarm(final Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SmevCheckResultService.class);
        PendingIntent sender = PendingIntent.getService(context, 0, intent, 0);
        alarmManager.cancel(sender);
    }

    public static void scheduleKillingAppAfterNMillis(final Context context, final long ms) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, KillAppService.class);
        // KillAppService acts only when this extra is present; it checks the key, not the value.
        intent.putExtra("kill_app_after_minutes", "kill_app_after_minutes");
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this intent, so the new one
        // carries the extra.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, pendingIntent);
        L.d("!!!!!!!!!!!          AlarmManagerHelper", "scheduleKillingAppAfterNMillis");
    }

    public static void cancelKillingAppAfterNMillis(final Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, KillAppService.class);
        // Extras are ignored when intents are matched, so this intent without the extra still
        // finds and cancels the scheduled kill alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmMgr.cancel(pendingIntent);
        L.d("!!!!!!!!!!!          AlarmManagerHelper", "cancelKillingAppAfterNMillis");
    }

    public static void schedulePnDCheckSmevResultAlarm(final Context context, final long ms) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this service, so scheduling
        // again just moves the one alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, PndCheckSmevResultService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, pendingIntent);
        L.d("AlarmManagerHelper", "schedulePnDCheckSmevResultAlarm");
    }

    public static void cancelPnDCheckSmevResultAlarm(final Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, PndCheckSmevResultService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(pendingIntent);
        L.d("AlarmManagerHelper", "cancelPnDCheckSmevResultAlarm");
    }

    public static void schedulePndAlertActivityService(final Context context, final long ms) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, PndShowNeedUpdateDialogService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ms, pendingIntent);
        L.d("AlarmManagerHelper", "schedulePndAlertActivityService");
    }

    public static void cancelPndAlertActivityService(final Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, PndShowNeedUpdateDialogService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(pendingIntent);
        L.d("AlarmManagerHelper", "cancelPndAlertActivityService");
    }
}
