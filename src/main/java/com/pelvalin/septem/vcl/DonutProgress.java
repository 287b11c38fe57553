/*
 * Draws a grey full ring and, on top of it, a blue arc covering progress/max of the circle,
 * starting at startingDegree. Each setter stores its value and calls invalidate. onDraw then works
 * out the stroke, bounds and sweep again from the current size and values.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc of progress/max of the full circle, drawn clockwise from startingDegree
 * (0 is three o'clock, -90 the top).
 */
public class DonutProgress extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    private int mStartingDegree = 0;
    private long mMax = 100;
    private long mProgress = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setColor(Color.rgb(0x1e, 0x6f, 0xd9));
    }

    public int getStartingDegree() {
        return mStartingDegree;
    }

    public void setStartingDegree(int startingDegree) {
        mStartingDegree = startingDegree;
        invalidate();
    }

    public long getMax() {
        return mMax;
    }

    public void setMax(long max) {
        mMax = max;
        invalidate();
    }

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * The arc's sweep in degrees; 0 while max is not positive.
     */
    public float getProgressAngle() {
        // Example: max 200 and progress 50 give 50 * 360 / 200 = 90 degrees. Progress above max
        // gives more than 360, which drawArc draws as a full ring.
        return mMax > 0 ? mProgress * 360f / mMax : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one eighth of the shorter side: a 160 px wide, taller view gets a 20 px
        // stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        mRingPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        // The stroke is centred on the path, so insetting by half of it keeps the whole stroke
        // inside the view.
        mBounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawOval(mBounds, mRingPaint);
        // The arc is drawn after the ring so it covers it.
        canvas.drawArc(mBounds, mStartingDegree, getProgressAngle(), false, mArcPaint);
    }
}
