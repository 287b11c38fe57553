/*
 * Shows one day's operations as an expandable list. Each group is an operation row of mCursor, and
 * each child is a row of that operation's details cursor. Details are fetched lazily in
 * getGroupView through OperationsHistoryModel.getOperationDetails by "operation_id", then cached
 * in mChildCursors under the group position. getChildrenCount and getChildView read that cache, so
 * they rely on the group's header having been bound first. The group header gets an icon and title
 * chosen by the "type" column, plus a signed amount with grey decimals. The child view inflates a
 * layout that depends on type and fills it from the detail columns. setGroupCursor lets the outer
 * adapter reuse one instance for another day.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DisplayHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.pelvalin.septem.model.OperationsHistoryModel;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.joda.time.DateTime;

public class OperationsHistoryDetailsAdapter extends BaseExpandableListAdapter {

    /**
     * Currency suffix added to every shown amount, chosen by API level. getGroupView also uses its
     * position as the end of the grey span.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";

    private OperationsHistoryModel mModel = null;
    private Activity mContext = null;
    /**
     * Display width in pixels, set in the constructor and used as the minimum width of child rows.
     */
    private int mWidth = -1;

    /**
     * Operations cursor with one row per group; each view method moves it to groupPosition before
     * reading.
     */
    private Cursor mCursor = null;
    /**
     * Lazy cache from group position to detail cursor, filled by getGroupView and emptied by
     * setGroupCursor.
     */
    private HashMap<Integer, Cursor> mChildCursors = new HashMap<>();

    /**
     * No details are queried here; each group loads its own the first time its header is bound.
     */
    public OperationsHistoryDetailsAdapter(Cursor cursor, Activity context){
        super();
        mModel = new OperationsHistoryModel(context);
        mContext = context;

        Point size = DisplayHelper.getDisplaySize(mContext);
        mWidth = size.x;

        mCursor = cursor;
    }

    /**
     * Closes and drops every cached detail cursor so the positions of the new cursor load fresh
     * details. The previous operations cursor is not closed here. The outer adapter closes it when
     * it rebuilds its own map.
     */
    public void setGroupCursor(Cursor cursor){
        for (Cursor c : mChildCursors.values()) c.close();
        mChildCursors.clear();
        mCursor = cursor;
    }

    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        cursor.getInt(cursor.getColumnIndex("type"));
    }

    /**
     * Starts a Picasso load of the issuer logo from the server path built by UrlHelper into image.
     * It then appends a name to the title already in tvName, which the caller set to a prefix such
     * as "Покупка ".
     */
    private void appendSuffix(TextView tvName, Cursor cursor, Context context, ImageView image){
        String url = cursor.getString(cursor.getColumnIndex("issuer_logo_url"));
        Picasso.get().load(UrlHelper.getFullServerImageUrlByPath(url)).into(image);

        String issuerName = cursor.getString(cursor.getColumnIndex("issuer_name"));
        String ideaName = cursor.getString(cursor.getColumnIndex("idea_name"));

        // Names longer than 13 characters go through Strings.getCutString with a limit of 13.
        // Shorter names and null pass through unchanged, so a 20-character name is cut while a
        // 13-character one is not.
        String issuerNameCut = issuerName != null && issuerName.length() > 13
                ? Strings.getCutString(issuerName, 13)
                : issuerName;

        String ideaNameCut = ideaName != null && ideaName.length() > 13
                ? Strings.getCutString(ideaName, 13)
                : ideaName;

        // prefer the idea name, fall back to the issuer name
        if (ideaNameCut == null || "null".equals(ideaNameCut)){
            // The literal text "null" counts as missing, the same as a Java null. If both names
            // are missing, the title stays as the bare prefix.
            if (issuerNameCut != null && !"null".equals(issuerNameCut)) tvName.setText(tvName.getText().toString() + issuerNameCut);
        }
        else{
            tvName.setText(tvName.getText().toString() + ideaNameCut);
        }
    }

    /**
     * Status 1 maps to the "executed" text; any other status value yields an empty string.
     */
    private String getStatusStr(int status){
        String result = "";
        switch(status){
            case 1: // done
                result = "Исполнено";
                break;
        }
        return result;
    }

    //----------- COMMON METHODS ------------
    @Override
    public int getGroupCount() {
        // One group per operation row.
        return mCursor.getCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count;
        // Reads the cursor cached by getGroupView for this position.
        Cursor c = mChildCursors.get(groupPosition);
        count = c.getCount();
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //----------- GROUP METHODS ------------
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Moves to the operation row first because the "operation_id" and "type" reads below
        // depend on it.
        mCursor.moveToPosition(groupPosition);
        Cursor childCursor = mChildCursors.get(groupPosition);
        if (childCursor == null){
            // The first bind of this position queries its details. Later binds, including those of
            // recycled headers, reuse the cached cursor.
            childCursor = mModel.getOperationDetails(mCursor.getInt(mCursor.getColumnIndex("operation_id")));
            mChildCursors.put(groupPosition, childCursor);
        }

        View rowView;
        GroupViewHolder viewHolder;
        // A new header is inflated only without a recycled view; the holder caches the icon, title
        // and sum views.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.listitem_operations_history, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.image = (ImageView)rowView.findViewById(R.id.list_item_operations_history_image);
            viewHolder.tvName = (TextView)rowView.findViewById(R.id.list_item_operations_history_name);
            viewHolder.tvSum = (TextView)rowView.findViewById(R.id.list_item_operations_history_sum);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (GroupViewHolder)rowView.getTag();
        }

        //set data
        int type= mCursor.getInt(mCursor.getColumnIndex("type"));
        // Types 0, 1, 7 and 8 set a fixed icon. Types 2 to 6 get the issuer logo through
        // appendSuffix. Type 9 clears the image.
        switch (type){
            case 0: // refill
                viewHolder.image.setImageResource(R.drawable.wallet_done_icon);
                viewHolder.tvName.setText("Пополнение счета");
                break;
            case 1: // withdraw
                // String concatenation turns a null bank name or account into the text "null"
                // inside the title.
                String bankName = mCursor.getString(mCursor.getColumnIndex("bank_name"));
                String maskedAccount = mCursor.getString(mCursor.getColumnIndex("masked_settlement_account"));
                viewHolder.tvName.setText("Вывод средств на карту «" + bankName + " " + maskedAccount + "»");
                viewHolder.image.setImageResource(R.drawable.wallet_down_icon);
                break;
            case 2: // buy
                viewHolder.tvName.setText("Покупка ");
                appendSuffix(viewHolder.tvName, mCursor, mContext, viewHolder.image);
                break;
            case 3: // sell
                viewHolder.tvName.setText("Продажа ");
                appendSuffix(viewHolder.tvName, mCursor, mContext, viewHolder.image);
                break;
            case 4: // amortization
                viewHolder.tvName.setText("Амортизационная выплата по ");
                appendSuffix(viewHolder.tvName, mCursor, mContext, viewHolder.image);
                break;
            case 5: // coupon
                viewHolder.tvName.setText("Выплата купона ");
                appendSuffix(viewHolder.tvName, mCursor, mContext, viewHolder.image);
                break;
            case 6: // repayment
                viewHolder.tvName.setText("Погашение ");
                appendSuffix(viewHolder.tvName, mCursor, mContext, viewHolder.image);
                break;
            case 7: // commission
                viewHolder.image.setImageResource(R.drawable.commitee_icon);
                viewHolder.tvName.setText("Комиссия");
                break;
            case 8: // tax withholding
                viewHolder.tvName.setText("Удержание налога");
                viewHolder.image.setImageResource(R.drawable.scissors);
                break;
            case 9: // tax return
                viewHolder.tvName.setText("Возврат налога");
                // Cancels any Picasso load still pending for this ImageView, for example a logo
                // requested when the recycled row showed a buy, so it cannot appear after the
                // image is cleared.
                Picasso.get().cancelRequest(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
                break;
        }
        double dAmount = mCursor.getDouble(mCursor.getColumnIndex("amount"));
        // outgoing operations are shown as negative amounts
        if (type == 1 || type == 2 || type == 7 || type == 8){
            // Withdraw, buy, commission and tax withholding are negated, so a buy of 150.5 is
            // shown from -150.5.
            dAmount *= -1;
        }

        // Formatted by NumberHelper with two decimals. A "+" is added only for values strictly
        // above zero, so zero has no sign and negatives keep their minus.
        String amount = NumberHelper.doubleTo2Digits(dAmount) + rur;
        if (dAmount > 0) amount = "+" + amount;
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(amount);
        // Greys everything after the first comma up to the suffix. For "+1234,50 ₽" that is "50".
        // If the text has no comma, indexOf gives -1 and the span starts at index 0, greying the
        // whole number.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#8F8F8F")), amount.indexOf(',') + 1, amount.indexOf(rur), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvSum.setText(spanText);

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    //----------- CHILD METHODS ------------
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //childCursor
        mCursor.moveToPosition(groupPosition);
        Cursor childCursor = mChildCursors.get(groupPosition);
        // The child row is selected in the cached detail cursor; the operation's type still comes
        // from mCursor.
        childCursor.moveToPosition(childPosition);
        //inflate
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout depends on the operation type. Buy and sell share one layout, and refill, tax
        // withholding and tax return share the refill layout. convertView is not reused because a
        // recycled row may hold a different layout.
        int type= mCursor.getInt(mCursor.getColumnIndex("type"));
        View rowView = null;
        switch (type){
            case 6: // repayment
                rowView = inflater.inflate(R.layout.listitem_ohd_repayment, parent, false);
                break;
            case 3: // sell
                rowView = inflater.inflate(R.layout.listitem_ohd_buy_sell, parent, false);
                break;
            case 2: // buy
                rowView = inflater.inflate(R.layout.listitem_ohd_buy_sell, parent, false);
                break;
            case 5: // coupon
                rowView = inflater.inflate(R.layout.listitem_ohd_coupon, parent, false);
                break;
            case 4: // amortization
                rowView = inflater.inflate(R.layout.listitem_ohd_amort, parent, false);
                break;
            case 0: // refill
                rowView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                break;
            case 1: // withdraw
                rowView = inflater.inflate(R.layout.listitem_ohd_withdraw, parent, false);
                break;
            case 7: // commission
                rowView = inflater.inflate(R.layout.listitem_ohd_comission, parent, false);
                break;
            case 8: // tax withholding
                rowView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                break;
            case 9: // tax return
                rowView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                break;
        }

        //set width
        rowView.setMinimumWidth(mWidth);

        //set data
        TextView tv;
        switch (type){
            case 6: // repayment
                // Only the repayment fields are wrapped: any exception, such as an unparsable
                // date, stops filling the remaining fields, and the row is returned partly filled.
                try {
                    tv = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_datetime);
                    // The stored date string is parsed by the Joda DateTime constructor and shown
                    // with seconds in the "dd.MM.yyyy HH:mm:ss" pattern. The other types below do
                    // the same.
                    DateTime dateTime = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                    tv.setText(DateTimeHelper.DateToString(dateTime, "dd.MM.yyyy HH:mm:ss"));

                    tv = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_isin);
                    tv.setText(childCursor.getString(childCursor.getColumnIndex("isin")));

                    tv = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_volume);
                    // Repayment and coupon volumes get the pieces suffix; buy and sell show the
                    // bare volume.
                    tv.setText(childCursor.getString(childCursor.getColumnIndex("volume")) + " шт");

                    tv = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_account);
                    tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                    tv = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_status);
                    tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                }catch (Exception ex){
                    // do nothing
                }
                break;
            case 3: // sell
                // Sell fills the same fields as buy below; only the type that selects this branch
                // differs.
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_datetime);
                DateTime dateTime = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                tv.setText(DateTimeHelper.DateToString(dateTime, "dd.MM.yyyy HH:mm:ss"));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_volume);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("volume")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_isin);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("isin")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_fullprice);
                // Prices, commission and accrued interest are read as doubles and formatted to two
                // decimals with the currency suffix.
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("price"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_netprice);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("clear_price"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_comission);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("commission_summ"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_nkd);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("accrued_interest")))  + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_orderdate_and_text);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("order_date_and_number_text")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
            case 2: // buy
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_datetime);
                DateTime dateTime2 = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                tv.setText(DateTimeHelper.DateToString(dateTime2, "dd.MM.yyyy HH:mm:ss"));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_volume);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("volume")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_isin);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("isin")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_fullprice);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("price"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_netprice);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("clear_price"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_comission);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("commission_summ"))) + rur);


                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_nkd);
                tv.setText(NumberHelper.doubleTo2Digits(childCursor.getDouble(childCursor.getColumnIndex("accrued_interest"))) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_orderdate_and_text);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("order_date_and_number_text")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
            case 5: // coupon
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_datetime);
                DateTime dateTimeCoupon = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                tv.setText(DateTimeHelper.DateToString(dateTimeCoupon, "dd.MM.yyyy HH:mm:ss"));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_сoupon_volume);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("volume")) + " шт");

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_isin);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("isin")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_price);
                // The coupon price is shown as the stored string plus the suffix, without
                // NumberHelper's two-decimal formatting.
                tv.setText(childCursor.getString(childCursor.getColumnIndex("price")) + rur);

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
            case 0: // refill
            case 8: // tax withholding
            case 9: // tax return
                // The three shared-layout types show only date, account and status.
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_refill_date);
                DateTime dateTimeRefill = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                tv.setText(DateTimeHelper.DateToString(dateTimeRefill, "dd.MM.yyyy HH:mm:ss"));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_refill_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_refill_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
            case 1: // withdraw
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_date);
                DateTime dateTimeReWithdraw = new DateTime(childCursor.getString(childCursor.getColumnIndex("date")));
                tv.setText(DateTimeHelper.DateToString(dateTimeReWithdraw, "dd.MM.yyyy HH:mm:ss"));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_orderdate_and_text);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("order_date_and_number_text")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
            case 7: // commission
                // Commission shows no date, only the account and status.
                tv = (TextView) rowView.findViewById(R.id.listitem_oph_comission_account);
                tv.setText(childCursor.getString(childCursor.getColumnIndex("account_number")));

                tv = (TextView) rowView.findViewById(R.id.listitem_oph_comission_status);
                tv.setText(getStatusStr(childCursor.getInt(childCursor.getColumnIndex("status"))));
                break;
        }
        return rowView;
    }

    //----------- HOLDER CLASS -----------------
    static class GroupViewHolder {
        /**
         * Cached views of an operation header: title, type icon or issuer logo, and signed sum.
         */
        public TextView tvName;
        public ImageView image;
        public TextView tvSum;

    }
}
