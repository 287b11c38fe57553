/*
 * Receipts list reply with error code, message, a total count and receipts with id, creation
 * string and image name and URL; it has the same fields as AddClientreceiptsResponse but declares
 * its own AccountReceipt type.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetClientReceiptsResponse {
    public int err_code;
    public String message;
    public int total;
    public AccountReceipt[] account_receipts;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountReceipt {
        public int account_receipt_id;
        public String created;
        public String image_name;
        public String image_url;
    }
}
