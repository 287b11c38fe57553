/*
 * Maps a list of securities, each a Security holding issue, coupon and repayment data, plus an
 * error code and message; undeclared keys are skipped.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSecuritiesResponse {
    /**
     * Static nested so the mapper can build it on its own; a missing key leaves the field at 0,
     * 0.0 or null.
     */
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class Security {
        public long days_to_repayment;
        public String isin;
        public String date_begin;
        /**
         * Face value arrives as a string, while coupon_value and year_payment_value are doubles,
         * so they need different handling when shown or compared.
         */
        public String face_value;
        public double year_payment_value;
        public String date_report;
        public int id;
        public long total_coupons;
        public String country;
        public String next_coupon_date;
        public double accrued_interest;
        public String short_name;
        public String release_status;
        public String name;
        /**
         * All dates here are raw strings with no parsing.
         */
        public String date_end;
        public long current_coupon;
        public String repayment_date;
        public long period;
        public long issue_size_placed;
        public double coupon_value;
        public String reg_no;
        public long issue_size;
        public String category_text;
    }

    public int err_code;
    public String message;
    public Security[] securities;
}
