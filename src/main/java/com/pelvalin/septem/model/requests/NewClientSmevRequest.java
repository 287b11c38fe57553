/*
 * Request body sending a new client's info with an SMS code and, when known, a device id.
 */
package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.responses.ClientInfo;

public class NewClientSmevRequest {
    /**
     * Leaves device_id null. Use the three-argument constructor when a device id is available.
     */
    public NewClientSmevRequest(ClientInfo client_info, String sms_code) {
        this.client_info = client_info;
        this.sms_code = sms_code;
    }
    public ClientInfo client_info;
    public String sms_code;

    public String device_id;

    public NewClientSmevRequest(ClientInfo client_info, String sms_code, String device_id) {
        this.client_info = client_info;
        this.sms_code = sms_code;
        this.device_id = device_id;
    }

    public ClientInfo getClientInfo() {
        return client_info;
    }

    public String getSmsCode() {
        return sms_code;
    }

    public String getDeviceId() {
        return device_id;
    }
}
