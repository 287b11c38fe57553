package com.pelvalin.septem.model.db;

import android.content.Context;

public class DB {
    //region Availability
    public static boolean isDatabaseAvailable = true;

    /**
     * Initializes the database and records whether that succeeded.
     */
    public static void checkAndInitDatabase(Context context) {
        // Reset to true before each attempt, so a later successful init clears an earlier failure.
        // Any exception from init marks the database unavailable.
        try {
            isDatabaseAvailable = true;
            init(context);
        } catch (Exception e) {
            isDatabaseAvailable = false;
        }
    }
    //endregion


    //region Init
    public static void init(final Context c) {
        SeptemDatabase.init(c);
    }
    //endregion

    //region providers
    public static Database septem() {
        // Returns null until init has been called.
        return SeptemDatabase.getInstance();
    }
    //endregion

    private DB() {

    }
}
