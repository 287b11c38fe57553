/*
 * Holds one asset's id, ISIN, short name, industry and credit ratings in public fields, with no
 * behaviour.
 */
package com.pelvalin.septem.model.dto;

import com.pelvalin.septem.model.responses.GetSecurityIssuerResponse;

public class AssetDTO {

    public int assetId;

    public String ISIN;

    public String shortName;

    public String industry;

    public GetSecurityIssuerResponse.CreditRating[] credit_ratings;

}
