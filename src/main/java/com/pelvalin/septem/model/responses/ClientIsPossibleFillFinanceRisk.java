/*
 * Serializable reply carrying one boolean flag, is_possible_fill_finance_risk, with its own error
 * code and message.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientIsPossibleFillFinanceRisk implements Serializable {
    public int err_code;
    public String message;
    public boolean is_possible_fill_finance_risk;
}
