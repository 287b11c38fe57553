/*
 * Maps a list of account operations on top of BaseResponse. Each Operation carries its id, status,
 * type, account, amount and date, plus an optional Details object with order, bank, security and
 * issuer data and a nested array of Commission entries. Undeclared keys are skipped at every
 * nesting level, and missing objects or arrays stay null.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetOperationsResponse extends BaseResponse {
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class Operation {
        /**
         * Ids are longs, while status and type are plain int codes mapped elsewhere.
         */
        public long id;
        public static @JsonIgnoreProperties(ignoreUnknown = true)
        class Details {
            public String bank_name;
            public String masked_settlement_account;
            public String order_date;
            public String order_date_and_number_text;
            /**
             * Money values are doubles; a missing key leaves 0.0.
             */
            public double declared_amount;
            public double price;
            public long volume;
            public double clear_price;
            public double accrued_interest;
            public String isin;
            public String issuer_name;
            public String idea_name;
            public String commission_type_name;
            public String issuer_logo_url;
            public static @JsonIgnoreProperties(ignoreUnknown = true)
            class Commission {
                public int id;
                public int tariff_id;
                public String commission_type;
                public String date;
                public double amount;
            }
            /**
             * Null when the reply has no commissions key, so callers must check it before looping.
             */
            public Commission[] commissions;
        }
        public Details details;
        /**
         * Boxed Integer, so an absent or JSON null idea_id stays null, whereas the int fields
         * below fall back to 0.
         */
        public Integer idea_id;
        public int status;
        public int type;
        public String account_number;
        public double amount;
        public long account_id;
        public String date;
    }

    public Operation[] operations;
    /**
     * Overall count reported by the server, separate from how many operations arrived in this
     * page.
     */
    public long total;
}
