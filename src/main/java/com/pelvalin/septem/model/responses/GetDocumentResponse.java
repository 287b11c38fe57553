/*
 * Holds the JSON reply for one document: its account number, content, numeric id, type and signing
 * date, on top of what BaseResponse carries; JSON keys the class does not declare are skipped.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDocumentResponse extends BaseResponse {
    public String account_number;
    public String content;
    public int id;
    public String doc_type;
    /**
     * The signing date is kept as the raw string; nothing here parses it.
     */
    public String sign_date;
}
