/*
 * Request body naming, by id, the single order to cancel.
 */
package com.pelvalin.septem.model.requests;

public class CancelOrderRequest {
    public int order_id;

    public CancelOrderRequest(int order_id) {
        this.order_id = order_id;
    }
}
