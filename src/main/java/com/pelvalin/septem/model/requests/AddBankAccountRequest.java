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
     * Copies each bank detail from bankAccount and adds the SMS code; a null bankAccount throws
     * NullPointerException.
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

}
