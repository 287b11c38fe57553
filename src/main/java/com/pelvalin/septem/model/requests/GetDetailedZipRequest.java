/*
 * Request body pairing a kladr_id with a house value for a detailed zip lookup.
 */
package com.pelvalin.septem.model.requests;

public class GetDetailedZipRequest {

    public String kladr_id;
    public String house;

    public GetDetailedZipRequest(String kladr_id, String house) {
        this.kladr_id = kladr_id;
        this.house = house;
    }
}
