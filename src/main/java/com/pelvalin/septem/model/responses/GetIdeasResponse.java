/*
 * Maps a reply that lists ideas, each an IdeaInfo carrying security id, bid and offer prices and
 * volumes, term, display styling and an optional NextCoupon. The three top-level arrays are read
 * independently: idea_info_list and added hold full IdeaInfo entries, while removed_id_list holds
 * bare int ids. Undeclared keys are skipped at every level, and any array missing from the JSON
 * stays null, so callers must check each before iterating.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetIdeasResponse {
    /**
     * Declared static so the JSON mapper can create it without an enclosing GetIdeasResponse
     * instance.
     */
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class IdeaInfo {
        public int security_id;
        public double offer_price;
        /**
         * Volumes are longs and prices doubles; a missing key leaves 0 or 0.0, which is
         * indistinguishable from a real zero.
         */
        public long offer_volume;
        public int matdays;
        public int id;
        public String name;
        public int type;
        public int status;
        public String image_url;
        public String bgcolor;
        public String issuer_septem_credit_rating;
        public int level;
        public double bid_price;
        /**
         * Timestamps stay raw strings; no date parsing happens in this class.
         */
        public String last_update;
        public String text_description;
        public String color;
        public int display_order;
        public double idea_yield;
        public long bid_volume;
        public static @JsonIgnoreProperties(ignoreUnknown = true)
        class NextCoupon {
            public int coupons_count_in_current_year;
            public int payment_number;
            public String payment_date;
            public int payments_total;
            public double payout_p;
            public double payout_r;
        }
        /**
         * Stays null when the idea has no next_coupon key, so coupon fields must be guarded by a
         * null check.
         */
        public @JsonIgnoreProperties(ignoreUnknown = true)
        NextCoupon next_coupon;
    }

    public int err_code;
    public String message;
    /**
     * The reply timestamp is kept as the server's string.
     */
    public String datetime;
    public IdeaInfo[] idea_info_list;
    public IdeaInfo[] added;
    public int[] removed_id_list;
}
