/*
 * Maps a list of signed documents and their total count on top of BaseResponse, skipping
 * undeclared keys.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.SignedDocument;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSignedDocumentsResponse extends BaseResponse {
    public SignedDocument[] documents;
    public int total;
}
