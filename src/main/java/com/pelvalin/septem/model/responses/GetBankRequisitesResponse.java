/*
 * Adds a single BankAccount, read from the bank_requisites key, to BaseResponse's error fields.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.model.types.BankAccount;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBankRequisitesResponse extends BaseResponse {
    public BankAccount bank_requisites;
}
