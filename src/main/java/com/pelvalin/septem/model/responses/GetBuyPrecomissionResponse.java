/*
 * Adds a long total and a list of commissions, each with a type name, a type code and a double
 * value, to BaseResponse's error fields.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBuyPrecomissionResponse extends BaseResponse {
    public long total;
    public Commission[] commissions_list;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Commission {
        public String commission_type_name;
        public int commission_type;
        public double value;
    }
}
