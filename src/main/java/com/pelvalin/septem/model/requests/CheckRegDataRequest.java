/*
 * Request body carrying an email and phone pair for a registration-data check.
 */
package com.pelvalin.septem.model.requests;

public class CheckRegDataRequest {

    public String email;
    public String phone;

    public CheckRegDataRequest(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }

}
