/*
 * Collects stateless static helpers for unit conversion, a connectivity check and Russian plural
 * wording. The private constructor blocks instantiation.
 */
package com.pelvalin.septem.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Utils {

    private Utils() {}

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to the nearest value: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.0.
        return  dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp){
        // scaledDensity also includes the user's font size setting, so text sizes follow it.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static boolean hasConnection(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Tries Wi-Fi, then mobile, then the active network, and returns true as soon as one of
        // them is connected.
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            result = true;
        } else {
            netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.isConnected()) {
                result = true;
            } else {
                netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static String getCorrectDeclension(int number, String condition1, String condition2, String condition3) {
        String Declension;
        // Numbers ending in 11 to 14 take the third form before the last-digit rules apply: 112
        // gives condition3, 21 gives condition1, 23 gives condition2 and 25 gives condition3. The
        // result is the number, a space and the chosen form.
        int curCount = number % 100;
        if (curCount >= 11 && curCount <= 14) {
            Declension = number + " " + condition3;
        } else {
            switch (number % 10) {
                case 1:
                    Declension = number + " " + condition1;
                    break;
                case 2:
                case 3:
                case 4:
                    Declension = number + " " + condition2;
                    break;
                default:
                    Declension = number + " " + condition3;
                    break;
            }
        }
        return Declension;
    }
}
