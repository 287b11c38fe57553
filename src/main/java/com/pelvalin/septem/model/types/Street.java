/*
 * Plain JSON holder for a street's short and full type, name, postal code and kladr_id; unknown
 * keys are ignored.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Street {
    public String type;
    public String full_type;
    public String name;
    public String postal_code;
    public String kladr_id;
}
