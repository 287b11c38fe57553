/*
 * Converts YangoMaintenanceInfo to and from a JSON object with keys "id" and "message", handing
 * each value to an Int or String adapter taken from the given Moshi instance. Reading walks the
 * object's names once, keeps the last value seen for each key, and builds the result only after
 * the closing brace, while writing always emits id first and then message.
 */
package com.pelvalin.septem.yango_maintenance.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YangoMaintenanceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YangoMaintenanceInfo>() {

    /**
     * Order matters: selectName returns 0 for "id" and 1 for "message", the indexes matched in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("YangoMaintenanceInfo").append(')')
    }


    override fun fromJson(reader: JsonReader): YangoMaintenanceInfo {
        var id: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws instead of leaving the field unset.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )
                -1 -> {
                    // Unknown keys return -1, and both name and value are skipped so the reader
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here; for example {"id":3} fails on message.
        return YangoMaintenanceInfo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YangoMaintenanceInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
