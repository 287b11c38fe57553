/*
 * Jackson model for a list of account descriptions, each with a numeric account type, short name
 * and description, a list of feature strings and tariff text; unknown keys are ignored at both
 * levels.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountDescriptionsResponse extends BaseResponse {
    public AccountDescriptions[] account_descriptions;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AccountDescriptions {
        public int account_type;
        public String short_name;
        public String short_description;
        public List<String> features_list;
        public String tariff_description;
    }
}
