/*
 * Request body holding a single slug, set through the constructor.
 */
package com.pelvalin.septem.model.requests;

public class SendEndUserStatementRequest {

    public SendEndUserStatementRequest(String slug) {
        this.slug = slug;
    }

    public String slug;

}
