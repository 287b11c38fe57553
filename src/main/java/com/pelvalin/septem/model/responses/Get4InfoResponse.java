/*
 * Jackson model for a list of display tiles, each with action type, icon id, title, footer,
 * several color strings, a display order and a URL.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Get4InfoResponse {
    public int err_code;
    public String message;
    @JsonProperty(value = "4info_list")
    public FourInfo[] info_list;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FourInfo {
        public int action_type;
        public int icon_id;
        public String footer;
        public String title;
        public String color;
        public String bgcolor;
        public String title_color;
        public String footer_color;
        public int display_order;
        public String url;
    }
}
