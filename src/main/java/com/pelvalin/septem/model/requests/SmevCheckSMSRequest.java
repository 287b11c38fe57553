/*
 * Request body pairing an SMS code with a request_id.
 */
package com.pelvalin.septem.model.requests;

public class SmevCheckSMSRequest {

    public String sms_code;
    public String request_id;

    /**
     * Takes sms_code first, then request_id.
     */
    public SmevCheckSMSRequest(String sms_code, String request_id) {
        this.sms_code = sms_code;
        this.request_id = request_id;
    }

}
