/*
 * Measures and draws one line of text with a single anti-aliased Paint fixed at 16 sp. setText and
 * setTextColor change what is drawn and ask the host to redraw; alpha and colour filter go to the
 * same Paint.
 */
package com.pelvalin.septem.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Draws a short text, such as a unit suffix shown at the end of an input field.
 */
public class TextDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public TextDrawable(Context context) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setText(String text) {
        mText = text;
        invalidateSelf();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // The width is the measured text, so it changes with each setText; empty text gives 0.
        return (int) mPaint.measureText(mText);
    }

    @Override
    public int getIntrinsicHeight() {
        // The height is the font's line spacing at this size, so it does not depend on the text.
        return (int) mPaint.getFontSpacing();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The baseline sits one descent above the bottom bound, so descenders end at the bottom
        // edge instead of below it.
        canvas.drawText(mText, bounds.left, bounds.bottom - mPaint.descent(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyphs are painted, and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
