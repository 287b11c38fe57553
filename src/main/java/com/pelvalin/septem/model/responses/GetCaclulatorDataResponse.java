/*
 * Calculator reply with error code, message, an income value and two maximum scale values, all as
 * doubles.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCaclulatorDataResponse {
    public int err_code;
    public String message;
    public double income;
    public double max_scale;
    public double max_second_scale;
}
