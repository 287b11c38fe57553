/*
 * Reads and writes CheckSmsCodeResponse as JSON through Moshi. fromJson collects the three fields
 * from keys matched against options and skips unknown keys. It builds the response only if all
 * three were present and non-null. toJson writes them back under the snake_case names in a fixed
 * order. The Int and String delegate adapters are fetched once, at construction.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckSmsCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckSmsCodeResponse>() {
    /**
     * Index order here drives the when in fromJson: 0 is attempts_left, 1 is err_code and 2 is
     * message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attempts_left", "err_code",
        "message")
    /**
     * One Int adapter serves both attemptsLeft and errCode.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "attemptsLeft")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "message")

    /**
     * 42 is the label length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CheckSmsCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckSmsCodeResponse {
        var attemptsLeft: Int? = null
        var errCode: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null, for example "attempts_left": null, throws here instead of leaving
                // the field unset.
                0 -> attemptsLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "attemptsLeft", "attempts_left", reader)
                1 -> errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode",
                    "err_code", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key throws missingProperty, naming both the Kotlin property and its JSON
        // key.
        return CheckSmsCodeResponse(
            attemptsLeft = attemptsLeft ?: throw Util.missingProperty("attemptsLeft",
                "attempts_left", reader),
            errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckSmsCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attempts_left")
        intAdapter.toJson(writer, value.attemptsLeft)
        writer.name("err_code")
        intAdapter.toJson(writer, value.errCode)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
