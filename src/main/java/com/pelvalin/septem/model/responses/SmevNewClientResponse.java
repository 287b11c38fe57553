package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmevNewClientResponse extends BaseResponse {
    public String request_id;
    public int attempts_left;
    /**
     * Each key maps to an array of messages; the map is null when omitted.
     */
    public HashMap<String, String[]> errors;

    public SmevNewClientResponse() {
    }

    /**
     * The constructor SmevNewClientResponseJsonAdapter looks up. A missing request_id comes in as
     * null, which is already the field's default, so the mask is not needed here.
     */
    SmevNewClientResponse(String request_id, int mask, DefaultConstructorMarker marker) {
        this.request_id = request_id;
    }

    public String getRequestId() {
        return request_id;
    }
}
