package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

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
