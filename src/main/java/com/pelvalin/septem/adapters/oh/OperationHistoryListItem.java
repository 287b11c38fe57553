/*
 * Mutable state for one expandable history row. The collapsed and expanded heights are fixed at
 * construction, while the current height, open flag, background colour and bound ViewHolder change
 * through setters as the row changes.
 */
package com.pelvalin.septem.adapters.oh;

import android.graphics.Color;

import com.pelvalin.septem.adapters.OperationHistoryAdapterCumulative;

/**
 * State of one expandable operations-history row: its heights, open flag, background and views.
 */
public class OperationHistoryListItem {

    private final int collapsedHeight;
    /**
     * Accepts any value from setCurrentHeight; it is not clamped to the collapsed or expanded
     * height.
     */
    private int currentHeight;
    private final int expandedHeight;
    private boolean open = false;
    /**
     * White until setBackgroundColor changes it.
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Null until setHolder is called; it links this state to the ViewHolder that currently shows
     * the row.
     */
    private OperationHistoryAdapterCumulative.ViewHolder holder;

    public OperationHistoryListItem(int collapsedHeight, int currentHeight, int expandedHeight) {
        this.collapsedHeight = collapsedHeight;
        this.currentHeight = currentHeight;
        this.expandedHeight = expandedHeight;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public OperationHistoryAdapterCumulative.ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(OperationHistoryAdapterCumulative.ViewHolder holder) {
        this.holder = holder;
    }
}
