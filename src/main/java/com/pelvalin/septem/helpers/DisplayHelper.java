package com.pelvalin.septem.helpers;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Size of the screen in pixels.
 */
public class DisplayHelper {

    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getDisplayWidth(Context context) {
        return getDisplaySize(context).x;
    }
}
