/*
 * Converts CheckSmsCodeRequest to and from JSON with Moshi. fromJson matches each key against
 * options and reads both values through one String adapter. It throws unless both fields are
 * present and non-null. toJson writes number then code, and rejects a null value.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckSmsCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckSmsCodeRequest>() {
    /**
     * selectName returns the position in this list, so 0 is number and 1 is code; reordering it
     * breaks the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "number")

    /**
     * Capacity 41 is the label's exact length: 21 for the prefix, 19 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CheckSmsCodeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckSmsCodeRequest {
        var number: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                    "number", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object has been consumed.
        return CheckSmsCodeRequest(
            number = number ?: throw Util.missingProperty("number", "number", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckSmsCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
