/*
 * Request body carrying one flag that says whether the client has been notified.
 */
package com.pelvalin.septem.model.requests;

public class AccountDeposingSummaryUpdateRequest {

    public boolean is_client_notified;

    public AccountDeposingSummaryUpdateRequest(boolean is_client_notified) {
        this.is_client_notified = is_client_notified;
    }
}
