/*
 * Remembers the active main pager tab index in a lazily created single instance, so it persists
 * between screens for the life of the process. It starts at 1, not 0, and no range is checked.
 */
package com.pelvalin.septem.helpers;

public class MainPagerStateHolder {
    private int mActiveTab = 1;
    private static MainPagerStateHolder mInstance = null;

    private MainPagerStateHolder() {}

    public static MainPagerStateHolder getInstance () {
        if (mInstance == null) {
            mInstance = new MainPagerStateHolder();
        }
        return mInstance;
    }

    public void setActiveTab (int tabIndex) {
        mActiveTab = tabIndex;
    }

    public int getActiveTab () {
        return mActiveTab;
    }
}
