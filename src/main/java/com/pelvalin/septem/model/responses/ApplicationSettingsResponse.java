/*
 * Jackson model for application settings, with its own error code and message rather than
 * inheriting them from BaseResponse, plus support contact strings, a Telegram support block and a
 * sub-broker block with work hours, phone, email and description.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationSettingsResponse implements Serializable {
    public int err_code;
    public String message;
    /**
     * The nick, phone and hello message also appear inside telegram_support_settings; Jackson
     * fills each copy from its own JSON key, so the two copies can hold different values.
     */
    public String support_telegram_nick;
    public String support_telegram_phone;
    public String default_hello_message;
    public TelegramSupportSettings telegram_support_settings;
    public SubBrokerSettings sub_broker_settings;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TelegramSupportSettings {
        public String support_telegram_nick;
        public String support_telegram_phone;
        public String default_hello_message;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SubBrokerSettings {
        public String work_hours;
        public String support_phone;
        public String support_email;
        public String application_description;
    }
}
