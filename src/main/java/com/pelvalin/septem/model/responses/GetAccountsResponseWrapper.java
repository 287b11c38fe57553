/*
 * Pairs an accounts Summary and count with an Android Cursor so that two snapshots can be
 * compared.
 */
package com.pelvalin.septem.model.responses;

import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAccountsResponseWrapper {
    public GetAccountsResponse.Summary summary;
    /**
     * Starts at -1, so an unset wrapper never matches one holding zero accounts.
     */
    public int accountsCount = -1;
    public Cursor cursor;

    /**
     * Equal when counts match, summaries are both null or pass isEqual, and cursors are both null
     * or have the same row count; the rows themselves are not compared.
     */
    public boolean isEqual(GetAccountsResponseWrapper anotherResponse) {
        return anotherResponse != null &&
                accountsCount == anotherResponse.accountsCount &&
                (summary != null ? (anotherResponse.summary != null && summary.isEqual(anotherResponse.summary)) : (anotherResponse.summary == null)) &&
                (cursor != null ? (anotherResponse.cursor != null && cursor.getCount() == anotherResponse.cursor.getCount()) : (anotherResponse.cursor == null));
    }
}
