/*
 * Expandable list that ignores the size offered by its parent and measures itself within at most
 * the width from DisplayHelper for its Activity and at most 1960px of height. Every constructor
 * stores the Activity and reads that width once.
 */
package com.pelvalin.septem.vcl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.pelvalin.septem.helpers.DisplayHelper;

public class CustomExpListView extends ExpandableListView {
    private Activity mActivity;
    private int mWidth;

    public CustomExpListView(Activity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mActivity = context;
        getDisplaySize();
    }

    public CustomExpListView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        getDisplaySize();
    }

    public CustomExpListView(Context context, AttributeSet attrs) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this((Activity) context, attrs);
    }

    public CustomExpListView(Activity context) {
        super(context);
        mActivity = context;
        getDisplaySize();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1960, MeasureSpec.AT_MOST));
    }

    private void getDisplaySize() {
        mWidth = DisplayHelper.getDisplaySize(mActivity).x;
    }
}
