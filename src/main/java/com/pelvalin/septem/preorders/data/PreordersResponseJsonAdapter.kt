/*
 * Converts PreordersResponse to and from JSON through Moshi. fromJson records each known key into
 * a local variable, skips unknown keys, and builds the object only once the JSON object has ended.
 * toJson writes the two keys in a fixed order. Both directions hand list items and the integer to
 * adapters obtained from the Moshi instance passed to the constructor.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreordersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreordersResponse>() {
    /**
     * selectName returns 0 for "preorders", 1 for "total" and -1 otherwise, so the when branches
     * in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preorders", "total")

    private val listOfPreorderAdapter: JsonAdapter<List<PreordersResponse.Preorder>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PreordersResponse.Preorder::class.java), emptySet(), "preorders")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * A capacity of 39 is exactly the length of "GeneratedJsonAdapter(PreordersResponse)": 21 + 17
     * + 1 characters.
     */
    override fun toString(): String = buildString(39) {
                    append("GeneratedJsonAdapter(").append("PreordersResponse")
                            .append(')')
                }

    override fun fromJson(reader: JsonReader): PreordersResponse {
        // Null here means the key has not been seen yet, and these values are checked after
        // endObject.
        var preorders: List<PreordersResponse.Preorder>? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull, which is distinct from a missing
                // key. If a key repeats, its later value overwrites the earlier one.
                0 -> preorders = listOfPreorderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preorders", "preorders", reader)
                1 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key and its whole value are both consumed so that reading resumes at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty; for example, {"preorders":[]} fails on "total".
        return PreordersResponse(
            preorders = preorders ?: throw Util.missingProperty("preorders", "preorders", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreordersResponse?) {
        // Null input is rejected; nullable values need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preorders")
        listOfPreorderAdapter.toJson(writer, value.preorders)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
