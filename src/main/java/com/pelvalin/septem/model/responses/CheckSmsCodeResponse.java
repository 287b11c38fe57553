/*
 * Carries the error code, message and remaining attempt count of an SMS code check.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckSmsCodeResponse {
    public int err_code;
    public String message;
    public int attempts_left;
}
