package com.pelvalin.septem.model.requests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.responses.ClientInfo;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Unknown JSON properties are skipped on deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewUserRequest implements Serializable {

    // Kept fixed, so that a clientInfo.srl saved by an earlier build still reads.
    private static final long serialVersionUID = 8037295850371871048L;

    public ClientInfo client_info;
    public String request_id;
    public String sms_code;
    public String e_id;

    public NewUserRequest() {
    }

    public NewUserRequest(ClientInfo client_info, String e_id, String request_id, String sms_code) {
        this.client_info = client_info;
        this.e_id = e_id;
        this.request_id = request_id;
        this.sms_code = sms_code;
    }

    /**
     * The constructor NewUserRequestJsonAdapter looks up. A key missing from the JSON comes in as
     * null, which is already each field's default, so the mask is not needed here.
     */
    NewUserRequest(ClientInfo client_info, String e_id, String request_id, String sms_code, int mask,
                   DefaultConstructorMarker marker) {
        this(client_info, e_id, request_id, sms_code);
    }

    public ClientInfo getClientInfo() {
        return client_info;
    }

    public String getEId() {
        return e_id;
    }

    public String getRequestId() {
        return request_id;
    }

    public String getSmsCode() {
        return sms_code;
    }
}
