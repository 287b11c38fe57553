/*
 * Maps an account creation reply with the new account id, remaining attempts and optional errors.
 * Besides the no-argument constructor the mapper needs, one constructor sets only account_id and
 * leaves the rest at defaults.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewAccountResponse  {
    public @JsonIgnoreProperties(ignoreUnknown = true)
    class Errors {
        public String[] non_field_errors;
    }

    public int err_code;
    public String message;

    public Errors errors;
    public int account_id;
    /**
     * Left at 0 when the reply omits the key.
     */
    public int attempts_left;

    public NewAccountResponse() {
    }

    /**
     * Only account_id is set; err_code stays 0 and message and errors stay null.
     */
    public NewAccountResponse(int account_id) {
        this.account_id = account_id;
    }

    public int getAccountId() {
        return account_id;
    }
}
