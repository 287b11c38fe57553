/*
 * Reads and writes CurrentYield, whose only known JSON key is bid, a number that may be null.
 * fromJson skips any other key. It never throws for a missing bid and yields bid = null instead.
 * toJson always writes the bid key with its value.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssetsResponse_AssetsInfo_AssetInfo_CurrentYieldJsonAdapter(moshi: Moshi) :
    JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.CurrentYield>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bid")
    /**
     * javaObjectType selects the boxed Double, so the adapter can carry null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "bid")

    override fun toString(): String {
        return buildString(70) {
            append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo.AssetInfo.CurrentYield").append(")")
        }
    }

    override fun fromJson(reader: JsonReader): AssetsResponse.AssetsInfo.AssetInfo.CurrentYield {
        var bid: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated bid key keeps the last value, so {"bid":1.5,"bid":null} ends with bid
                // null.
                0 -> bid = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no missing-key check, so {} produces CurrentYield(bid = null).
        return AssetsResponse.AssetsInfo.AssetInfo.CurrentYield(bid = bid)
    }

    override fun toJson(writer: JsonWriter, value: AssetsResponse.AssetsInfo.AssetInfo.CurrentYield?) {
        // A null CurrentYield is rejected. Callers that need null must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bid")
        nullableDoubleAdapter.toJson(writer, value.bid)
        writer.endObject()
    }
}
