/*
 * Maps support contact settings; it carries no ignoreUnknown annotation, so extra keys follow the
 * mapper's own settings.
 */
package com.pelvalin.septem.model.responses;

public class GetSupportSettingsResponse {
    public int err_code;
    public String message;
    public String support_telegram_nick;
    public String support_telegram_phone;
    public String default_hello_message;
}
