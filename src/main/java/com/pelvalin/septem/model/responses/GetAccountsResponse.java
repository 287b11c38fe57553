/*
 * Accounts reply with error code, message, the current and current_account_id ints, an Account
 * array and an overall Summary; each Account carries its id, status, contract info and its own
 * Summary of the same type.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAccountsResponse {
    public int err_code;
    public String message;
    public int current;
    public int current_account_id;
    public Account[] accounts;
    public Summary summary;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Account {
        public int id;
        public int status;
        public AccountInfo account_info;
        /**
         * Uses the same Summary type as the top-level total, so isEqual works on both.
         */
        public Summary summary;

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AccountInfo {
            public String full_name;
            public int contract_type;
            public String contract_number;
            public String contract_date;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Summary {
        public double income_total;
        public double income_total_percent;
        public double total_value;
        public double income_year;
        public double income_year_percent;
        public double balance;

        /**
         * Compares all six figures with exact double equality, so NaN never matches and any
         * rounding difference counts as a change; a null argument throws NullPointerException.
         */
        public boolean isEqual(Summary anotherSummary) {
            return  balance == anotherSummary.balance &&
                    total_value == anotherSummary.total_value &&
                    income_total == anotherSummary.income_total &&
                    income_total_percent == anotherSummary.income_total_percent &&
                    income_year == anotherSummary.income_year &&
                    income_year_percent == anotherSummary.income_year_percent;
        }
    }
}
