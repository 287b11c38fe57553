/*
 * Request body for buying an idea: the paying account, the idea id, a volume held as a long, and
 * the confirming SMS code.
 */
package com.pelvalin.septem.model.requests;

public class BuyIdeaRequest {

    public int account_id;
    public int idea_id;
    public long volume;
    public String sms_code;

    public BuyIdeaRequest(int accountId, int ideaId, long volume, String sms_code) {
        this.account_id = accountId;
        this.idea_id = ideaId;
        this.volume = volume;
        this.sms_code = sms_code;
    }

}
