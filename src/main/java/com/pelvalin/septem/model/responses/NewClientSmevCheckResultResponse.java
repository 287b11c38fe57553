package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewClientSmevCheckResultResponse extends BaseResponse {
    public String key;
    public boolean is_verified;
    public boolean is_complete;

    public int client_id;

    public NewClientSmevCheckResultResponse() {
    }

    /**
     * The constructor NewClientSmevCheckResultResponseJsonAdapter looks up. A key missing from the
     * JSON comes in as false, 0 or null, which is already each field's default, so the mask is not
     * needed here.
     */
    NewClientSmevCheckResultResponse(boolean is_complete, boolean is_verified, int client_id, String key, int mask,
                                     DefaultConstructorMarker marker) {
        this.is_complete = is_complete;
        this.is_verified = is_verified;
        this.client_id = client_id;
        this.key = key;
    }

    public static @JsonIgnoreProperties(ignoreUnknown = true)
    NewClientSmevCheckResultResponse getDefault() {
        NewClientSmevCheckResultResponse retval = new NewClientSmevCheckResultResponse();
        retval.is_complete = false;
        retval.is_verified = false;
        retval.client_id = -1;
        retval.key = "";
        return retval;
    }

    public boolean isComplete() {
        return is_complete;
    }

    public boolean isVerified() {
        return is_verified;
    }

    public int getClientId() {
        return client_id;
    }
}
