package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 Ответ сервера на авторизацию плательщика с помощью кода, полученного через ЕСИА
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HandleEsiaCodeResponse implements Serializable {
    public int err_code;
    public String message;

    public boolean trusted;
    public String e_id;
    public String key;

    /**
     * Serializing this object also serializes client_info, so ClientInfo must be Serializable when
     * set.
     */
    public ClientInfo client_info;

    public HandleEsiaCodeResponse() {
    }

    /**
     * The constructor HandleEsiaCodeResponseJsonAdapter looks up. A key missing from the JSON comes
     * in as false, 0 or null, which is already each field's default, so the mask is not needed here.
     */
    HandleEsiaCodeResponse(ClientInfo client_info, boolean trusted, String message, int err_code, String e_id,
                           String key, int mask, DefaultConstructorMarker marker) {
        this.client_info = client_info;
        this.trusted = trusted;
        this.message = message;
        this.err_code = err_code;
        this.e_id = e_id;
        this.key = key;
    }

    public ClientInfo getClientInfo() {
        return client_info;
    }

    public int getErrCode() {
        return err_code;
    }

    public String getEId() {
        return e_id;
    }
}
