/*
 * Holds an account's tariff plan as parsed from JSON, together with its commission details, and
 * picks the icon for the account type.
 */
package com.pelvalin.septem.model.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pelvalin.septem.R;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Tariff implements Serializable {

    public TariffDetail[] tariffs;

    public String account_name;
    public String tariff_plan_name;
    public String account_type;

    public Tariff() {
    }

    /**
     * Maps account_type codes 0 to 3 to their icons. A null type or any other code keeps the
     * default bo_icon, which is the same icon code 1 gets.
     */
    public int getTariffIcon() {
        int retValue = R.drawable.bo_icon;

        if (account_type != null) {
            if (account_type.equalsIgnoreCase("0")) {// DU_INACTIVE
                retValue = R.drawable.du_inactive_icon;
            }
            else if (account_type.equalsIgnoreCase("1")) {// BO
                retValue = R.drawable.bo_icon;
            }
            else if (account_type.equalsIgnoreCase("2")) {// II_DU
                retValue = R.drawable.ii_du_icon;
            }
            else if (account_type.equalsIgnoreCase("3")) {// IIS_BO
                retValue = R.drawable.iis_bo_icon;
            }
        }

        return retValue;
    }
}
