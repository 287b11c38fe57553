/*
 * Turns a cursor of operation-history rows into list rows of two kinds: date group headers and
 * operation rows with an expandable details panel. getView moves the cursor to the requested
 * position and reads the "level" column to choose the row kind. For operation rows it reads "type"
 * to pick a title, an icon and a details layout, fills the details from cursor columns, and
 * formats the signed amount. A caller-supplied map keyed by list position holds one
 * OperationHistoryListItem per operation row, created the first time that row is built. The
 * adapter reads that item's height and background colour and passes it the row's view holder, so
 * the map and this adapter share state.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.oh.OperationHistoryListItem;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.helpers.Strings;
import com.pelvalin.septem.helpers.UrlHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.joda.time.DateTime;

public class OperationHistoryAdapterCumulative extends CursorAdapter {

    /**
     * Activity that supplies the LayoutInflater and the display density used by getPixelsWithDp.
     */
    private Activity mContext;
    /**
     * Row count of the current cursor. It is set in the constructor and refreshed in changeCursor,
     * and getView uses it as its upper bound.
     */
    private long mCursorCount;
    /**
     * Map shared with the caller and keyed by list position. getView adds an entry only when none
     * exists for that position, so entries survive re-renders and cursor changes until the caller
     * replaces them.
     */
    private HashMap<Integer, OperationHistoryListItem> mListItems;
    /**
     * Cursor passed to the constructor, used there to take the first row count. getView reads rows
     * through getCursor() instead.
     */
    private Cursor mCursor;

    /**
     * Currency suffix added to every money value. It is the ruble sign on Lollipop and later and
     * an abbreviated word on older releases. getView also uses it to find where the grey span of
     * the amount ends.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб.";

    /**
     * References to the child views of one inflated row. Header rows fill only tvGroupDate, and
     * operation rows fill the other five fields.
     */
    public static class ViewHolder {
        public TextView tvGroupDate;
        public TextView tvName;
        public TextView tvSum;
        public ImageView image;
        public LinearLayout lWrapper;
        public RelativeLayout lCell;
    }

    /**
     * Reads the cursor's count at once, so c must be non-null here. listItems is kept by
     * reference, not copied, so the caller sees the entries that getView adds.
     */
    public OperationHistoryAdapterCumulative(Activity context, Cursor c, boolean autoRequery, HashMap<Integer, OperationHistoryListItem> listItems) {
        super(context, c, autoRequery);
        this.mContext = context;
        this.mCursor = c;
        this.mCursorCount = this.mCursor.getCount();
        this.mListItems = listItems;
    }

    /**
     * Left empty because getView is overridden and builds each row itself. The base adapter's
     * newView/bindView pair is not reached through this class's getView.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {}

    /**
     * Returns no view. Row creation happens entirely in getView.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    /**
     * Updates the cached count before the base class swaps the cursor, so getView's bound check
     * matches the new row set as soon as the list asks for views again.
     */
    @Override
    public void changeCursor(Cursor cursor) {
        this.mCursorCount = cursor.getCount();
        super.changeCursor(cursor);
    }

    /**
     * Builds a new row on every call. convertView is not reused, so each call inflates fresh
     * layouts and new holders. Returns null for positions past the cached count and for levels
     * other than 1 and 2.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Guards against positions beyond the cached count. For example, with 5 rows, position 5
        // returns null before the cursor is moved.
        if (position >= mCursorCount) return null;

        // Every column read below uses the cursor's current row, so this move must come before any
        // of them.
        getCursor().moveToPosition(position);
        View rowView = null;

        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The level column picks the row kind: 1 is a date group header, 2 is an operation. Any
        // other value leaves rowView null.
        int level = getCursor().getInt(getCursor().getColumnIndex("level"));

        if (level == 1) {

            rowView = inflater.inflate(R.layout.listitem_operations_history_group_header, parent, false);
            ViewHolder holder = new ViewHolder();
            // The holder is attached as the tag before its fields are set. Only the reference
            // matters, so this order has no effect.
            rowView.setTag(holder);

            holder.tvGroupDate = (TextView) rowView.findViewById(R.id.listitem_operations_history_date);
            // Parses the "date_oper" text as yyyy-MM-dd and shows it as day, full month name and
            // year, through DateTimeHelper's today/yesterday variant.
            holder.tvGroupDate.setText(DateTimeHelper.StringToDateWithTodayYesterday(
                    getCursor().getString(getCursor().getColumnIndex("date_oper")),
                    "yyyy-MM-dd", "dd MMMM yyyy")
            );

        } else if (level == 2) {

            // Looks up the state stored for this position. It is null the first time the row is
            // built, and then each case below creates and stores it.
            OperationHistoryListItem listItem = mListItems.get(position);

            double dAmount;
            View detailsView;

            rowView = inflater.inflate(R.layout.listitem_operations_history, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) rowView.findViewById(R.id.list_item_operations_history_image);
            holder.tvName = (TextView) rowView.findViewById(R.id.list_item_operations_history_name);
            holder.tvSum = (TextView) rowView.findViewById(R.id.list_item_operations_history_sum);
            holder.lWrapper = (LinearLayout) rowView.findViewById(R.id.list_item_operations_history_wrap);
            holder.lCell = (RelativeLayout) rowView.findViewById(R.id.list_item_operations_history_cell);
            rowView.setTag(holder);

            // The operation type selects the case below. Types 0 to 9 are handled. Any other value
            // leaves the title and icon as the layout defines them and creates no list item.
            int type = getCursor().getInt(getCursor().getColumnIndex("type"));

            switch (type) {

                // Type 0 uses a fixed title and wallet icon, and shows the refill details: date,
                // account, status and contract-type icon.
                case 0:

                    holder.image.setImageResource(R.drawable.wallet_done_icon);
                    holder.tvName.setText("Пополнение счета");

                    // The row is measured before the details view is added to lWrapper, so the
                    // measured height covers only the title row. Moving this after addView would
                    // change every stored height.
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Creates the item only once per position. Later calls keep the first measured
                    // heights even if the text would now measure differently.
                    if (listItem == null) {
                        // Stores the measured height twice and that height plus 97 dp. For
                        // example, a 60 px row at density 2.0 gives 60, 60 and 60 + 194 = 254.
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(97));
                        mListItems.put(position, listItem);
                    }

                    // The details panel goes inside lWrapper, and the lookups below find its views
                    // through rowView because they are now part of that tree.
                    detailsView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvRefillDate = (TextView) rowView.findViewById(R.id.listitem_oph_refill_date);
                    // Joda's String constructor parses ISO-8601 text and throws
                    // IllegalArgumentException if the "date" column holds anything else.
                    DateTime dateTimeRefill = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvRefillDate.setText(DateTimeHelper.DateToString(dateTimeRefill, "dd.MM.yyyy"));

                    TextView tvRefillAccount = (TextView) rowView.findViewById(R.id.listitem_oph_refill_account);
                    tvRefillAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvRefillStatus = (TextView) rowView.findViewById(R.id.listitem_oph_refill_status);
                    tvRefillStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivRefillAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_refill_account_icon);
                    ivRefillAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 1 builds the title from the bank name and masked account inside guillemets.
                // Java string concatenation prints a null column as the text "null".
                case 1:

                    String bankName = getCursor().getString(getCursor().getColumnIndex("bank_name"));
                    String maskedAccount = getCursor().getString(getCursor().getColumnIndex("masked_settlement_account"));
                    holder.tvName.setText("Вывод средств на счёт «" + bankName + " " + maskedAccount + "»");
                    holder.image.setImageResource(R.drawable.wallet_down_icon);

                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        // Same sizing rule as type 0, with 229 dp added for the larger withdraw
                        // details layout.
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(229));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_withdraw, parent, false);
                    holder.lWrapper.addView(detailsView);

                    // The withdraw layout shows the date only, without time, plus the order text,
                    // account, status, account icon and commission.
                    TextView tvWithdrawDate = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_date);
                    DateTime dateTimeReWithdraw = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvWithdrawDate.setText(DateTimeHelper.DateToString(dateTimeReWithdraw, "dd.MM.yyyy"));

                    TextView tvWithdrawOrder = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_orderdate_and_text);
                    tvWithdrawOrder.setText(getCursor().getString(getCursor().getColumnIndex("order_date_and_number_text")));

                    TextView tvWithdrawAccount = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_account);
                    tvWithdrawAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvWithDrawStatus = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_status);
                    tvWithDrawStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivWithdrawAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_withdraw_accout_icon);
                    ivWithdrawAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    TextView tvWithDrawComission = (TextView) rowView.findViewById(R.id.listitem_oph_withdraw_comission);
                    // Commission is formatted by NumberHelper to two decimals and followed by the
                    // currency suffix.
                    tvWithDrawComission.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("commission_summ"))) + rur);

                    break;

                // Type 2 starts the title with a trailing space, so appendSuffix can add a name
                // right after it. appendSuffix also loads the issuer logo into the row icon.
                case 2:
                    holder.tvName.setText("Покупка облигаций ");
                    // appendSuffix runs before measure, so the appended name is included when the
                    // height is measured.
                    appendSuffix(holder.tvName, getCursor(), mContext, holder.image);
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        // Both buy and sell details use the same layout, so both add 368 dp.
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(368));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_buy_sell, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvDate = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_datetime);
                    DateTime dateTime = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    // Buy and sell show date and time down to seconds, while the other types show
                    // only the date.
                    tvDate.setText(DateTimeHelper.DateToString(dateTime, "dd.MM.yyyy HH:mm:ss"));

                    TextView tvVolume = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_volume);
                    // Volume is shown with digit grouping and a pieces suffix.
                    tvVolume.setText(NumberHelper.longWithGroups(getCursor().getLong(getCursor().getColumnIndex("volume"))) + " шт.");

                    TextView tvIsin = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_isin);
                    tvIsin.setText(getCursor().getString(getCursor().getColumnIndex("isin")));

                    TextView tvPrice = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_fullprice);
                    tvPrice.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("price"))) + rur);

                    TextView tvClearPrice = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_netprice);
                    tvClearPrice.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("clear_price"))) + rur);

                    TextView tvCommission = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_comission);
                    tvCommission.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("commission_summ"))) + rur);

                    TextView tvNkd = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_nkd);
                    // The "accrued_interest" column fills the view whose id ends in nkd.
                    tvNkd.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("accrued_interest"))) + rur);

                    TextView tvOrder = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_orderdate_and_text);
                    tvOrder.setText(getCursor().getString(getCursor().getColumnIndex("order_date_and_number_text")));

                    TextView tvAccount = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_account);
                    tvAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvStatus = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_status);
                    tvStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivBuyAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_buysell_accout_icon);
                    ivBuyAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 3 matches type 2 field for field, apart from the title. Unlike type 2, its
                // amount keeps the sign from the cursor.
                case 3:

                    holder.tvName.setText("Продажа облигаций ");
                    appendSuffix(holder.tvName, getCursor(), mContext, holder.image);
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(368));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_buy_sell, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvDate1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_datetime);
                    DateTime dateTime1 = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvDate1.setText(DateTimeHelper.DateToString(dateTime1, "dd.MM.yyyy HH:mm:ss"));

                    TextView tvVolume1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_volume);
                    tvVolume1.setText(NumberHelper.longWithGroups(getCursor().getLong(getCursor().getColumnIndex("volume"))) + " шт.");

                    TextView tvIsin1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_isin);
                    tvIsin1.setText(getCursor().getString(getCursor().getColumnIndex("isin")));

                    TextView tvPrice1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_fullprice);
                    tvPrice1.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("price"))) + rur);

                    TextView tvClearPrice1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_netprice);
                    tvClearPrice1.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("clear_price"))) + rur);

                    TextView tvCommission1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_comission);
                    tvCommission1.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("commission_summ"))) + rur);

                    TextView tvNkd1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_nkd);
                    tvNkd1.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("accrued_interest"))) + rur);

                    TextView tvOrder1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_orderdate_and_text);
                    tvOrder1.setText(getCursor().getString(getCursor().getColumnIndex("order_date_and_number_text")));

                    TextView tvAccount1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_account);
                    tvAccount1.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvStatus1 = (TextView) rowView.findViewById(R.id.listitem_oph_buysell_status);
                    tvStatus1.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivSellAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_buysell_accout_icon);
                    ivSellAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 4 uses the amortisation details layout (303 dp extra), showing date,
                // volume, ISIN, price, account, status and icon.
                case 4:

                    holder.tvName.setText("Амортизационная выплата по ");
                    appendSuffix(holder.tvName, getCursor(), mContext, holder.image);
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(303));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_amort, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvAmortDate = (TextView) rowView.findViewById(R.id.listitem_oph_amort_date);
                    DateTime dateTimeAmort = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvAmortDate.setText(DateTimeHelper.DateToString(dateTimeAmort, "dd.MM.yyyy"));

                    TextView tvAmortVolume = (TextView) rowView.findViewById(R.id.listitem_oph_amort_volume);
                    tvAmortVolume.setText(NumberHelper.longWithGroups(getCursor().getLong(getCursor().getColumnIndex("volume"))) + " шт.");

                    TextView tvAmortIsin = (TextView) rowView.findViewById(R.id.listitem_oph_amort_isin);
                    tvAmortIsin.setText(getCursor().getString(getCursor().getColumnIndex("isin")));

                    TextView tvAmortPrice = (TextView) rowView.findViewById(R.id.listitem_oph_amort_price);
                    tvAmortPrice.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("price"))) + rur);

                    TextView tvAmortAccount = (TextView) rowView.findViewById(R.id.listitem_oph_amort_account);
                    tvAmortAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvAmortStatus = (TextView) rowView.findViewById(R.id.listitem_oph_amort_status);
                    tvAmortStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivAmortAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_amort_accout_icon);
                    ivAmortAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 5 uses the coupon layout (293 dp extra), with the same fields as type 4.
                case 5:

                    holder.tvName.setText("Выплата купона ");
                    appendSuffix(holder.tvName, getCursor(), mContext, holder.image);
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(293));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_coupon, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvCouponDate = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_datetime);
                    DateTime dateTimeCoupon = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvCouponDate.setText(DateTimeHelper.DateToString(dateTimeCoupon, "dd.MM.yyyy"));

                    TextView tvCouponVolume = (TextView) rowView.findViewById(R.id.listitem_oph_сoupon_volume);
                    tvCouponVolume.setText(NumberHelper.longWithGroups(getCursor().getLong(getCursor().getColumnIndex("volume"))) + " шт.");

                    TextView tvCouponIsin = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_isin);
                    tvCouponIsin.setText(getCursor().getString(getCursor().getColumnIndex("isin")));

                    TextView tvCouponPrice = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_price);
                    tvCouponPrice.setText(NumberHelper.doubleTo2Digits(getCursor().getDouble(getCursor().getColumnIndex("price"))) + rur);

                    TextView tvCouponAccount = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_account);
                    tvCouponAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvCouponStatus = (TextView) rowView.findViewById(R.id.listitem_oph_coupon_status);
                    tvCouponStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivCouponAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_coupon_accout_icon);
                    ivCouponAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 6 uses the repayment layout (229 dp extra). It has no price field, only
                // date, ISIN, volume, account, status and icon.
                case 6:

                    holder.tvName.setText("Погашение ");
                    appendSuffix(holder.tvName, getCursor(), mContext, holder.image);
                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(229));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_repayment, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvRepaymentDate = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_datetime);
                    DateTime dateTimeRepayment = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvRepaymentDate.setText(DateTimeHelper.DateToString(dateTimeRepayment, "dd.MM.yyyy"));

                    TextView tvRepaymentIsin = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_isin);
                    tvRepaymentIsin.setText(getCursor().getString(getCursor().getColumnIndex("isin")));

                    TextView tvRepaymentVolume = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_volume);
                    tvRepaymentVolume.setText(NumberHelper.longWithGroups(getCursor().getLong(getCursor().getColumnIndex("volume"))) + " шт.");

                    TextView tvRepaymentAccount = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_account);
                    tvRepaymentAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvRepaymentStatus = (TextView) rowView.findViewById(R.id.listitem_oph_repayment_status);
                    tvRepaymentStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivRepaymentAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_repayment_accout_icon);
                    ivRepaymentAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 7 takes its title from the "commission_type_name" column and uses a fixed
                // icon.
                case 7:

                    holder.image.setImageResource(R.drawable.commitee_icon);

                    String tvNameStringDefault = "Комиссия";

                    String tvNameString = getCursor().getString(getCursor().getColumnIndex("commission_type_name"));
                    // Falls back to the default title when the column is empty or null. The
                    // empty-string check is written as a literal comparison, so it does not throw
                    // on null.
                    if ("".equals(tvNameString) || tvNameString == null) {
                        holder.tvName.setText(tvNameStringDefault);
                    } else {
                        holder.tvName.setText(tvNameString);
                    }

                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        // The commission details layout gets the smallest extra height of all the
                        // cases, 93 dp.
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(93));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_comission, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvComissionDetailsDate = (TextView) rowView.findViewById(R.id.listitem_oph_comission_details_date);
                    DateTime dateTimeComission = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvComissionDetailsDate.setText(DateTimeHelper.DateToString(dateTimeComission, "dd.MM.yyyy"));

                    TextView tvComissionAccount = (TextView) rowView.findViewById(R.id.listitem_oph_comission_account);
                    tvComissionAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvComissionStatus = (TextView) rowView.findViewById(R.id.listitem_oph_comission_status);
                    tvComissionStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivComissionAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_comission_accout_icon);
                    ivComissionAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 8 reuses the refill layout and its view ids from type 0, with its own title
                // and icon.
                case 8:

                    holder.tvName.setText("Удержание налога");
                    holder.image.setImageResource(R.drawable.scissors);

                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(97));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvTaxRetentionDate = (TextView) rowView.findViewById(R.id.listitem_oph_refill_date);
                    DateTime dateTimeTaxRetention = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvTaxRetentionDate.setText(DateTimeHelper.DateToString(dateTimeTaxRetention, "dd.MM.yyyy"));

                    TextView tvTaxRetentionAccount = (TextView) rowView.findViewById(R.id.listitem_oph_refill_account);
                    tvTaxRetentionAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvTaxRetentionStatus = (TextView) rowView.findViewById(R.id.listitem_oph_refill_status);
                    tvTaxRetentionStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivTaxAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_refill_account_icon);
                    ivTaxAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;

                // Type 9 matches type 8 apart from the title. Its amount keeps the cursor sign,
                // while type 8 is negated below.
                case 9:

                    holder.tvName.setText("Возврат налога");
                    holder.image.setImageResource(R.drawable.scissors);

                    rowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (listItem == null) {
                        listItem = new OperationHistoryListItem(rowView.getMeasuredHeight(), rowView.getMeasuredHeight(), rowView.getMeasuredHeight() + getPixelsWithDp(97));
                        mListItems.put(position, listItem);
                    }

                    detailsView = inflater.inflate(R.layout.listitem_ohd_refill, parent, false);
                    holder.lWrapper.addView(detailsView);

                    TextView tvTaxDate = (TextView) rowView.findViewById(R.id.listitem_oph_refill_date);
                    DateTime dateTimeTax = new DateTime(getCursor().getString(getCursor().getColumnIndex("date")));
                    tvTaxDate.setText(DateTimeHelper.DateToString(dateTimeTax, "dd.MM.yyyy"));

                    TextView tvTaxAccount = (TextView) rowView.findViewById(R.id.listitem_oph_refill_account);
                    tvTaxAccount.setText(getCursor().getString(getCursor().getColumnIndex("account_number")));

                    TextView tvTaxStatus = (TextView) rowView.findViewById(R.id.listitem_oph_refill_status);
                    tvTaxStatus.setText(getStatusStr(getCursor().getInt(getCursor().getColumnIndex("status"))));

                    ImageView ivTaxReturnAccountType = (ImageView) rowView.findViewById(R.id.listitem_oph_refill_account_icon);
                    ivTaxReturnAccountType.setImageResource(imageWithContractType(getCursor().getInt(getCursor().getColumnIndex("contract_type"))));

                    break;
            }

            // Runs for every operation row, including unknown types, so "amount" must exist in the
            // cursor.
            dAmount = getCursor().getDouble(getCursor().getColumnIndex("amount"));
            // outgoing operations are shown with a negative sign
            if (type==1 || type==2 || type==7 || type==8) { dAmount *= -1;}

            // Only strictly positive values get a plus sign. For example, 1500.5 for type 0 gets
            // "+", the same value for type 2 becomes negative and gets none, and zero gets none.
            String amount = NumberHelper.doubleTo2Digits(dAmount) + rur;
            if (dAmount > 0) {
                amount = "+" + amount;
            }

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(amount);
            // Greys the text from just after the first comma up to the start of the currency
            // suffix. If the formatted amount has no comma, indexOf returns -1, the start becomes
            // 0, and everything before the suffix is grey.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#8F8F8F")), amount.indexOf(',') + 1, amount.indexOf(rur), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvSum.setText(spanText);

            // The item is null only for an unknown type at a position with no stored entry. In
            // that case lWrapper keeps its layout height and the cell keeps its background.
            if (listItem != null) {
                // The item's current height, not the row's measured height, decides how much of
                // lWrapper is visible. Changing the stored item therefore changes the rendered
                // height the next time this row is built.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listItem.getCurrentHeight());
                holder.lWrapper.setLayoutParams(layoutParams);
                holder.lCell.setBackgroundColor(listItem.getBackgroundColor());

                // Gives the item the newest holder, replacing the one from any earlier build of
                // this position, so it refers to the views now in the list.
                listItem.setHolder(holder);
            }
        }

        return rowView;
    }

    /**
     * Completes an operation title with a shortened idea or issuer name and loads the issuer logo
     * into image. It reads columns from the cursor's current row, so getView must have positioned
     * the cursor first.
     */
    private void appendSuffix(TextView tvName, Cursor cursor, Context context, ImageView image) {
        String url = cursor.getString(cursor.getColumnIndex("issuer_logo_url"));
        // Picasso loads the logo asynchronously, so the icon can appear after the row has already
        // been measured and returned.
        Picasso.get()
                .load(UrlHelper.getFullServerImageUrlByPath(url))
                .into(image);

        String issuerName = cursor.getString(cursor.getColumnIndex("issuer_name"));
        String ideaName = cursor.getString(cursor.getColumnIndex("idea_name"));
        // Names longer than 13 characters are passed to Strings.getCutString with this limit.
        // Names of 13 characters or fewer are used unchanged.
        int suffixCutSize = 13;

        // A null name becomes an empty string, so the length checks and comparisons below never
        // see null.
        if (issuerName != null) {
            if (issuerName.length() > suffixCutSize) {
                issuerName = Strings.getCutString(issuerName, suffixCutSize);
            }
        } else {
            issuerName = "";
        }
        if (ideaName != null) {
            if (ideaName.length() > suffixCutSize) {
                ideaName = Strings.getCutString(ideaName, suffixCutSize);
            }
        } else {
            ideaName = "";
        }
        // The idea name wins whenever it is present. The issuer name is appended when the idea
        // name is empty (null above) or the literal text "null".
        if (!"".equals(ideaName) && !"null".equals(ideaName)) {
            tvName.setText(tvName.getText().toString() + ideaName);
        } else
        if (issuerName != null && !"null".equals(issuerName)) {
            tvName.setText(tvName.getText().toString() + issuerName);
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display density, truncating toward
     * zero. For example, 97 dp at density 1.5 is 145.5, which returns 145.
     */
    private int getPixelsWithDp(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        float pixels = (float) dp * scale;
        return (int) pixels;
    }

    /**
     * Maps status codes 0, 1 and 2 to fixed Russian labels. Any other code gives an empty string,
     * which leaves the status view blank.
     */
    private String getStatusStr(int status) {
        String ret = "";
        switch (status) {
            case 0:
                ret = "В обработке";
                break;
            case 1:
                ret = "Исполнено";
                break;
            case 2:
                ret = "Отменено";
                break;
        }
        return ret;
    }

    /**
     * Picks the contract-type icon. Codes 0 and 2 share one icon, 1 and 3 have their own, and any
     * other code, negatives included, falls to the default branch. Every branch overwrites the
     * initial value.
     */
    private int imageWithContractType(int contractType) {
        int image = R.drawable.du_inactive_icon;
        switch (contractType) {
            case 0:
                image = R.drawable.du_inactive_icon;
                break;
            case 1:
                image = R.drawable.bo_details_icon;
                break;
            case 2:
                image = R.drawable.du_inactive_icon;
                break;
            case 3:
                image = R.drawable.iis_details_icon;
                break;
            default:
                image = R.drawable.bo_icon;
                break;
        }
        return image;
    }

}
