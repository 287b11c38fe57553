/*
 * Adds the order_id string to BaseResponse's error code, message and attempts count.
 */
package com.pelvalin.septem.model.responses;

public class BuySellResponse extends BaseResponse {
    public String order_id;
}
