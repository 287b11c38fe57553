/*
 * Reads and writes UpdateFinanceRiskRequest as a JSON object with the keys answers and sms_code.
 * Each field goes through a delegate adapter obtained from the Moshi instance once, at
 * construction: a Map<String, Any> adapter for answers and a String adapter for the code. Reading
 * accepts the keys in any order and skips unknown keys. It fails when either value is null or
 * absent. Writing emits both keys in a fixed order.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateFinanceRiskRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateFinanceRiskRequest>() {
    /**
     * Position in this list is what selectName returns: answers is 0, sms_code is 1, and any other
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("answers", "sms_code")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "answers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "smsCode")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UpdateFinanceRiskRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateFinanceRiskRequest {
        var answers: Map<String, Any>? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, the last occurrence wins, since each match overwrites the
                    // local.
                    answers = mapOfStringAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("answers", "answers", reader)
                }

                1 -> smsCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("smsCode", "sms_code", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws a
        // missing-property error instead of building a partial request; an explicit JSON null was
        // already rejected inside the loop.
        return UpdateFinanceRiskRequest(
            answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateFinanceRiskRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answers")
        mapOfStringAnyAdapter.toJson(writer, value.answers)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
