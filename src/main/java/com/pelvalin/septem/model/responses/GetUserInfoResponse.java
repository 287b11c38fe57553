/*
 * Maps user info on top of BaseResponse, with non-null defaults for both fields.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUserInfoResponse extends BaseResponse {
    /**
     * Pre-built so a reply lacking client_info leaves an empty ClientInfo instead of null.
     */
    public ClientInfo client_info = new ClientInfo();
    public boolean demo_mode = false;
}
