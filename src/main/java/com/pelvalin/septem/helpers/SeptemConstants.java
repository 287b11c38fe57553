/*
 * Holds shared string keys, named as extra keys, so code that writes and code that reads them use
 * identical values.
 */
package com.pelvalin.septem.helpers;

public class SeptemConstants {
    public static final String CLIENT_INFO_EXTRA_KEY = "client_info_key";
    public static final String BANK_ACCOUNT_EXTRA_KEY = "bank_account_key";
    public static final String LOGIN_OPERATION_TYPE_EXTRA_KEY = "operation_type";
}
