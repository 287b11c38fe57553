/*
 * Asset detail reply that adds an asset id, a buy-enabled flag, four info blocks and a coupon
 * array to BaseResponse's error fields, with unknown JSON keys skipped at every level. Coupon is
 * also Parcelable, so a single coupon or an array of them can go into an Android Parcel; it writes
 * and reads its six fields in one fixed order.
 */
package com.pelvalin.septem.model.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAssetInfoResponse extends BaseResponse {
    public int asset_id;
    public boolean buy_action_enabled;
    /**
     * These four blocks start as empty objects, so reading them when a key is absent yields zeros
     * and nulls instead of a NullPointerException.
     */
    public SecurityInfo security_info = new SecurityInfo();
    public IncomeToRepaymentInfo income_to_repayment_info = new IncomeToRepaymentInfo();
    public CurrentIncomeInfo current_income_info = new CurrentIncomeInfo();
    public CurrentPricesInfo current_prices_info = new CurrentPricesInfo();
    /**
     * Unlike the blocks above, this array is not preset and stays null when the key is missing.
     */
    public Coupon[] coupons;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SecurityInfo {
        public String short_name;
        public String isin;
        public String issuer_industry;
        public String issuer_logo;
        public float rating;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IncomeToRepaymentInfo {
        public double yield_value;
        public double amount;
        public String date_text;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CurrentIncomeInfo {
        public double next_payment_amount;
        public String next_payment_date;
        public double present_value;
        public double amount;
        public double investment_amount;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CurrentPricesInfo {
        public double avg_price;
        public double offer_price;
        public double asset_yield;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Coupon implements Parcelable {
        public String title;
        public String date;
        public double amount;
        public String percent_text;
        public int time_position;
        public boolean income_diagram_part;

        /**
         * No-argument constructor for Jackson; the Parcel constructor below is private.
         */
        public Coupon() {}

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one without
         * the other misreads every later field.
         */
        private Coupon(Parcel in) {
            title = in.readString();
            date = in.readString();
            amount = in.readDouble();
            percent_text = in.readString();
            time_position = in.readInt();
            // The flag travels as an int, so 1 means true and any other value means false.
            income_diagram_part = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(date);
            dest.writeDouble(amount);
            dest.writeString(percent_text);
            dest.writeInt(time_position);
            dest.writeInt(income_diagram_part ? 1 : 0);
        }

        /**
         * Android looks up this static CREATOR field to rebuild coupons; newArray returns an array
         * of the requested size filled with nulls.
         */
        public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
            public Coupon createFromParcel(Parcel in) {
                return new Coupon(in);
            }

            public Coupon[] newArray(int some) {
                return new Coupon[some];
            }
        };
    }
}
