/*
 * Adds a postal_code string to BaseResponse's error fields.
 */
package com.pelvalin.septem.model.responses;

public class GetDetailedZipRespnse extends BaseResponse {
    public String postal_code;
}
