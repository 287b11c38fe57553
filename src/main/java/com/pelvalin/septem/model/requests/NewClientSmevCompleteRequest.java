/*
 * Request body that sends a client's info together with a request_id and an SMS code. The
 * ClientInfo is stored by reference, so changes made to it before sending still show in the
 * request.
 */
package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.responses.ClientInfo;

public class NewClientSmevCompleteRequest {

    public NewClientSmevCompleteRequest(ClientInfo client_info, String request_id, String sms_code) {
        this.client_info = client_info;
        this.request_id = request_id;
        this.sms_code = sms_code;
    }
    public ClientInfo client_info;
    public String request_id;
    public String sms_code;

    public ClientInfo getClientInfo() {
        return client_info;
    }

    public String getRequestId() {
        return request_id;
    }

    public String getSmsCode() {
        return sms_code;
    }
}
