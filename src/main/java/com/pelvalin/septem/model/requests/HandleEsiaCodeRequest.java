/*
 * Request body carrying a code and its state value.
 */
package com.pelvalin.septem.model.requests;

public class HandleEsiaCodeRequest {
    public String code;
    public String state;
    /**
     * Takes state before code, which is the reverse of the field order.
     */
    public HandleEsiaCodeRequest(String state, String code) {
        this.state = state;
        this.code = code;
    }
}
