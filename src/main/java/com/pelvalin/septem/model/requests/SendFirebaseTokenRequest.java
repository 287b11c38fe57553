/*
 * Request body pairing a device id with the new registration id to send for that device.
 */
package com.pelvalin.septem.model.requests;

public class SendFirebaseTokenRequest {

    public SendFirebaseTokenRequest(String device_id, String new_registration_id) {
        this.device_id = device_id;
        this.new_registration_id = new_registration_id;
    }

    public String device_id;
    public String new_registration_id;

}
