/*
 * Holds one commission entry of a tariff and formats its name and value for display.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DecimalFormat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TariffDetail implements Serializable {
    /**
     * Prints at most two decimals and drops trailing zeros, using the default locale's separator.
     * So 3.0 gives "3", and 0.125 gives "0.12" under the default half-even rounding.
     */
    private static final DecimalFormat formatter = new DecimalFormat("#.##");

    public int id;
    public String commission_type_name;
    public double value;
    public String value_description;

    public String text_description;

    public TariffDetail() {
    }

    /**
     * Returns an empty string instead of null.
     */
    public String getCommissionTypeNameDescription() {
        String retValue = "";

        if (commission_type_name != null) {
            retValue = commission_type_name;
        }

        return retValue;
    }

    /**
     * Appends value_description, if any, with no space between. For example, 0.1 and "%" give
     * "0.1%" where the locale uses a dot.
     */
    public String getComissionValueFullDescription() {
        String retValue = formatter.format(value);

        if (value_description != null) {
            retValue += value_description;
        }

        return retValue;
    }
}
