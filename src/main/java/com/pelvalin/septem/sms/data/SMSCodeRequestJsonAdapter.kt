/*
 * Converts SMSCodeRequest to and from JSON through Moshi, using a String adapter for number and an
 * Int adapter for op_type. fromJson reads keys in any order, skips unknown ones and requires both
 * fields. toJson writes number then op_type and throws on a null value.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SMSCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SMSCodeRequest>() {
    /**
     * If a string here drifts from the name written in toJson, reading that key falls to -1 and
     * the final build then throws missingProperty.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "op_type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "number")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "opType")

    /**
     * 36 is the label length: 21 for the prefix, 14 for SMSCodeRequest and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SMSCodeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SMSCodeRequest {
        var number: String? = null
        var opType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                    "number", reader)
                // Only a JSON null reaches the elvis branch, and the resulting error names both
                // opType and op_type.
                1 -> opType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opType",
                    "op_type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SMSCodeRequest(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            opType = opType ?: throw Util.missingProperty("opType", "op_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SMSCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order fromJson accepted them in.
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("op_type")
        intAdapter.toJson(writer, value.opType)
        writer.endObject()
    }
}
