/*
 * Plain JSON holder for a settlement's short and full type and name plus its kladr_id; unknown
 * keys are ignored.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Settlement {
    public String type;
    public String full_type;
    public String name;
    public String full_name;
    public String kladr_id;
}
