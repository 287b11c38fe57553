/*
 * Draws a horizontal bar of coupon payments: each coupon marked as a diagram part gets one
 * coloured segment, as wide as its share of their summed amount, with 1 dp gaps between segments,
 * centred labels for two titles and rounded corners. setCoupons stores the list and its total and
 * requests a redraw. draw then paints into an off-screen bitmap, lays the segments and labels over
 * the view's own drawing, clears the corners with a mask cached from createMask, and copies the
 * result to the real canvas. The mask is rebuilt only when the canvas size changes.
 */
package com.pelvalin.septem.assets.view.coupons;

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
import com.pelvalin.septem.assets.data.AssetInfoResponse;

import java.util.List;

public class CouponView extends View {

    /**
     * Corner radius and divider width are in dp; init turns them into pixels in cornerRadius and
     * dividerWidth.
     */
    private static final float CORNER_RADIUS = 2;
    private static final float DIVIDER_WIDTH = 1;
    private static final int OFFER_TYPE = 3; //вид платежа - оферта
    private double totalAmount = 0;//сумма всех интересующих платежей
    private List<AssetInfoResponse.Coupon> coupons;
    private Paint paint;
    private float cornerRadius;
    private float dividerWidth = 0;
    /**
     * Label text size in pixels, read from a dimension resource in init; draw also uses half of it
     * to drop the baseline below the middle of the bar.
     */
    private int fontSize = 0;
    /**
     * Cached corner mask matching the last canvas size; null until the first draw.
     */
    private Bitmap maskBitmap;
    private Paint maskPaint;



    public CouponView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, null, defStyleAttr);
    }


    /**
     * The total counts only diagram-part coupons, so each segment's share in draw is its amount
     * over that total. For null input the old total stays, but draw skips the bar because coupons
     * is null.
     */
    public void setCoupons(List<AssetInfoResponse.Coupon> coupons) {
        this.coupons = coupons;
        if (coupons != null)
        {
            totalAmount = 0;
            for (AssetInfoResponse.Coupon coupon :coupons )
            {
                if (coupon.getIncomeDiagramPart())
                    totalAmount+=coupon.getAmount();
            }
        }
        invalidate();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts dp to px: at a density factor of 2, the 2 dp radius gives 4 px and the 1 dp
        // divider gives 2 px.
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS, dm);
        this.dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_WIDTH, dm);
        fontSize = getResources().getDimensionPixelSize(R.dimen.coupon_view_textsize);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLEAR makes drawing the mask erase pixels of the off-screen bitmap rather than paint
        // over them.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing the will-not-draw flag keeps the framework calling draw for this view.
        this.setWillNotDraw(false);
        if (coupons != null) {
            for (AssetInfoResponse.Coupon coupon : coupons) {
                if (coupon.getIncomeDiagramPart())
                    totalAmount += coupon.getAmount();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float width = 0;
        float segmentWidth;


        // A fresh full-size bitmap per frame isolates this view's pixels, so the corner clearing
        // below erases only them and not whatever lies beneath on the real canvas.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        super.draw(c);
        // The mask takes the size of the canvas drawn and is reused until that size changes.
        if (maskBitmap ==null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight())
            maskBitmap = createMask(canvas.getWidth(),canvas.getHeight());
        if (coupons != null){
            Paint paint= new Paint();
            Paint textPaint = new Paint();
            textPaint.setColor(Color.parseColor("#b2000000"));
            textPaint.setTextSize(fontSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (AssetInfoResponse.Coupon coupon : coupons){
                if (coupon.getIncomeDiagramPart()) {
                    if (totalAmount==0)
                    {
                        // With a zero total every segment gets an equal share, split over the full
                        // list size including non-diagram coupons; integer division on a 300 px
                        // canvas with 3 coupons gives 100 px.
                        segmentWidth = c.getWidth() / coupons.size();
                    }
                    else
                    {
                        // Share of the width by amount: amounts of 100 and 200 on a 300 px canvas
                        // give segments of 100 and 200 px, with the second starting at 100 px plus
                        // the divider.
                        segmentWidth = (float) ((coupon.getAmount() / (totalAmount)) * c.getWidth());
                    }
                    // Offer payments turn the blue or green cases orange. A time position outside
                    // 0 to 3 keeps the previous segment's colour, or the default black of a new
                    // Paint for the first segment.
                    switch (coupon.getTimePosition()) {
                        case 0:
                        case 1:
                            if (coupon.getPaymentType() == OFFER_TYPE)
                                paint.setColor(getResources().getColor(R.color.coupon_orange));
                            else
                                paint.setColor(getResources().getColor(R.color.coupon_blue));
                            break;
                        case 2:
                            if (coupon.getPaymentType() == OFFER_TYPE)
                                paint.setColor(getResources().getColor(R.color.coupon_orange));
                            else
                                paint.setColor(getResources().getColor(R.color.coupon_green));
                            break;
                        case 3:
                            paint.setColor(getResources().getColor(R.color.coupon_dark_blue));
                            break;
                    }
                    c.drawRect(width, 0, width + segmentWidth, c.getHeight(), paint);
                    if ("Погашение".equals(coupon.getTitle()) || "Оферта".equals(coupon.getTitle())) {
                        // Both titles are placed using the width of the first literal, so the two
                        // labels shift by the same amount near the right edge.
                        float textWidth = textPaint.measureText("Погашение");
                        // left is the room between the label's far edge and the view's right edge.
                        // With a 300 px view, a segment centred at 280 and a 60 px label, it is
                        // -40, so the label moves left to 240.
                        float left = getWidth() - (textWidth + (segmentWidth / 2 + width));
                        if (left < 0)
                            c.drawText(coupon.getTitle(), segmentWidth / 2 + width + left, (c.getHeight() / 2) + (fontSize / 2), textPaint);
                        else
                            c.drawText(coupon.getTitle(), segmentWidth / 2 + width, (c.getHeight() / 2) + (fontSize / 2), textPaint);
                    }

                    // Each next segment starts after the divider gap, where the view's own drawing
                    // from super.draw shows through.
                    width = width + segmentWidth + dividerWidth;

                }
            }
        }
        // Applied last so the corners are cut from segments and labels alike.
        c.drawBitmap(maskBitmap,0,0,maskPaint);

        // The field paint, not the local one in the branch above, copies the finished bitmap.
        canvas.drawBitmap(bitmap,0,0,this.paint);
    }

    private Bitmap createMask(int width, int height) {
        // ALPHA_8 keeps only alpha, which is all the clearing paint needs from the mask.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill the whole mask opaque.
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        // Clear a rounded rectangle so only the corners stay opaque and get cut off.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF canvasRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(canvasRect, cornerRadius, cornerRadius, paint);
        return mask;
    }

}
