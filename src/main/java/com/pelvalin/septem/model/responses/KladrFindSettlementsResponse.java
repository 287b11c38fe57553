package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.Settlement;

/**
 * Maps settlement suggestions from an address lookup on top of BaseResponse, skipping undeclared
 * keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KladrFindSettlementsResponse extends BaseResponse {
    public Settlement[] suggestions;
}
