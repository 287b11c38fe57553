/*
 * Gathers the values for one idea: security identifiers, prices, issue size, issuer data, credit
 * ratings, investors and payment schedule fields. Most dates and amounts are held as strings,
 * while offer price, yield and accrued interest are doubles.
 */
package com.pelvalin.septem.model.dto;

import com.pelvalin.septem.model.responses.GetInvestorsResponse;
import com.pelvalin.septem.model.responses.GetSecurityIssuerResponse;

import java.util.ArrayList;

/**
 * Витрина моделей данных для отображения идеи
 */

public class IdeaDTO {

    public int security_id;
    public String isin;
    public String idea_info_name;
    public double offer_price;
    public long issue_size;
    /**
     * Starts as an empty list, so ratings can be added without a null check.
     */
    public ArrayList<GetSecurityIssuerResponse.CreditRating> creditRatings = new ArrayList<>();
    public String issuer_name;
    public String industry;
    /**
     * Also starts empty rather than null, for the same reason.
     */
    public ArrayList<GetInvestorsResponse.Investor> investors = new ArrayList<>();
    public String date_begin;
    public String short_name;
    public String matdays;
    public String days_to_repayment;
    public double idea_yield;
    public double accrued_interest;
    public String payments_total;
    public String payment_number;
    public String payment_date;
    public String repayment_date;
    public String coupon_value;
    public String face_value;
    public String category_text;
    public String year_payment_value;
    public String image_url;
    public String issuer_septem_credit_rating;

}
