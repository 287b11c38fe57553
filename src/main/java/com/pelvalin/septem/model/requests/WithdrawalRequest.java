/*
 * Request body for a withdrawal: the source account, the amount as a double, the target bank
 * account, a close_account flag, and the confirming SMS code.
 */
package com.pelvalin.septem.model.requests;

public class WithdrawalRequest {

    /**
     * Takes bank_account_id before close_account, the reverse of the field order, so positional
     * calls must follow the parameter list.
     */
    public WithdrawalRequest(int account_id, double amount, int bank_account_id, boolean close_account, String sms_code) {
        this.account_id = account_id;
        this.amount = amount;
        this.bank_account_id = bank_account_id;
        this.close_account = close_account;
        this.sms_code = sms_code;
    }

    public int account_id;
    public double amount;
    public boolean close_account;
    public int bank_account_id;
    public String sms_code;

    public int getAccountId() {
        return account_id;
    }

    public int getBankAccountId() {
        return bank_account_id;
    }

    public boolean getCloseAccount() {
        return close_account;
    }

    public String getSmsCode() {
        return sms_code;
    }
}
