package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.responses.ClientInfo;

public class UpdateInfoRequest {
    /**
     * Holds the ClientInfo reference and SMS code with no copy or checks.
     */
    public UpdateInfoRequest(ClientInfo client_info, String sms_code) {
        this.client_info = client_info;
        this.sms_code = sms_code;
    }
    public ClientInfo client_info;
    public String sms_code;
}
