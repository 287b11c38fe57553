/*
 * Pairs a server-side total and a loaded count with an Android Cursor over rows; the class has no
 * JSON annotations.
 */
package com.pelvalin.septem.model.responses;

import android.database.Cursor;

public class GetOperationsResponseWrapper {
    public long total;
    public long loaded;
    public Cursor cursor;
}
