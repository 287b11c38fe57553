/*
 * Adds a block of tax figures to BaseResponse's error fields: accrued and charged taxes, a period
 * and a rate.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAccountTaxesInfoResponse extends BaseResponse {
    /**
     * Starts as an empty TaxesInfo, so reading it when the key is absent yields zeros, not a
     * NullPointerException.
     */
    public TaxesInfo taxes_info = new TaxesInfo();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TaxesInfo {
        public double accrued_taxes;
        public double charged_taxes;
        public int tax_period;
        public double tax_rate;
    }
}
