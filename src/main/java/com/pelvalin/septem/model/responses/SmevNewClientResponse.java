package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmevNewClientResponse extends BaseResponse {
    public String request_id;
    public int attempts_left;
    /**
     * Each key maps to an array of messages; the map is null when omitted.
     */
    public HashMap<String, String[]> errors;

    public String getRequestId() {
        return request_id;
    }
}
