/*
 * Converts SellAssetRequest to and from a JSON object with the integer keys account_id, asset_id,
 * idea_id and volume, plus sms_code, all required. fromJson reads each key into a nullable local
 * and builds the request only after endObject, throwing for any key that is still absent. toJson
 * writes the five keys in a fixed order. Both directions share one Int adapter and one String
 * adapter.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SellAssetRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SellAssetRequest>() {

    /**
     * Positions 0 to 4 here must line up with the when branches in fromJson. Reordering the names
     * without the branches would put values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_id",
        "asset_id",
        "idea_id", "volume",
        "sms_code"
    )
    /**
     * This single Int adapter serves all four integer keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "smsCode")

    override fun toString(): String = "GeneratedJsonAdapter(SellAssetRequest)"

    override fun fromJson(reader: JsonReader): SellAssetRequest = reader.run {
        var accountId: Int? = null
        var assetId: Int? = null
        var ideaId: Int? = null
        var volume: Int? = null
        var smsCode: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for any integer key fails immediately as an unexpected null, while
                // an absent key fails only at construction as missing. A repeated key keeps its
                // last value.
                0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accountId",
                    "account_id",
                    reader,
                )
                1 -> assetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "assetId",
                    "asset_id",
                    reader,
                )
                2 -> ideaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ideaId",
                    "idea_id",
                    reader,
                )
                3 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "volume",
                    "volume",
                    reader,
                )
                4 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "smsCode",
                    "sms_code",
                    reader,
                )
                -1 -> {
                    // An unmatched name is not consumed, so the name and then its value are
                    // skipped, and the loop resumes at the next key.
                    reader.skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The arguments are checked in order, so when several keys are absent the error names the
        // first of them, for example accountId before smsCode.
        SellAssetRequest(
            accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            assetId ?: throw Util.missingProperty("assetId", "asset_id", reader),
            ideaId ?: throw Util.missingProperty("ideaId", "idea_id", reader),
            volume ?: throw Util.missingProperty("volume", "volume", reader),
            smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SellAssetRequest?): Unit = writer.run {
        if (value == null) {
            // This adapter refuses null itself; nullable values need the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.name("asset_id")
        intAdapter.toJson(writer, value.assetId)
        writer.name("idea_id")
        intAdapter.toJson(writer, value.ideaId)
        writer.name("volume")
        intAdapter.toJson(writer, value.volume.toInt())
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        endObject()
    }
}
