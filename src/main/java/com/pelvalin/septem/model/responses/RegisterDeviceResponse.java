package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Maps a device registration reply with an error code, message and optional error list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterDeviceResponse {
    public @JsonIgnoreProperties(ignoreUnknown = true)
    class Errors {
        /**
         * The enclosing errors field stays null when the reply has no errors key.
         */
        public String[] non_field_errors;
    }

    public int err_code;
    public String message;

    public Errors errors;
}
