/*
 * Request body for changing a saved bank account: the id of the account to change, its new bank
 * details, and a confirming SMS code. One constructor copies the details from a BankAccount, and
 * the other takes every value directly, with the id first.
 */
package com.pelvalin.septem.model.requests;

import com.pelvalin.septem.model.types.BankAccount;

public class UpdateBankAccountRequest {
    public String settlement_account;
    public String bic;
    public String bank_name;
    public String bank_location;
    public String correspondent_account;
    public String purpose;
    public String sms_code;
    public int bank_account_id;

    /**
     * Copies the six bank fields from bankAccount, but takes the id from a separate argument
     * rather than from bankAccount. A null bankAccount throws NullPointerException.
     */
    public UpdateBankAccountRequest(BankAccount bankAccount, String smsCode, int bankAccountId) {
        bank_account_id = bankAccountId;
        settlement_account = bankAccount.settlement_account;
        bic = bankAccount.bic;
        bank_name = bankAccount.bank_name;
        bank_location = bankAccount.bank_location;
        correspondent_account = bankAccount.correspondent_account;
        purpose = bankAccount.purpose;
        sms_code = smsCode;
    }

    public UpdateBankAccountRequest(int bank_account_id, String settlement_account, String bic, String bank_name, String bank_location, String correspondent_account, String purpose, String sms_code) {
        this.bank_account_id = bank_account_id;
        this.settlement_account = settlement_account;
        this.bic = bic;
        this.bank_name = bank_name;
        this.bank_location = bank_location;
        this.correspondent_account = correspondent_account;
        this.purpose = purpose;
        this.sms_code = sms_code;
    }

    /**
     * No getters exist for bic or purpose, so those public fields are read directly.
     */
    public int getBankAccountId() {
        return bank_account_id;
    }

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
