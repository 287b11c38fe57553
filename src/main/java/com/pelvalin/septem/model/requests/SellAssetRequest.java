package com.pelvalin.septem.model.requests;

public class SellAssetRequest {

    /**
     * Parameter order (account, asset, idea) differs from field order; all three are ints, so
     * mix-ups compile.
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

}
