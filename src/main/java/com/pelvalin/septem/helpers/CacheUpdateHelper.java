package com.pelvalin.septem.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.pelvalin.septem.model.db.DB;
import com.pelvalin.septem.model.db.Database;
import com.pelvalin.septem.model.db.Sql;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Which answers of the older models are already stored in the database. Each request records a
 * flag once its answer is saved, keyed by its name and ids; while the flag is set the model reads
 * the tables instead of the server. The server's data changes every morning at 7:30, so the first
 * check after that clears every flag.
 */
public class CacheUpdateHelper {

    private static final String PREFERENCES = "SEPTEM_CACHE";
    private static final String LAST_CLEAR_TIME = "last_clear_time";

    public static boolean isDataAlreadySavedInDB(Context context, String name, int... ids) {
        return preferences(context).getBoolean(key(name, ids), false);
    }

    public static void saveSuccessSavingToDB(Context context, String name, int... ids) {
        preferences(context).edit().putBoolean(key(name, ids), true).apply();
    }

    public static void forceClearCachePreferences(Context context) {
        preferences(context).edit().clear().apply();
    }

    public static void check730AndMoreAndClearCachePreferences(Context context) {
        Calendar last730 = Calendar.getInstance();
        last730.set(Calendar.HOUR_OF_DAY, 7);
        last730.set(Calendar.MINUTE, 30);
        last730.set(Calendar.SECOND, 0);
        last730.set(Calendar.MILLISECOND, 0);
        if (last730.after(Calendar.getInstance())) {
            last730.add(Calendar.DAY_OF_MONTH, -1);
        }
        if (preferences(context).getLong(LAST_CLEAR_TIME, 0L) < last730.getTimeInMillis()) {
            preferences(context).edit().clear()
                    .putLong(LAST_CLEAR_TIME, System.currentTimeMillis()).apply();
        }
    }

    public static void setForceReloadAccountsPossible(Context context) {
        remove(context, key("getAccounts"));
    }

    public static void setForceReloadAssetsPossible(Context context, int accountId) {
        remove(context, key("getAssets", accountId));
    }

    public static void setForceReloadBankAccountsPossible(Context context) {
        remove(context, key("get_bank_accounts"));
    }

    public static void setForceReloadIdeasPossible(Context context) {
        remove(context, key("getIdeas"));
    }

    public static void setForceReloadUserInfoPossible(Context context) {
        remove(context, key("getUserInfo"));
    }

    /**
     * Empties every table of stored answers; the seeded lookup table operation_type stays.
     */
    public static void clearDataInTables() {
        Database database = DB.septem();
        if (!DB.isDatabaseAvailable || database == null) {
            return;
        }
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = database.query(Sql.create(
                "select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence', 'operation_type')"))) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            database.execSQL("delete from " + table);
        }
    }

    private static String key(String name, int... ids) {
        StringBuilder key = new StringBuilder(name);
        for (int id : ids) {
            key.append('_').append(id);
        }
        return key.toString();
    }

    private static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
