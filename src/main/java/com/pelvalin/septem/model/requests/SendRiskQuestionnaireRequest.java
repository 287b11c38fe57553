/*
 * Request body sending questionnaire answers keyed by string, together with the client id and the
 * confirming SMS code.
 */
package com.pelvalin.septem.model.requests;

import java.util.HashMap;

public class SendRiskQuestionnaireRequest {

    public String sms_code;
    public int client_id;
    public HashMap<String, Object> answers;

    /**
     * Keeps the answers map itself rather than a copy, so later changes to it show in this
     * request.
     */
    public SendRiskQuestionnaireRequest(HashMap<String, Object> answers, String smsCode, int client_id) {
        this.sms_code = smsCode;
        this.client_id = client_id;
        this.answers = answers;
    }



}
