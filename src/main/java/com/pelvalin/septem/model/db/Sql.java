/*
 * Immutable pairing of an SQL string with its bind arguments, passed to the Database query and
 * exec methods.
 */
package com.pelvalin.septem.model.db;

public class Sql {
    private static final String[] EMPTY = new String[0];
    
    private final String mQuery;
    private final String[] mParams;

    public static Sql create(final String query) {
        // Queries without arguments share one empty array, so getParams never returns null from
        // this overload.
        return new Sql(query, EMPTY);
    }
    public static Sql create(final String query, final String[] params) {
        return new Sql(query, params);
    }
    
    private Sql(final String query, final String[] params) {
        mQuery = query;
        mParams = params;
    }

    public String getQuery() {
        return mQuery;
    }

    public String[] getParams() {
        return mParams;
    }
}
