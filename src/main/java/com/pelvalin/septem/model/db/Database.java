/*
 * Database access contract with single-value queries, cursor queries, statement execution,
 * transactions and inserts, driven by Sql query-and-parameter pairs or raw strings.
 */
package com.pelvalin.septem.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvalin.septem.exception.NotDataFoundException;

public interface Database {

    //region quering

    String queryStrSingleValue(Sql query) throws NotDataFoundException;

    /**
     * Single-value queries read column 0 of the first row; no row throws NotDataFoundException,
     * while a row holding SQL NULL yields null.
     */
    Long queryLongSingleValue(Sql query) throws NotDataFoundException;

    Double queryDoubleSingleValue(Sql query) throws NotDataFoundException;

    Cursor query(Sql query);
    //endregion

    //region update
    void exec(Sql query);


    void execSQL(String sql, String[] params);
    void execSQL(String sql);


    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    //endregion

    //region insert
    long insert(String tablename, int conflictAlgorithm, ContentValues values);
    //endregion
}
