/*
 * Request body holding a single email address for the end-user offer.
 */
package com.pelvalin.septem.model.requests;

public class SendEndUserOfferRequest {
    public SendEndUserOfferRequest(String email) {
        this.email = email;
    }

    public String email;

}
