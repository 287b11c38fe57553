/*
 * Maps issuer details: id, name, image, URL, description, industry, a list of credit ratings and
 * financial figures such as revenue, EBITDA and net debt, plus an error code and message.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSecurityIssuerResponse {
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class CreditRating {
        public String rating;
        public String agency;
    }

    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class IssuerInfo {
        public int id;
        /**
         * Each entry pairs a rating with the agency that gave it; null when the key is missing.
         */
        public CreditRating[] credit_ratings;
        public String name;
        public String image_url;
        /**
         * Financial figures are strings, so they arrive already formatted and are not numbers
         * here.
         */
        public String ebitda;
        public String text_description;
        public String net_debt_ebitda;
        public String net_income;
        public String revenue;
        public String url;
        public String growth_rate_of_revenue;
        public String net_debt;
        public String industry;
        public String assets;
        public String gross_profit;
    }

    public int err_code;
    public String message;
    /**
     * Pre-filled with an empty IssuerInfo, so a reply with no issuer_info key still yields a
     * non-null object whose fields are null or 0.
     */
    public IssuerInfo issuer_info = new IssuerInfo();
}
