package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * JSON-bound bank account record. Unknown properties in the payload are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BankAccount implements Serializable {
    public int id;
    public Operation[] last_two_operations;

    public String correspondent_account;
    public String settlement_account;

    public String bank_name;
    public String bank_location;
    public String bic;

    public String purpose;

    public BankAccount() {
    }

    /**
     * Joins the trimmed bank name and location with ", " and skips a null part. Both null gives
     * "". For example, " Bank " and "City" give "Bank, City".
     */
    public String getRepresentationName() {
        String representationName = "";
        if (bank_name != null) {
            representationName = bank_name.trim();
        }

        if (bank_location != null) {
            if (!representationName.isEmpty()) {
                representationName = representationName + ", ";
            }
            representationName = representationName + bank_location.trim();
        }

        return representationName;
    }
}
