package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Common status fields shared by response types that extend this class. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Serializable {
    public int err_code;
    public String message;
    public int attempts_left;

    public BaseResponse() {
    }

    /**
     * The constructor BaseResponseJsonAdapter looks up. A key missing from the JSON comes in as 0
     * or null, which is already each field's default, so the mask is not needed here.
     */
    BaseResponse(int attempts_left, int err_code, String message, int mask, DefaultConstructorMarker marker) {
        this.attempts_left = attempts_left;
        this.err_code = err_code;
        this.message = message;
    }

    public int getAttemptsLeft() {
        return attempts_left;
    }

    public int getErrCode() {
        return err_code;
    }

    public String getMessage() {
        return message;
    }
}
