package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 Ответ сервера на отправку информации об операции и создании чека
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendReceiptResponse {
    /**
     * Only a status reply; err_code reads 0 when the server omits it.
     */
    public int err_code;
    public String message;
}
