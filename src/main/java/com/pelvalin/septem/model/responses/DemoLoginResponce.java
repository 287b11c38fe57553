/*
 * Demo login reply with status, error code, attempts left, message and a key string, plus an
 * errors object holding the non_field_errors string array.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DemoLoginResponce {
    public int status;
    public int err_code;
    public int attempts_left;
    public String message;
    public String key;
    public Errors errors;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Errors {
        public String[] non_field_errors;
    }
}
