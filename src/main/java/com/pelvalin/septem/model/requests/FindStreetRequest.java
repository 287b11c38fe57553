/*
 * Request body for a street search, carrying the query text together with a kladr_id.
 */
package com.pelvalin.septem.model.requests;

public class FindStreetRequest {

    public FindStreetRequest(String kladr_id, String query) {
        this.kladr_id = kladr_id;
        this.query = query;
    }
    public String kladr_id;
    public String query;

}
