/*
 * Converts ResetPasswordRequest to and from a JSON object with the keys phone and sms_code, using
 * Moshi's String adapter for both values. fromJson walks the object's keys, stores each value in a
 * nullable local variable, and builds the request only after both keys have been read.
 */
package com.pelvalin.septem.authorization.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordRequest>() {
    /**
     * The order here sets the selectName results: 0 is phone and 1 is sms_code.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("phone", "sms_code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ResetPasswordRequest" + ')'
    }

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        reader.beginObject()
        var phone: String? = null
        var smsCode: String? = null
        while (reader.hasNext()) {
            // An explicit JSON null for either key throws at once. An unknown key yields -1, and
            // its name and value are skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                0 -> phone =
                    (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader))
                1 -> smsCode =
                    (stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("smsCode", "sms_code", reader))
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object throws after endObject. If a key appears twice, the last
        // value wins.
        return ResetPasswordRequest(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
