/*
 * Request body for selling an asset: account, asset and idea ids, a volume held as a long, and the
 * confirming SMS code.
 */
package com.pelvalin.septem.model.requests;

public class SellAssetRequest {

    /**
     * Takes accountId first and assetId second, which differs from the field order.
     */
    public SellAssetRequest(int accountId, int assetId, int idea_id, long volume, String sms_code) {
        this.asset_id = assetId;
        this.idea_id = idea_id;
        this.volume = volume;
        this.sms_code = sms_code;
        this.account_id = accountId;
    }

    public int asset_id;
    public int idea_id;
    public long volume;
    public String sms_code;
    public int account_id;

    /**
     * Widens an int volume to long and delegates, so both overloads end with the same fields set.
     * For example, a volume of 10 is stored as 10L.
     */
    public SellAssetRequest(int accountId, int assetId, int idea_id, int volume, String sms_code) {
        this(accountId, assetId, idea_id, (long) volume, sms_code);
    }

    public int getAccountId() {
        return account_id;
    }

    public int getAssetId() {
        return asset_id;
    }

    public int getIdeaId() {
        return idea_id;
    }

    public String getSmsCode() {
        return sms_code;
    }
}
