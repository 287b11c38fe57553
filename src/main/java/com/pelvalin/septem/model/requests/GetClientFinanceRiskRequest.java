/*
 * Request body holding the id of the client whose finance risk is requested.
 */
package com.pelvalin.septem.model.requests;

public class GetClientFinanceRiskRequest {

    public int client_id;

    public GetClientFinanceRiskRequest(int client_id) {
        this.client_id = client_id;
    }

}
