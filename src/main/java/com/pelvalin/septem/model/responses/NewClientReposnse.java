/*
 * Maps a client creation reply on top of BaseResponse with a key, message, new client id and
 * optional errors.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewClientReposnse extends BaseResponse {
    public @JsonIgnoreProperties(ignoreUnknown = true)
    class Errors {
        public String[] non_field_errors;
    }

    public String key;
    public Errors errors;
    public String message;
    /**
     * Left at 0 when the key is missing.
     */
    public int client_id;
}
