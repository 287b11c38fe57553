/*
 * Maps an SMS code reply: error code, message, code timeout, resend interval and remaining
 * attempts, read through public fields or the matching getters.
 */
package com.pelvalin.septem.model.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SMSCodeResponse {
    public int err_code;
    public String message;
    /**
     * Both timing fields are in seconds, as their names state; 0 when the key is absent.
     */
    public long timeout_seconds;
    public long sms_code_send_interval_seconds;
    /**
     * Left at 0 when missing, the same value as no attempts left.
     */
    public int attempts_left;

    // The getters serve the newer callers, which read the answer as sms.data's class did.
    public int getErrCode() {
        return err_code;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeoutSeconds() {
        return timeout_seconds;
    }

    public long getSmsCodeSendIntervalSeconds() {
        return sms_code_send_interval_seconds;
    }

    public int getAttemptsLeft() {
        return attempts_left;
    }
}
