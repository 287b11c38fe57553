/*
 * Request body for the demo login: a phone number and its SMS code.
 */
package com.pelvalin.septem.model.requests;

public class DemoLoginRequest {

    public String phone;
    public String sms_code;

    public DemoLoginRequest(String phone, String sms_code) {
        this.phone = phone;
        this.sms_code = sms_code;
    }

}
