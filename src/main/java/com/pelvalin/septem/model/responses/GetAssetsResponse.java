/*
 * Portfolio reply for one account: balances, yield and financial result as doubles; fees, sales
 * commissions and tax retention as longs; the account info; and an array of held assets. Each
 * asset carries price, volume and income figures, idea info typed by GetIdeasResponse, and two
 * CurrentYield blocks with last, market, offer and bid values.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAssetsResponse {
    public int err_code;
    public String message;
    public AssetsInfo assets_info;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AssetsInfo {
        public int account_id;
        public double available_balance;
        public double balance;
        public double total_balance;
        public double total_yield;
        public double fin_result;
        public long fees;
        public long sales_commissions;
        public long tax_retention;
        /**
         * Reuses GetAccountsResponse's AccountInfo type and starts empty, so it is non-null when
         * the key is missing.
         */
        public GetAccountsResponse.Account.AccountInfo account_info = new GetAccountsResponse.Account.AccountInfo();
        public AssetInfo[] assets;

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class AssetInfo {
            public int asset_id;
            public double avg_price;
            public int avg_time;
            public int volume;
            public double total_value;
            public double repaid_face_value;
            public double paid_coupon_yield;
            public double total_accrued_interest;
            public CurrentYield current_yield;
            public GetIdeasResponse.IdeaInfo idea_info;
            public CurrentYield fin_result;

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class CurrentYield {
                public double last;
                public double market;
                public double offer;
                public double bid;
            }
        }
    }
}
