/*
 * Maps a JSON reply into an error code, a message, a body string and an optional nested errors
 * object, skipping keys the class does not declare.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEndUserStatementResponse {
    public int err_code;
    public String message;
    public String body;
    public Errors errors;

    /**
     * Error texts not tied to one field arrive as a string array; if the reply has no errors key,
     * this field stays null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Errors {
        public String[] non_field_errors;
    }
}
