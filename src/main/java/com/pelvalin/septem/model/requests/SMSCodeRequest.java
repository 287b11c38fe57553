/*
 * Request body asking for an SMS code for a number, with an op_type value.
 */
package com.pelvalin.septem.model.requests;

public class SMSCodeRequest {
    public String number;
    public int op_type;
    public SMSCodeRequest(String number, int op_type) {
        this.number = number;
        this.op_type = op_type;
    }
}
