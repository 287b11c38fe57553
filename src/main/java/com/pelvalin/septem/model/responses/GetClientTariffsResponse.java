/*
 * Adds an array of Tariff entries from account_tariff_plans to BaseResponse's error fields.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.Tariff;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetClientTariffsResponse extends BaseResponse {
    public Tariff[] account_tariff_plans;
}
