/*
 * Serializable reply with its own error code and message and a finance risk entry holding a code,
 * an id and a title.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetClientFinanceRiskResponse implements Serializable {
    public int err_code;
    public String message;
    public FinanceRisk finance_risk;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class FinanceRisk implements Serializable {
        public int code;
        public int id;
        public String title;
    }
}
