package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewClientSmevCheckResultResponse extends BaseResponse {
    public String key;
    public boolean is_verified;
    public boolean is_complete;

    public int client_id;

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
