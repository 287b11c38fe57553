/*
 * Reads and writes InitialOfferingPreordersResponse as a JSON object holding exactly the keys
 * initial_preorders and total. The list and the Int are delegated to adapters obtained from the
 * supplied Moshi once, at construction. fromJson collects both values in one pass, skips unknown
 * keys, and builds the object only after endObject. Either key being absent or null raises an
 * error.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for InitialOfferingPreordersResponse
 */
class InitialOfferingPreordersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitialOfferingPreordersResponse>() {
    /**
     * Index order matters: selectName returns 0 for initial_preorders and 1 for total, which the
     * when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("initial_preorders", "total")

    /**
     * The list adapter handles each InitialPreorder element, so per-record null and missing checks
     * happen inside it.
     */
    private val listOfInitialPreorderAdapter: JsonAdapter<List<InitialOfferingPreordersResponse.InitialPreorder>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InitialOfferingPreordersResponse.InitialPreorder::class.java),
            emptySet(),
            "initialPreorders"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("InitialOfferingPreordersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): InitialOfferingPreordersResponse {
        var initialPreorders: List<InitialOfferingPreordersResponse.InitialPreorder>? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns -1 for any other name.
            when (reader.selectName(options)) {
                0 -> initialPreorders = listOfInitialPreorderAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("initialPreorders", "initial_preorders", reader)
                // A repeated key is not rejected; its later value overwrites the earlier one.
                1 -> total = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("total", "total", reader)
                -1 -> {
                    // Unknown name, skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit null already threw unexpectedNull above; here only absent keys remain, e.g.
        // {"total": 3} throws missingProperty for initialPreorders.
        return InitialOfferingPreordersResponse(
            initialPreorders = initialPreorders
                ?: throw Util.missingProperty("initialPreorders", "initial_preorders", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InitialOfferingPreordersResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the same order, and nulls never reach the delegate adapters
        // because the constructor types are non-null.
        writer.beginObject()
        writer.name("initial_preorders")
        listOfInitialPreorderAdapter.toJson(writer, value.initialPreorders)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
