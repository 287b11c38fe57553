/*
 * Request body pairing a number with the SMS code to check against it.
 */
package com.pelvalin.septem.model.requests;

public class CheckSmsCodeRequest {
    public String number;
    public String code;
    public CheckSmsCodeRequest(String number, String code) {
        this.number = number;
        this.code = code;
    }

}
