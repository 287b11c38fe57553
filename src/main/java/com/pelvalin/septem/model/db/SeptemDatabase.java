/*
 * Opens the app's SQLite file, builds its schema from numbered SQL asset scripts, and serves each
 * Database operation by passing the Sql query and parameters to that open connection. Each init
 * call creates the instance that getInstance returns, and getInstance yields null before init has
 * run. The helper's create and upgrade hooks both go through execute, which runs one asset script
 * per schema version.
 */
package com.pelvalin.septem.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvalin.septem.L;
import com.pelvalin.septem.exception.NotDataFoundException;
import com.pelvalin.septem.helpers.AssetsHelper;
import com.pelvalin.septem.helpers.UrlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SeptemDatabase implements Database {

    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh database runs every script from 1 up to VERSION in order, so script n can
            // rely on the tables built by scripts 1 to n-1.
            for (int i = 1; i <= VERSION; i++) {
                execute(i, db);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only scripts newer than the stored version run; going from 10 to 12 executes scripts
            // 11 and 12.
            for (int i = oldVersion+1; i <= newVersion; i++) {
                execute(i, db);
            }
        }

    }


    private static final String DB_NAME = "septem.db";
    private static Database INSTANCE = null;

    public static void init(final Context c) {
        INSTANCE = new SeptemDatabase(c);
    }

    public static Database getInstance() {
        return INSTANCE;
    }

    /**
     * Raising this number needs a matching sql/septem.db.N.sql asset, because onUpgrade loads it
     * on the next open.
     */
    private static final int VERSION = 12;

    private final SQLiteDatabase mDatabase;

    private SeptemDatabase(final Context c) {
        if (c==null)
            throw new NullPointerException("context");
        final String path = UrlHelper.getDatabasePath(DB_NAME);
        final SQLiteOpenHelper helper = new DatabaseHelper(c, path);
        // Getting the writable database here runs onCreate or onUpgrade synchronously, so any
        // script error surfaces as an exception from init.
        mDatabase = helper.getWritableDatabase();
        L.d("Database path = " + mDatabase.getPath());
    }

    @Override
    public String queryStrSingleValue(Sql sql) throws NotDataFoundException {
        String value = null;
        boolean isReadData = false;
        Cursor cursor = null;
        try {
            // Reads through the instance from DB.septem(), so init must already have run.
            cursor = DB.septem().query(sql);
            // Only the first row and its first column are read. An empty result leaves the flag
            // false and ends in NotDataFoundException, while a NULL cell returns null, so callers
            // can tell a missing row from a missing value.
            if (cursor.moveToNext()) {
                isReadData = true;
                if (!cursor.isNull(0)) {
                    value = cursor.getString(0);
                }
            }
        } finally {
            if (cursor!=null)
                cursor.close();
        }
        if (!isReadData) {
            throw new NotDataFoundException();
        }
        return value;
    }


    @Override
    public Long queryLongSingleValue(Sql sql) throws NotDataFoundException {
        Long value = null;
        boolean isReadData = false;
        Cursor cursor = null;
        try {
            cursor = DB.septem().query(sql);
            if (cursor.moveToNext()) {
                isReadData = true;
                if (!cursor.isNull(0)) {
                    value = cursor.getLong(0);
                }
            }
        } finally {
            if (cursor!=null)
                cursor.close();
        }
        if (!isReadData) {
            throw new NotDataFoundException();
        }
        return value;
    }


    @Override
    public Double queryDoubleSingleValue(Sql sql) throws NotDataFoundException {
        Double value = null;
        boolean isReadData = false;
        Cursor cursor = null;
        try {
            cursor = DB.septem().query(sql);
            if (cursor.moveToNext()) {
                isReadData = true;
                if (!cursor.isNull(0)) {
                    value = cursor.getDouble(0);
                }
            }
        } finally {
            if (cursor!=null)
                cursor.close();
        }
        if (!isReadData) {
            throw new NotDataFoundException();
        }
        return value;
    }



    @Override
    public Cursor query(Sql sql) {
        // The returned cursor is open and belongs to the caller, who must close it.
        return mDatabase.rawQuery(sql.getQuery(), sql.getParams());
    }

    @Override
    public void exec(Sql sql) {
        mDatabase.execSQL(sql.getQuery(), sql.getParams());
    }

    @Override
    public void execSQL(final String sql, final String[] bindArgs) {
        mDatabase.execSQL(sql, bindArgs);
    }

    @Override
    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    /**
     * Transactions follow SQLiteDatabase rules: work between begin and end is committed only if
     * setTransactionSuccessful ran before endTransaction, otherwise it is rolled back.
     */
    @Override
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDatabase.endTransaction();
    }

    @Override
    public long insert(String tablename, int conflictAlgorithm, ContentValues values) {
        // Returns the row id from insertWithOnConflict, which is -1 when the insert fails.
        return mDatabase.insertWithOnConflict(tablename, null, values, conflictAlgorithm);
    }

    /**
     * Copies src to dst in 1 KB chunks, closing each stream even if a read or write throws.
     */
    public void copy(final File src, final File dst) throws IOException {
        final InputStream in = new FileInputStream(src);
        try {
            final OutputStream out = new FileOutputStream(dst);
            try {
                final byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void execute(final int version, final SQLiteDatabase db) {
        // Statements are split on a semicolon followed by CRLF, so scripts must use that line
        // ending; a statement ended by a bare newline stays joined to the next one.
        final String[] actions = AssetsHelper.asString("sql/septem.db."+version+".sql").split(";\r\n");
        for (int i=0; i<actions.length; i++) {
            final String s = actions[i].trim();
            // Blank pieces, such as the text after the final separator, are skipped.
            if (s==null || "".equals(s)) {
                continue;
            }
            db.execSQL(s);
        }
    }
}
