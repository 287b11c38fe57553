/*
 * Converts BuyIdeaResponse to and from a one-key JSON object with Moshi. fromJson skips every key
 * other than order_id. It fails with unexpectedNull if order_id is JSON null and with
 * missingProperty if order_id never appears. toJson writes only that key and rejects a null value.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyIdeaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyIdeaResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("order_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "orderId")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BuyIdeaResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BuyIdeaResponse {
        var orderId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is order_id. Any other name gives -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("orderId", "order_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check runs after endObject, so a missing key is reported only once the whole object
        // has been read.
        return BuyIdeaResponse(
            orderId = orderId ?: throw Util.missingProperty("orderId", "order_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BuyIdeaResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_id")
        stringAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }
}
