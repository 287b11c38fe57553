/*
 * Drives a two-level expandable list of operation history, where each outer group is one day row
 * of mCursor (read through its "date_oper" column). For every day row, loadChildCursors asks
 * OperationsHistoryModel.getOperationsByDay for that day's operations and stores the cursor in
 * mChildCursors under the row's position. It does this once in the constructor and again on
 * setGroupCursor. Each day has a single child, which is a nested CustomExpListView whose
 * OperationsHistoryDetailsAdapter shows that day's cursor. The view methods move the shared
 * mCursor to the requested position before reading it, and the map keys must match the row order
 * of mCursor.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DisplayHelper;
import com.pelvalin.septem.model.OperationsHistoryModel;
import com.pelvalin.septem.vcl.CustomExpListView;

import java.util.HashMap;

public class OperationsHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * Currency suffix chosen by platform API level: the sign glyph from API 21 up, the
     * abbreviation below it.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";

    private OperationsHistoryModel mModel = null;
    private Activity mContext = null;
    /**
     * Display width in pixels, read once in the constructor and applied as the minimum width of
     * header rows and nested lists; -1 until then.
     */
    private int mWidth = -1;

    /**
     * Day cursor with one row per group; getGroupView and getChildView each reposition it, so its
     * position between calls is not meaningful.
     */
    private Cursor mCursor;
    /**
     * Group position to that day's operations cursor. It is filled in cursor order, so key i
     * belongs to row i of mCursor.
     */
    private HashMap<Integer, Cursor> mChildCursors = new HashMap<>();

    public OperationsHistoryAdapter(Cursor cursor, Activity context){
        super();
        mModel = new OperationsHistoryModel(context);
        mContext = context;
        mCursor = cursor;

        // Runs after mCursor is assigned because it iterates that cursor, and it fills the map
        // before any view is requested.
        loadChildCursors();

        Point size = DisplayHelper.getDisplaySize(mContext);
        mWidth = size.x;
    }

    /**
     * Walks mCursor from its first row and numbers the rows from zero, so three day rows give keys
     * 0, 1 and 2. On an empty cursor moveToFirst is false and the map stays empty.
     */
    private void loadChildCursors() {
        int position = 0;
        if (mCursor.moveToFirst()){
            do{
                Cursor cur = mModel.getOperationsByDay(mCursor.getString(mCursor.getColumnIndex("date_oper")));
                mChildCursors.put(position, cur);
                position++;
            }while(mCursor.moveToNext());
        }
    }

    //----------- COMMON METHODS ------------
    @Override
    public int getGroupCount() {
        // One group per day row.
        return mCursor.getCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every day has exactly one child, the nested list holding all of that day's operations.
        return 1;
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
        // All ids are zero, which is consistent with hasStableIds returning false.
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
        ExpandableListView mExpandableListView = (ExpandableListView)parent;
        // The group is expanded each time its header is bound, so a collapsed day is expanded
        // again the next time its header is drawn.
        mExpandableListView.expandGroup(groupPosition);

        View rowView;
        GroupViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a header only when there is no recycled view; the holder caches the date
        // TextView so later binds skip findViewById.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.listitem_operations_history_group_header, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvDate = (TextView)rowView.findViewById(R.id.listitem_operations_history_date);
            rowView.setTag(viewHolder);
            //set width
            rowView.setMinimumWidth(mWidth);
        } else {
            rowView = convertView;
            viewHolder = (GroupViewHolder)rowView.getTag();
        }

        // Needed because other calls may have left the shared cursor on another row.
        mCursor.moveToPosition(groupPosition);

        // The stored date is parsed with the "yyyy-MM-dd" pattern and shown with the "dd MMMM
        // yyyy" pattern by the helper.
        viewHolder.tvDate.setText(DateTimeHelper.StringToDateWithTodayYesterday(mCursor.getString(mCursor.getColumnIndex("date_oper")), "yyyy-MM-dd", "dd MMMM yyyy"));

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    //----------- CHILD METHODS ------------
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.i("expandable", "operations child begin " + System.currentTimeMillis());

        mCursor.moveToPosition(groupPosition);
        // Cursor preloaded for this day by loadChildCursors.
        Cursor operationsCursor = mChildCursors.get(groupPosition);
        ExpandableListView secondLevelExpListView;

        if (convertView == null) {
            // On first use a nested list is built with its own details adapter over this day's
            // cursor.
            secondLevelExpListView = new CustomExpListView(mContext);

            //adapter
            OperationsHistoryDetailsAdapter detailsAdapter = new OperationsHistoryDetailsAdapter(operationsCursor, mContext);
            secondLevelExpListView.setAdapter(detailsAdapter);
            secondLevelExpListView.setGroupIndicator(null);

            secondLevelExpListView.setMinimumWidth(mWidth);
        } else {
            // A recycled nested list keeps its details adapter. Only the cursor is swapped:
            // setGroupCursor closes that adapter's cached detail cursors, and notifyDataSetChanged
            // rebinds the list.
            secondLevelExpListView = (CustomExpListView)convertView;
            OperationsHistoryDetailsAdapter detailsAdapter = (OperationsHistoryDetailsAdapter)secondLevelExpListView.getExpandableListAdapter();
            detailsAdapter.setGroupCursor(operationsCursor);
            detailsAdapter.notifyDataSetChanged();

            // collapse all
            int count = detailsAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                secondLevelExpListView.collapseGroup(i);
            }
        }
        Log.i("expandable", "operations child end " + System.currentTimeMillis());
        return secondLevelExpListView;
    }

    //----------- HOLDER CLASS -----------------
    private static class GroupViewHolder {
        public TextView tvDate;
    }

    //----------- USER METHODS -----------------
    public void setGroupCursor(Cursor cursor){
        // The group cursor is replaced and mChildCursors is rebuilt for it, keyed by position.
        for (Cursor old : mChildCursors.values()) {
            // Only the per-day cursors built by this adapter are closed here; the group cursor
            // passed in by the caller is not closed.
            if (old != null) {
                old.close();
            }
        }
        mChildCursors.clear();
        mCursor = cursor;
        // Rebuilds the map so its keys again match the rows of the new cursor.
        loadChildCursors();
    }

}
