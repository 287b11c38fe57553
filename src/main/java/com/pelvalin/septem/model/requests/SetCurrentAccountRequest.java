/*
 * Request body naming, by id, the account to make current.
 */
package com.pelvalin.septem.model.requests;

public class SetCurrentAccountRequest {

    public SetCurrentAccountRequest(int account_id) {
        this.account_id = account_id;
    }

    public int account_id;
}
