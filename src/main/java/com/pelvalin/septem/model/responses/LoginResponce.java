/*
 * Maps a login reply: error code, message, key, optional error list and a status code separate
 * from err_code.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponce  {
    public @JsonIgnoreProperties(ignoreUnknown = true)
    class Errors {
        /**
         * Errors not tied to a field; the whole errors object stays null if absent.
         */
        public String[] non_field_errors;
    }

    public int err_code;
    public String message;
    public String key;

    public Errors errors;
    public int status;
}
