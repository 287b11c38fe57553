/*
 * Holds a url with an error code and message; the no-argument constructor lets Jackson create it,
 * and the other constructor sets only url.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthEsiaResponse {
    public int err_code;
    public String url;
    public String message;

    public AuthEsiaResponse() {
    }

    public AuthEsiaResponse(String url) {
        this.url = url;
    }
}
