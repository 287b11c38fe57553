/*
 * Request body for opening an account: its type, the confirming SMS code, and whether the client
 * has a contract with another broker.
 */
package com.pelvalin.septem.model.requests;

public class NewAccountRequest {

    public NewAccountRequest(int account_type, String sms_code, boolean have_a_contract_with_another_broker) {
        this.account_type = account_type;
        this.sms_code = sms_code;
        this.have_a_contract_with_another_broker = have_a_contract_with_another_broker;
    }

    public int account_type;
    public String sms_code;
    public boolean have_a_contract_with_another_broker;

    /**
     * A boxed Boolean that no constructor sets. It stays null unless assigned, so "not given" can
     * be told apart from false.
     */
    public Boolean cash_usage_confirmed;

    public String getSmsCode() {
        return sms_code;
    }

    public int getAccountType() {
        return account_type;
    }

    public boolean getHaveAContractWithAnotherBroker() {
        return have_a_contract_with_another_broker;
    }

    public Boolean getCashUsageConfirmed() {
        return cash_usage_confirmed;
    }
}
