package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.Street;

/**
 * Maps street suggestions from an address lookup on top of BaseResponse, skipping undeclared keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KladrFindStreetsResponse extends BaseResponse {
    public Street[] suggestions;
}
