/*
 * Static wrappers that forward straight to android.util.Log, so callers pick the level by method
 * name. Only the one-argument debug method and the error method fall back to the fixed tag.
 */
package com.pelvalin.septem;

import android.util.Log;

/**
 * The app's logger: android.util.Log under the tag "Septem" unless one is given.
 */
public final class L {

    private static final String TAG = "Septem";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(Throwable error) {
        Log.e(TAG, error.getMessage(), error);
    }
}
