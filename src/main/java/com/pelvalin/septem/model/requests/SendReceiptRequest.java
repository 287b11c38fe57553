/*
 * Request body naming, by id, the account the receipt is for.
 */
package com.pelvalin.septem.model.requests;

public class SendReceiptRequest {

    public int account_id;

    public SendReceiptRequest(int account_id) {
        this.account_id = account_id;
    }

    public int getAccountId() {
        return account_id;
    }
}
