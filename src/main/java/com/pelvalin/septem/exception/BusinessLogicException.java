/*
 * Checked exception for a failed business operation that carries an integer error code and
 * whatever context the thrower supplies: request and response text, user phone, attempts left, a
 * timeout, a map of field errors, or an HTTP status. Every constructor first chains to the
 * message-only one so the message reaches Exception, then sets its own subset of fields. A field a
 * constructor skips keeps its initial value of 0, -1 or null. Getters return the stored values
 * unchanged, and the public int constants are error codes that callers compare with getErrorCode.
 */
package com.pelvalin.septem.exception;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class BusinessLogicException extends Exception {
    /**
     * The only negative code constant; the other codes are declared at the end of the class.
     */
    public static final int WRONG_SMEV_INN_SNILS = -1;
    private int errorCode = 0;
    private long timeout = 0;
    private String requestString;
    private String responseString;
    private String userPhone;
    /**
     * Stays -1 unless a constructor taking an attempts count sets it, so an unset count differs
     * from 0.
     */
    private int attempts_left = -1;
    /**
     * Maps a key to its array of messages; null unless built by a constructor that takes the map.
     */
    private HashMap<String, String[]> errors;
    /**
     * The HTTP status of the response that carried the error; 0 when not from an HTTP response.
     */
    private int status = 0;

    /**
     * Returns the stored map itself, not a copy, so a caller's changes are seen by later readers;
     * may be null.
     */
    public HashMap<String, String[]> getErrors() {
        return errors;
    }

    public BusinessLogicException(String detailMessage) {
        super(detailMessage);
    }

    public BusinessLogicException(String detailMessage, int errorCode) {
        this(detailMessage);
        this.errorCode = errorCode;
    }
    public BusinessLogicException(String detailMessage, int errorCode, String requestString, String responseString, String userPhone) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.requestString = requestString;
        this.responseString = responseString;
        this.userPhone = userPhone;
    }
    public BusinessLogicException(String detailMessage, String requestString, String responseString, String userPhone) {
        this(detailMessage);
        this.requestString = requestString;
        this.responseString = responseString;
        this.userPhone = userPhone;
    }
    public BusinessLogicException(String detailMessage, int errorCode, int attemps_left, String responseString, String userPhone) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.attempts_left = attemps_left;
        this.responseString = responseString;
        this.userPhone = userPhone;
    }

    public BusinessLogicException(String detailMessage, int errorCode, int attemps_left) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.attempts_left = attemps_left;
    }

    /**
     * Reuses the constructor above for message, code and attempts, then records the HTTP status.
     */
    public BusinessLogicException(String detailMessage, int errorCode, int attemps_left, int status) {
        this(detailMessage, errorCode, attemps_left);
        this.status = status;
    }

    public BusinessLogicException(String detailMessage, int errorCode, long timeout) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.timeout = timeout;
    }

    public BusinessLogicException(String detailMessage, int errorCode, HashMap<String, String[]> errors) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.errors = errors;
    }

    public BusinessLogicException(String detailMessage, int errorCode, HashMap<String, String[]> errors, String responseString, String userPhone) {
        this(detailMessage);
        this.errorCode = errorCode;
        this.errors = errors;
        this.responseString = responseString;
        this.userPhone = userPhone;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public int getAttemptsLeft() {
        return attempts_left;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getResponseString() {
        return responseString;
    }

    public String getRequestString() {
        return requestString;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * None of these codes equals 0, the value left by constructors that take no code.
     */
    public static final int WRONG_SMS_CODE = 28;
    public static final int UNEXISTING_USER_PHONE_NUMBER = 47;
    public static final int MALWARE_ERROR = 55;
    public static final int MALWARE_ERROR_FOR_AUTH = 56;
    public static final int REQUEST_COUNT_EXCEEDED_ERROR = 57;
    public static final int WRONG_SMS_CODE_EXCEEDED = 58;
    public static final int UPDATE_USER_INFO_ERROR = 7;
    public static final int WRONG_PROMOCODE = 120;
    public static final int PROMOCODE_ALREADY_ACTIVATED = 121;
}
