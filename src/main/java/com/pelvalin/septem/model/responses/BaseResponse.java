package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Common status fields shared by response types that extend this class. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Serializable {
    public int err_code;
    public String message;
    public int attempts_left;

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
