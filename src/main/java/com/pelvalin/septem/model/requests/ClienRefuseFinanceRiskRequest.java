/*
 * Request body holding just a client id, for a finance-risk refusal.
 */
package com.pelvalin.septem.model.requests;

public class ClienRefuseFinanceRiskRequest {

    public int client_id;

    public ClienRefuseFinanceRiskRequest(int client_id) {
        this.client_id = client_id;
    }

}
