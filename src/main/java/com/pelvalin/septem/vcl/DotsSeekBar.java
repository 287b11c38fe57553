/*
 * Seek bar that paints up to ten evenly spaced dots into a bitmap and installs it as the
 * layer_dots layer of its progress drawable. Dots whose index is below the current progress use
 * the black paint, and the rest use gray. onDraw rebuilds the bitmap before delegating to
 * SeekBar's own drawing.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.SeekBar;

import com.pelvalin.septem.R;

public class DotsSeekBar extends SeekBar {
    private static final float SEEKBAR_LINE_HEIGHT = 5.0f;

    private Paint selected, unselected;
    /**
     * Dot radius in px, not dp; setDotsSize halves its argument with integer division, so 7
     * becomes 3 and getDotsSize then returns 6.
     */
    private int halfSize = 5;
    private Bitmap dotsBitmap = null;
    /**
     * Progress value the cached dots bitmap was drawn for; -1 forces the first build.
     */
    private int dotsProgress = -1;
    private RectF position;
    private float seekBarLineHeight;


    public DotsSeekBar(Context context) {
        super(context);
        init(context);
    }

    public DotsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        selected = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected.setColor(getContext().getResources().getColor(android.R.color.black));
        selected.setStyle(Paint.Style.FILL);
        unselected = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselected.setColor(getContext().getResources().getColor(android.R.color.darker_gray));
        selected.setStyle(Paint.Style.FILL);
        position = new RectF();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        seekBarLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SEEKBAR_LINE_HEIGHT, metrics);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The dots are rendered again only when the progress changes. Later size or dot-size
        // changes reuse the cached bitmap.
        if (this.dotsBitmap == null || dotsProgress != this.getProgress()) {
            dotsProgress = this.getProgress();
            // The bitmap spans the canvas width but only the 5dp line height, truncated to whole
            // px.
            dotsBitmap = Bitmap.createBitmap(canvas.getWidth(), (int) this.seekBarLineHeight, Bitmap.Config.ARGB_8888);
            Canvas dotCanvas = new Canvas(dotsBitmap);
            int x = this.getPaddingLeft();
            int y = this.getPaddingTop();
            int max = getMax();
            // A dot is selected by comparing its index with the raw progress, so with max 20 and
            // progress 5 the first five of ten dots are dark.
            int count = (max <= 10) ? getMax() : 10;
            // Spacing is computed in integer arithmetic before widening to float: width 500 with
            // 20px padding on each side gives 460/9 = 51, placing dots at x 20, 71, up to 479.
            float skip = ((dotCanvas.getWidth() - (this.getPaddingRight() + x)) / (count - 1));
            float centerY = (dotCanvas.getHeight() + y) * 0.5f;
            for (int i = 0; i < count; i++) {
                position.set((x + i * skip) - halfSize, centerY - halfSize, (x + i * skip) + halfSize, centerY + halfSize);
                dotCanvas.drawOval(position, i < this.getProgress() ? selected : unselected);
            }
            Drawable progressDrawable = this.getProgressDrawable();
            Drawable dotsDrawable = new BitmapDrawable(this.getResources(), dotsBitmap);
            // Only a LayerDrawable progress drawable receives the bitmap, in its layer_dots layer.
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                layerDrawable.setDrawableByLayerId(R.id.layer_dots, dotsDrawable);
                this.setProgressDrawable(layerDrawable);

            }
        }
        super.onDraw(canvas);
    }

    public int getDotsSize() {
        return halfSize * 2;
    }

    public void setDotsSize(int size) {
        halfSize = size / 2;
    }
}
