/*
 * Converts between AssetInfo objects and JSON objects with snake_case keys, using child adapters
 * that Moshi supplies once, in the constructor. fromJson reads the keys in any order into nullable
 * locals. Once the object is closed, it builds the AssetInfo and throws if any required key was
 * absent. toJson writes all eight keys in one fixed order. Only idea_info may be null or missing.
 * current_yield and fin_result share one CurrentYield adapter, and each pair of Int or Double
 * fields shares one adapter.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetsResponse_AssetsInfo_AssetInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo>() {
    /**
     * selectName returns the position of a key in this list, and fromJson branches on that number.
     * Reordering or inserting names here means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("asset_id", "idea_info", "volume", "avg_price", "current_yield", "fin_result",
        "total_value", "security_info")
    /**
     * Both asset_id and volume use this adapter, just as avg_price and total_value both use
     * doubleAdapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "assetId")
    /**
     * This is the only nullable child adapter, because ideaInfo is the one field that accepts
     * null.
     */
    private val nullableIdeaInfoAdapter: JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo?> =
        moshi.adapter(AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo::class.java, emptySet(), "ideaInfo")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
                 "avgPrice")

    private val currentYieldAdapter: JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.CurrentYield> =
        moshi.adapter(AssetsResponse.AssetsInfo.AssetInfo.CurrentYield::class.java, emptySet(), "currentYield")

    private val securityInfoAdapter: JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo> =
        moshi.adapter(AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo::class.java, emptySet(), "securityInfo")

    override fun toString(): String {
        return buildString(57) {
            append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo.AssetInfo").append(")")
        }
    }

    override fun fromJson(reader: JsonReader): AssetsResponse.AssetsInfo.AssetInfo {
        // Each local starts as null, so after the loop a null value means the key never appeared.
        var assetId: Int? = null
        var ideaInfo: AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo? = null
        var volume: Int? = null
        var avgPrice: Double? = null
        var currentYield: AssetsResponse.AssetsInfo.AssetInfo.CurrentYield? = null
        var finResult: AssetsResponse.AssetsInfo.AssetInfo.CurrentYield? = null
        var totalValue: Double? = null
        var securityInfo: AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key gives -1. If a key appears twice, the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // A null read for a required key throws unexpectedNull here, during the loop. This
                // is distinct from the missingProperty error thrown later for an absent key.
                0 -> assetId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("assetId", "asset_id", reader)

                // No null check here, so an explicit JSON null and an absent key both leave
                // ideaInfo null.
                1 -> ideaInfo = nullableIdeaInfoAdapter.fromJson(reader)
                2 -> volume = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("volume", "volume", reader)

                3 -> avgPrice = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avgPrice", "avg_price", reader)

                4 -> currentYield = currentYieldAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentYield", "current_yield", reader)
                // fin_result has the same CurrentYield shape as current_yield, so it is decoded by
                // the same adapter.
                5 -> finResult = currentYieldAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("finResult", "fin_result", reader)
                6 -> totalValue = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalValue", "total_value", reader)
                7 -> securityInfo = securityInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("securityInfo", "security_info", reader)
                -1 -> {
                    // Both the name and its whole value are consumed, even a nested object, so the
                    // next hasNext starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any required-field check runs.
        reader.endObject()
        // Each required field still null at this point was never present, and the first one
        // checked raises missingProperty.
        return AssetsResponse.AssetsInfo.AssetInfo(
            assetId = assetId ?: throw Util.missingProperty("assetId", "asset_id", reader),
            ideaInfo = ideaInfo,
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            avgPrice = avgPrice ?: throw Util.missingProperty("avgPrice", "avg_price", reader),
            currentYield = currentYield
                ?: throw Util.missingProperty(
                    "currentYield", "current_yield",
                    reader
                ),
            finResult = finResult ?: throw  Util.missingProperty("finResult","fin_result", reader),
            totalValue = totalValue ?: throw  Util.missingProperty("totalValue","total_value", reader),
            securityInfo = securityInfo ?: throw Util.missingProperty(
                "securityInfo", "security_info",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: AssetsResponse.AssetsInfo.AssetInfo?) {
        // A null value is rejected rather than written. Callers that need null must wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("asset_id")
        intAdapter.toJson(writer, value.assetId)
        writer.name("idea_info")
        nullableIdeaInfoAdapter.toJson(writer, value.ideaInfo)
        writer.name("volume")
        intAdapter.toJson(writer, value.volume)
        writer.name("avg_price")
        doubleAdapter.toJson(writer, value.avgPrice)

        writer.name("current_yield")
        currentYieldAdapter.toJson(writer, value.currentYield)

        writer.name("fin_result")
        currentYieldAdapter.toJson(writer, value.finResult)

        writer.name("total_value")
        doubleAdapter.toJson(writer, value.totalValue)

        writer.name("security_info")
        securityInfoAdapter.toJson(writer, value.securityInfo)
        writer.endObject()
    }
}
