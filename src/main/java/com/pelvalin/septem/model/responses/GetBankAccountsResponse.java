/*
 * Adds an array of BankAccount entries to BaseResponse's error code, message and attempts count.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.BankAccount;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBankAccountsResponse extends BaseResponse {
    public BankAccount[] bank_accounts;
}
