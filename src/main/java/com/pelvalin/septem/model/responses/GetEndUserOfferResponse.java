/*
 * Maps a JSON reply into an error code, a message and a plain body string, skipping undeclared
 * keys.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEndUserOfferResponse {
    public int err_code;
    public String message;
    public String body;
}
