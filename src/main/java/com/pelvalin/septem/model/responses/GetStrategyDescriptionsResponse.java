/*
 * Maps strategy descriptions on top of BaseResponse: each has a risk level with its name, yield,
 * short name, slug, benchmark chart image and a list of titled features.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetStrategyDescriptionsResponse extends BaseResponse {
    public static @JsonIgnoreProperties(ignoreUnknown = true)
    class StrategyDescription {
        public int risk_level;
        public double strategy_yield;
        public String risk_level_name;
        public String short_name;
        public String slug;
        public String benchmark_chart_image;
        public static @JsonIgnoreProperties(ignoreUnknown = true)
        class Feature {
            public String value;
            public String title;
            /**
             * Position is only carried through; this class does not sort features_list by it.
             */
            public int position;
        }
        /**
         * A List rather than an array; null when the key is missing.
         */
        public List<Feature> features_list;
    }
    public StrategyDescription[] strategy_descriptions;
}
