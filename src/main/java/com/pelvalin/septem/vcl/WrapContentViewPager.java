/*
 * ViewPager whose height follows its tallest child: each child is measured at the given width with
 * unbounded height, and the pager is then forced to the largest height seen so far.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class WrapContentViewPager extends ViewPager {
    private static final float DEFAULT_HEIGHT = 88.0f;

    /**
     * Grows but never shrinks, so the pager keeps the tallest page height even after shorter pages
     * are measured.
     */
    private int mLastHeight = 0;

    private DisplayMetrics metrics;

    public WrapContentViewPager(Context context) {
        super(context);
        metrics = context.getResources().getDisplayMetrics();
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // Each child height and the final maximum are logged at info level under the tag
            // measure.
            Log.i("measure", "child height=" + h);
            if(h > height) height = h;
        }
        Log.i("measure", "height=" + height);
        if(height > mLastHeight) mLastHeight = height;
        // EXACTLY forces the pager to that remembered height, or to the default height until a child has been measured.
        int forced = mLastHeight > 0 ? mLastHeight : (int) (DEFAULT_HEIGHT * metrics.density + 0.5f);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(forced, MeasureSpec.EXACTLY));
    }
}
