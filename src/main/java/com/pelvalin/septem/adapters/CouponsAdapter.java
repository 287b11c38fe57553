/*
 * Shows an asset's coupons as a vertical timeline, one row per coupon in array order. Each row's
 * marker and connecting lines come from the coupon's time_position: a done icon, a couponNkd icon,
 * a numbered green circle or a numbered dark gray circle, with blue or gray lines above and below.
 * Rows reuse views through a ViewHolder kept in the view's tag. Each show helper sets the
 * visibility of every view in its group, so a recycled row showing a known time_position does not
 * keep an earlier row's marker or line. The first row has no line above it.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.model.responses.GetAssetInfoResponse;

public class CouponsAdapter extends ArrayAdapter {
    /**
     * Ruble sign on API 21 and later, an abbreviation on older releases.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    private Activity mContext = null;
    /**
     * Kept for lookup by position in getView; the same array is also handed to ArrayAdapter.
     */
    private GetAssetInfoResponse.Coupon[] mCoupons = null;

    public CouponsAdapter(Activity context, GetAssetInfoResponse.Coupon[] objects) {
        // Resource id 0 is passed because getView inflates listitem_coupon itself and never asks
        // the superclass for a view.
        super(context, 0, objects);
        mContext = context;
        mCoupons = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and kept in the holder; recycled rows skip the
        // lookups.
        if (convertView == null) {
            convertView = mContext.getLayoutInflater().inflate(R.layout.listitem_coupon, null, true);

            ViewHolder holder = new ViewHolder();
            holder.couponDone = (ImageView) convertView.findViewById(R.id.listitem_coupon_done);
            holder.couponNkd = (ImageView) convertView.findViewById(R.id.listitem_coupon_nkd);
            holder.greenCircle = (TextView) convertView.findViewById(R.id.listitem_coupon_greencircle);
            holder.darkGrayCircle = (TextView) convertView.findViewById(R.id.listitem_coupon_darkgraycircle);
            holder.blueLine = convertView.findViewById(R.id.listitem_coupon_blueline);
            holder.grayLine = convertView.findViewById(R.id.listitem_coupon_grayline);
            holder.couponName = (TextView) convertView.findViewById(R.id.listitem_coupon_name);
            holder.couponDate = (TextView) convertView.findViewById(R.id.listitem_coupon_date);
            holder.couponAmount = (TextView) convertView.findViewById(R.id.listitem_coupon_amount);
            holder.couponPercent = (TextView) convertView.findViewById(R.id.listitem_coupon_percent);
            holder.blueLineTop = convertView.findViewById(R.id.listitem_coupon_blueline_top);
            holder.grayLineTop =  convertView.findViewById(R.id.listitem_coupon_grayline_top);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        GetAssetInfoResponse.Coupon coupon = mCoupons[position];

        // Value 0 gives the done icon with blue lines above and below; 1 the couponNkd icon, blue
        // above and gray below; 2 and 3 numbered circles with gray lines; any other value changes
        // no marker or line.
        switch (coupon.time_position) {
            case 0:
                showCouponDone(holder);
                showBlueLineTop(holder);
                showBlueLine(holder);
                break;
            case 1:
                showCouponNkd(holder);
                showBlueLineTop(holder);
                showGrayLine(holder);
                break;
            case 2:
                showGreenCircle(holder);
                showGrayLineTop(holder);
                showGrayLine(holder);
                // Numbers are 1-based, so the row at position 4 shows 5.
                holder.greenCircle.setText(String.valueOf(position + 1));
                break;
            case 3:
                showDarkGrayCircle(holder);
                showGrayLineTop(holder);
                showGrayLine(holder);
                holder.darkGrayCircle.setText(String.valueOf(position + 1));
                break;
        }

        // Must follow the switch, which shows a top line for each known value; position 0 then
        // hides both, whatever its time_position.
        if(position == 0) hideLinesTop(holder);

        holder.couponName.setText(coupon.title);
        holder.couponAmount.setText(NumberHelper.doubleTo2Digits(coupon.amount) + rur);
        // Converts the stored date from yyyy-MM-dd to day, full month name and year.
        holder.couponDate.setText(DateTimeHelper.StringToDate(coupon.date, "yyyy-MM-dd", "dd MMMM yyyy"));
        // Shown exactly as the response gives it, with no formatting here.
        holder.couponPercent.setText(coupon.percent_text);
        return convertView;
    }

    /**
     * Each line helper shows one view of its pair and makes the other INVISIBLE, which keeps its
     * layout space so rows stay aligned.
     */
    private void showBlueLineTop(ViewHolder holder) {
        holder.blueLineTop.setVisibility(View.VISIBLE);
        holder.grayLineTop.setVisibility(View.INVISIBLE);
    }

    private void showGrayLineTop(ViewHolder holder) {
        holder.grayLineTop.setVisibility(View.VISIBLE);
        holder.blueLineTop.setVisibility(View.INVISIBLE);
    }

    /**
     * Used only for the first row, which has nothing above it.
     */
    private void hideLinesTop(ViewHolder holder){
        holder.grayLineTop.setVisibility(View.INVISIBLE);
        holder.blueLineTop.setVisibility(View.INVISIBLE);
    }
    /**
     * The four marker helpers each show one marker and hide the other three.
     */
    private void showCouponDone(ViewHolder holder) {
        holder.couponDone.setVisibility(View.VISIBLE);
        holder.couponNkd.setVisibility(View.INVISIBLE);
        holder.greenCircle.setVisibility(View.INVISIBLE);
        holder.darkGrayCircle.setVisibility(View.INVISIBLE);
    }

    private void showCouponNkd(ViewHolder holder) {
        holder.couponDone.setVisibility(View.INVISIBLE);
        holder.couponNkd.setVisibility(View.VISIBLE);
        holder.greenCircle.setVisibility(View.INVISIBLE);
        holder.darkGrayCircle.setVisibility(View.INVISIBLE);
    }

    private void showGreenCircle(ViewHolder holder) {
        holder.couponDone.setVisibility(View.INVISIBLE);
        holder.couponNkd.setVisibility(View.INVISIBLE);
        holder.greenCircle.setVisibility(View.VISIBLE);
        holder.darkGrayCircle.setVisibility(View.INVISIBLE);
    }

    private void showDarkGrayCircle(ViewHolder holder) {
        holder.couponDone.setVisibility(View.INVISIBLE);
        holder.couponNkd.setVisibility(View.INVISIBLE);
        holder.greenCircle.setVisibility(View.INVISIBLE);
        holder.darkGrayCircle.setVisibility(View.VISIBLE);
    }

    private void showBlueLine(ViewHolder holder) {
        holder.blueLine.setVisibility(View.VISIBLE);
        holder.grayLine.setVisibility(View.INVISIBLE);
    }

    private void showGrayLine(ViewHolder holder) {
        holder.blueLine.setVisibility(View.INVISIBLE);
        holder.grayLine.setVisibility(View.VISIBLE);
    }

    /**
     * Views of one inflated row, stored as its tag; the lines are plain Views, while the circles
     * are TextViews so they can hold the row number.
     */
    static class ViewHolder {
        public ImageView couponDone;
        public ImageView couponNkd;
        public TextView greenCircle;
        public TextView darkGrayCircle;
        public View blueLine;
        public View grayLine;
        public TextView couponName;
        public TextView couponDate;
        public TextView couponAmount;
        public TextView couponPercent;
        public View blueLineTop;
        public View grayLineTop;
    }
}
