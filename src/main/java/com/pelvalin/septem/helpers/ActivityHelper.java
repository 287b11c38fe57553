package com.pelvalin.septem.helpers;

import android.app.Activity;
import android.content.Intent;

import com.pelvalin.septem.activity.AssetsActivity;
import com.pelvalin.septem.activity.BlockingActivity;
import com.pelvalin.septem.activity.LoginActivity;

/**
 * Moves between the older screens: the blocking screen (server error codes 55-57), and on from
 * it to login or the assets screen.
 */
public class ActivityHelper {

    public static void showBlockingWithMessageAndSupport(Activity activity, String message) {
        activity.startActivity(new Intent(activity, BlockingActivity.class)
                .putExtra("message", message)
                .putExtra("support", true));
    }

    /**
     * timeout is in seconds.
     */
    public static void showBlockingWithMessageAndTimer(Activity activity, String message, long timeout) {
        activity.startActivity(new Intent(activity, BlockingActivity.class)
                .putExtra("message", message)
                .putExtra("timeout", timeout));
    }

    public static void goToLoginScreen(Activity activity) {
        startClearingTask(activity, LoginActivity.class);
    }

    public static void goToAssetsScreen(Activity activity) {
        startClearingTask(activity, AssetsActivity.class);
    }

    private static void startClearingTask(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
