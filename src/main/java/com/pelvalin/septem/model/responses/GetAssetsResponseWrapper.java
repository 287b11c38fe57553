/*
 * Pairs an assets info block, preset to an empty object, with an asset count starting at 0 and an
 * Android Cursor.
 */
package com.pelvalin.septem.model.responses;

import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAssetsResponseWrapper {
    public GetAssetsResponse.AssetsInfo assetsInfo = new GetAssetsResponse.AssetsInfo();
    public int assetsCount = 0;
    public Cursor cursor;
}
