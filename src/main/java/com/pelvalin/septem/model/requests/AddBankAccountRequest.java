/*
 * Request body for adding a bank account: six bank detail fields plus the SMS code that confirms
 * the action. One constructor copies the details from a BankAccount, and the other takes each
 * value directly. Both constructors fill the same seven fields.
 */
package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.types.BankAccount;

public class AddBankAccountRequest {
    public String settlement_account;
    public String bic;
    public String bank_name;
    public String bank_location;
    public String correspondent_account;
    public String purpose;
    public String sms_code;

    /**
     * Copies the six bank fields out of bankAccount when the request is built, so later changes to
     * bankAccount do not reach this request. A null bankAccount throws NullPointerException.
     */
    public AddBankAccountRequest(BankAccount bankAccount, String sms_code) {
        settlement_account = bankAccount.settlement_account;
        bic = bankAccount.bic;
        bank_name = bankAccount.bank_name;
        bank_location = bankAccount.bank_location;
        correspondent_account = bankAccount.correspondent_account;
        purpose = bankAccount.purpose;
        this.sms_code = sms_code;
    }

    public AddBankAccountRequest(String settlement_account, String bic, String bank_name, String bank_location, String correspondent_account, String purpose, String sms_code) {
        this.settlement_account = settlement_account;
        this.bic = bic;
        this.bank_name = bank_name;
        this.bank_location = bank_location;
        this.correspondent_account = correspondent_account;
        this.purpose = purpose;
        this.sms_code = sms_code;
    }

    /**
     * Getters exist for only some fields, and bic and purpose are read through their public
     * fields.
     */
    public String getSettlementAccount() {
        return settlement_account;
    }

    public String getBankName() {
        return bank_name;
    }

    public String getBankLocation() {
        return bank_location;
    }

    public String getCorrespondentAccount() {
        return correspondent_account;
    }

    public String getSmsCode() {
        return sms_code;
    }
}
