/*
 * Wraps one GetUserInfoResponse given to the constructor and returned by the getter; there is no
 * setter.
 */
package com.pelvalin.septem.model;

import com.pelvalin.septem.model.responses.GetUserInfoResponse;

public class GotUserInfoEvent {

    private GetUserInfoResponse getUserInfoResponse;

    public GotUserInfoEvent(GetUserInfoResponse getUserInfoResponse) {
        this.getUserInfoResponse = getUserInfoResponse;
    }

    public GetUserInfoResponse getGetUserInfoResponse() {
        return getUserInfoResponse;
    }
}
