/*
 * Request body with a single slug field and no constructor, so slug is assigned after creation.
 */
package com.pelvalin.septem.model.requests;

public class GetEndUserStatementRequest {

    public String slug;

}
