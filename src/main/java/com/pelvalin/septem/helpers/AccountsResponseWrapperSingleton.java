package com.pelvalin.septem.helpers;

import com.pelvalin.septem.model.responses.GetAccountsResponseWrapper;

/**
 * Holds the last accounts reply, so the assets pager can hand it to the accounts page it creates.
 */
public class AccountsResponseWrapperSingleton {

    private static GetAccountsResponseWrapper sWrapper = null;

    public static void setGetAccountsResponseWrapperSingleton(GetAccountsResponseWrapper wrapper) {
        sWrapper = wrapper;
    }

    public static GetAccountsResponseWrapper getAccountsResponseWrapper() {
        return sWrapper;
    }
}
