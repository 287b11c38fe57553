package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Ответ сервера на запрос отправки токена клиента
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendTokenResponse {
    /**
     * Carries just a code and message; an absent err_code reads as 0.
     */
    public int err_code;
    public String message;
}
