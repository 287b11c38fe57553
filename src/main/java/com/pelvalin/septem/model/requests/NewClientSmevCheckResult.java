/*
 * Request body holding only a request_id.
 */
package com.pelvalin.septem.model.requests;

public class NewClientSmevCheckResult {

    public String request_id;

    public NewClientSmevCheckResult(String request_id) {
        this.request_id = request_id;
    }

}
