/*
 * Draws a horizontal bar of coupon segments with rounded, transparent corners. setCoupons stores
 * the array, sums the amounts of the coupons flagged income_diagram_part and invalidates the view.
 * draw then renders into an offscreen bitmap, giving each flagged coupon a slice of the width
 * proportional to its amount, coloured by its time_position, and labelling two specific titles. A
 * cached corner mask, rebuilt only when the canvas size changes, is punched out of that bitmap
 * with a CLEAR blend before the bitmap is copied to the real canvas.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.pelvalin.septem.R;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;

public class CouponView extends View {
    private static final float CORNER_RADIUS = 2.0f;
    private static final float DIVIDER_WIDTH = 1.0f;

    private Paint paint;
    private Bitmap maskBitmap;
    private Paint maskPaint;
    // The corner radius for the rounded corners in px.
    private float cornerRadius;
    /**
     * Gap in px left after each segment, converted once in init from 1dp.
     */
    private float dividerWidth = 0;
    /**
     * Label text size in px, read from the coupon_view_textsize dimension resource.
     */
    private int fontSize = 0;

    private GetAssetInfoResponse.Coupon[] coupons;
    /**
     * Sum of the amounts of flagged coupons only; it is the denominator for segment widths, and a
     * zero total switches draw to equal widths.
     */
    private double totalAmount = 0.0;

    public void setCoupons(GetAssetInfoResponse.Coupon[] coupons) {
        this.coupons = coupons;
        // With a null array the previous total is kept, but draw then skips all segments because
        // coupons is null.
        if (coupons != null) {
            totalAmount = 0.0;
            for (GetAssetInfoResponse.Coupon coupon : coupons) {
                if (coupon.income_diagram_part) {
                    totalAmount += coupon.amount;
                }
            }
        }
        invalidate();
    }

    public CouponView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Set up the paint with the desired corner radius.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension scales dp by the display density, so 2dp at density 3.0 gives 6px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, metrics);
        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_WIDTH, metrics);
        fontSize = getResources().getDimensionPixelSize(R.dimen.coupon_view_textsize);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLEAR erases destination pixels wherever the bitmap drawn with this paint has coverage,
        // which is how the corners are cut out of the content.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Cleared so that the framework calls draw for this view.
        setWillNotDraw(false);
        if (coupons != null) {
            for (GetAssetInfoResponse.Coupon coupon: coupons) {
                if(coupon.income_diagram_part) {
                    totalAmount += coupon.amount;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw view into separate canvas
        Bitmap contents = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas contentCanvas = new Canvas(contents);
        super.draw(contentCanvas);

        // Build the mask if necessary
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        if(coupons != null) {
            float currentPos = 0;
            // p is reused across coupons, so a time_position outside 0 to 3 keeps the previous
            // coupon's colour, or the default black for the first.
            Paint p = new Paint();
            Paint pText = new Paint();
            pText.setColor(Color.parseColor("#b2000000"));
            pText.setTextSize(fontSize);
            pText.setTextAlign(Paint.Align.CENTER);
            for(GetAssetInfoResponse.Coupon coupon: coupons) {
                if (coupon.income_diagram_part) {
                    float itemWidth;
                    // With a zero total, each flagged coupon gets the canvas width divided in
                    // integer arithmetic by the count of all coupons, flagged or not; 300px and 4
                    // coupons give 75px each.
                    if(totalAmount == 0) {
                        itemWidth = contentCanvas.getWidth() / coupons.length;
                    } else {
                        // Otherwise the width is proportional to the amount: amounts 100 and 300
                        // on a 400px canvas give 100px and 300px.
                        itemWidth = (float) ((coupon.amount / totalAmount) * contentCanvas.getWidth());
                    }
                    switch(coupon.time_position) {
                        case 3:
                            p.setColor(Color.parseColor("#1f4678b8"));
                            break;
                        case 0:
                        case 1:
                            p.setColor(Color.parseColor("#4679b8"));
                            break;
                        case 2:
                            p.setColor(Color.parseColor("#46b8a5"));
                            break;
                    }
                    contentCanvas.drawRect(currentPos,0, currentPos + itemWidth, contentCanvas.getHeight(), p);
                    // Only these two titles get a label, centred in the segment; the width
                    // measured is always that of the first title.
                    if("Погашение".equals(coupon.title) || "Оферта".equals(coupon.title)) {
                        float textLen = pText.measureText("Погашение");
                        float textPos = currentPos + itemWidth / 2;
                        // If the centre plus the label width passes the view width, the centre
                        // moves left by the overflow: width 300, a segment starting at 200 with
                        // width 80 and a label 90 wide give a diff of -30, so textPos becomes 210.
                        float widthDiff = getWidth() - (currentPos + itemWidth / 2 + textLen);
                        if(widthDiff < 0){
                            textPos = currentPos + itemWidth / 2 + widthDiff;
                        }
                        // The baseline sits half a font size below the vertical middle, so the
                        // text appears roughly centred.
                        contentCanvas.drawText(coupon.title, textPos, contentCanvas.getHeight() / 2 + fontSize / 2, pText);
                    }
                    // The next segment starts after the divider gap, so segments plus gaps can run
                    // past the width; anything beyond the bitmap edge is not drawn.
                    currentPos += dividerWidth + itemWidth;
                }
            }
        }


        // Draw the mask
        contentCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // Paint the new bitmap with the mask into the original canvas
        canvas.drawBitmap(contents, 0, 0, paint);
    }

    /**
     * Draws the mask for clipping the corners of the view.
     */
    private Bitmap createMask(int width, int height) {
        // ALPHA_8 keeps only coverage, which is all the CLEAR blend in draw reads.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        // Fill
        canvas.drawRect(0, 0, width, height, paint);

        // Clear the rounded rect
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rect = new RectF(0, 0, width, height);
        // Clearing the rounded rect leaves coverage only in the four corner regions outside it,
        // and those are the pixels draw erases from the content.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return mask;
    }
}
