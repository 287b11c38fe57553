/*
 * Wraps the order date string of an operation as it arrives in JSON, ignoring any other keys.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationDetails implements Serializable {
    public String order_date;

    public OperationDetails() {
    }
}
