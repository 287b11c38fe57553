/*
 * Binds asset rows from a cursor to list items showing a shortened name, the total value, the
 * financial result with an up or down icon, the yield percent and an image loaded through Picasso.
 * Each bound row view gets an AssetTag holding the asset id, idea id, offer price and bid price,
 * so code that has only the row view can read them without the cursor. Every column is read at the
 * cursor's current position; the cursor is not moved here.
 */
package com.pelvalin.septem.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormatSymbols;

public class AssetsAdapter extends CursorAdapter {

    /**
     * Ruble sign on API 21 and later, an abbreviation on older releases.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";

    public AssetsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // здесь уточняем шаблон строки, создавая его на основе файла listitem_asset.xml
        View rowView = inflater.inflate(R.layout.listitem_asset, parent, false);

        return rowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView tvName = (TextView) view.findViewById(R.id.listitem_asset_name);

        String assetName = cursor.getString(cursor.getColumnIndex("name"));
        // Names over 13 characters go through getCutString with a limit of 13; shorter names are
        // shown as they are.
        if (assetName.length() > 13)
            assetName = Strings.getCutString(assetName, 13);

        tvName.setText(assetName);

        TextView tvTotal = (TextView) view.findViewById(R.id.listitem_account_total_value);

        double total_value = cursor.getDouble(cursor.getColumnIndex("total_value"));
        double finresult_bid = cursor.getDouble(cursor.getColumnIndex("fin_result_bid"));

        // Rounded to whole rubles before grouping, so 1234.6 is shown as the grouped form of 1235.
        tvTotal.setText(NumberHelper.longWithGroups(Math.round(total_value)) + rur);

        ImageView ivIndicator = (ImageView) view.findViewById(R.id.listitem_asset_indicator);

        // A zero result shows the up icon but, below, no plus sign.
        if (finresult_bid >= 0) {
            ivIndicator.setImageResource(R.drawable.up_icon);
        }
        else {
            ivIndicator.setImageResource(R.drawable.down_icon);
        }

        TextView tvIncome = (TextView) view.findViewById(R.id.listitem_asset_income);
        if (finresult_bid > 0)
            tvIncome.setText("+" + NumberHelper.longWithGroups(Math.round(finresult_bid)) + rur);
        else
            tvIncome.setText(NumberHelper.longWithGroups(Math.round(finresult_bid)) + rur);


        TextView tvIncomePersent = (TextView) view.findViewById(R.id.listitem_asset_income_percent);
        // The yield is a fraction: 0.25 becomes 25 and shows "+25%", 0.125 becomes 12.5 and goes
        // to the two-digit formatter, a fraction above 2 passes 200 and shows the infinity symbol,
        // and zero or less shows a dash.
        double percent = cursor.getDouble(cursor.getColumnIndex("current_yield_bid")) * 100.0;

        if (percent > 0) {
            if (percent > 200) {
                tvIncomePersent.setText(DecimalFormatSymbols.getInstance().getInfinity());
            } else if (percent == (long) percent) {
                tvIncomePersent.setText("+" + NumberHelper.longWithGroups((long) percent) + "%");
            } else {
                tvIncomePersent.setText("+" + NumberHelper.doubleTo2DigitsWithZeroMinFraction(percent) + "%");
            }
        } else
            tvIncomePersent.setText("-");


        ImageView image = (ImageView) view.findViewById(R.id.listitem_asset_image);

        String url = cursor.getString(cursor.getColumnIndex("image_url"));

        // UrlHelper turns the stored path into a full server URL; Picasso loads it asynchronously
        // into the row's image view.
        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(url)).into(image);

        AssetTag assetTag = new AssetTag(
                cursor.getInt(cursor.getColumnIndex("asset_id")),
                cursor.getInt(cursor.getColumnIndex("idea_info_id")),
                cursor.getDouble(cursor.getColumnIndex("offer_price")),
                cursor.getDouble(cursor.getColumnIndex("bid_price")));

        // Replaces any tag left by an earlier binding of a recycled view.
        view.setTag(assetTag);
    }

    /**
     * Per-row values attached to the row view; as an inner class, each instance also refers to its
     * adapter.
     */
    public class AssetTag {
        public int assetId;
        public int ideaId;
        public double offerPrice, bidPrice;

        public AssetTag(int assetId, int ideaId, double offerPrice, double bidPrice) {
            this.assetId = assetId;
            this.ideaId = ideaId;
            this.offerPrice = offerPrice;
            this.bidPrice = bidPrice;
        }
    }
}
