/*
 * Stores one date-time string shared across the process through a single instance whose creation
 * is synchronized. The value starts empty, and the getter and setter are not synchronized.
 */
package com.pelvalin.septem.helpers;

public class PrevDateTimeSingletonHelper {
    private String mPrevDateTime = "";
    private static PrevDateTimeSingletonHelper mInstance = null;

    private PrevDateTimeSingletonHelper() {}

    public synchronized static PrevDateTimeSingletonHelper getInstance () {
        if (mInstance == null) {
            mInstance = new PrevDateTimeSingletonHelper();
        }
        return mInstance;
    }

    public String getPrevDateTime() {
        return mPrevDateTime;
    }

    public void setPrevDateTime(String value) {
        mPrevDateTime = value;
    }

}
