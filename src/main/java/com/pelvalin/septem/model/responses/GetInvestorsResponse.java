/*
 * Maps a page of investors, each with an id, name and image URL, plus an error code, message and
 * overall total; undeclared keys are skipped.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInvestorsResponse {
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class Investor {
        public int id;
        public String name;
        public String image_url;
    }

    public int err_code;
    public String message;
    public Investor[] investors;
    /**
     * The total comes from the server as its own field and is not derived from the length of
     * investors.
     */
    public int total;
}
