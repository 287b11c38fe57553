/*
 * Jackson model that adds an amount and a detail text to BaseResponse's error fields, skipping
 * unknown JSON keys.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountDeposingSummaryUpdateResponse extends BaseResponse {
    public double amount;
    public String detail;
}
