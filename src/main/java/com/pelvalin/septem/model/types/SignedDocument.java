/*
 * Plain serializable JSON holder for one signed document: its id, account number, document type,
 * content and signing time as text. Unknown keys are ignored.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignedDocument implements Serializable {
    public int id;
    public String account_number;
    public String doc_type;
    public String content;
    public String sign_datetime;
}
