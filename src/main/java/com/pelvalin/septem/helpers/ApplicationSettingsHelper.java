package com.pelvalin.septem.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remembers the day the support settings were last fetched, so a login fetches them at most once a day.
 */
public class ApplicationSettingsHelper {

    private static final String APPS_PREFS_NAME = "SEPTEM";
    private static final String APP_SETTINGS_UPDATE_DATE = "app_settings_update_date";

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static void saveUpdateAppSettingsDate(String date, Context context) {
        context.getSharedPreferences(APPS_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(APP_SETTINGS_UPDATE_DATE, date).apply();
    }

    public static boolean isAppSettingsAlreadyUpdated(Context context) {
        return getCurrentDate().equals(context.getSharedPreferences(APPS_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(APP_SETTINGS_UPDATE_DATE, ""));
    }
}
