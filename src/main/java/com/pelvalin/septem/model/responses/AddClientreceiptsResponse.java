/*
 * Jackson model for a receipts reply with its own error code and message, a total count and an
 * array of receipts, each with an id, a creation string and an image name and URL.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddClientreceiptsResponse {
    public int err_code;
    public int total;
    public String message;
    public AccountReceipt[] account_receipts;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountReceipt {
        public int account_receipt_id;
        public String created;
        public String image_name;
        public String image_url;
    }
}
