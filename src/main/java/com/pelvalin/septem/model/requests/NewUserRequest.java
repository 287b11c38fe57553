package com.pelvalin.septem.model.requests;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.responses.ClientInfo;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped on deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewUserRequest implements Serializable {

    public ClientInfo client_info;
    public String request_id;
    public String sms_code;
    public String e_id;

}
