/*
 * Maps the payment requisites used to build the receipt (purpose, recipient, settlement and
 * correspondent accounts, bank name, BIC, bank INN and KPP) beside an error code and message.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 Ответ сервера на запрос данных для формирования чека
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetReceiptDataResponse {
    public int err_code;
    public String message;

    /**
     * Every requisite is a string, so digit codes keep any leading zeros exactly as sent.
     */
    public String purpose;
    public String recipient;
    public String settlement_account;
    public String correspondent_account;
    public String bank_name;
    public String bic;
    public String bank_inn;
    public String kpp;
}
