/*
 * Holds one GetAccountsResponseWrapper reference set in the constructor; the public field and the
 * getter both expose that same instance.
 */
package com.pelvalin.septem.model.responses;

public class GetAccountsResponseWrapperEvent {
    public GetAccountsResponseWrapper mGetAccountsResponseWrapper;

    public GetAccountsResponseWrapperEvent(GetAccountsResponseWrapper getAccountsResponseWrapper) {
        mGetAccountsResponseWrapper = getAccountsResponseWrapper;
    }

    public GetAccountsResponseWrapper getAccountsResponseWrapper() {
        return mGetAccountsResponseWrapper;
    }
}
