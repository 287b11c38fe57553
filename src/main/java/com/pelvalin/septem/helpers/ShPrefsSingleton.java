/*
 * Holds the app-wide SharedPreferences named SEPTEM in private mode; init must run first, as
 * getSharedPrefsInstance returns null until then.
 */
package com.pelvalin.septem.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class ShPrefsSingleton {

    private static String APPS_PREFS_NAME = "SEPTEM";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(APPS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPrefsInstance() {
        return sPreferences;
    }
}
