/*
 * Moshi adapter that reads and writes DemoLoginRequest as a JSON object. fromJson collects the
 * fields in any order into nullable locals, skips unknown keys, and builds the object only once
 * both fields are present and non-null. toJson always writes phone first, then sms_code.
 */
package com.pelvalin.septem.authorization.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DemoLoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DemoLoginRequest>() {

    /**
     * selectName returns an index into this list: 0 for phone, 1 for sms_code, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "sms_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DemoLoginRequest)"
    }

    override fun fromJson(reader: JsonReader): DemoLoginRequest {
        var phone: String? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    phone = `stringAdapter`.fromJson(reader)
                    // An explicit JSON null fails here, before the later missing-key check.
                    if (phone == null) {
                        throw Util.unexpectedNull("phone", "phone", reader)
                    }
                }
                1 -> {
                    smsCode = `stringAdapter`.fromJson(reader)
                    if (smsCode == null) {
                        throw Util.unexpectedNull("smsCode", "sms_code", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped to leave the reader at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null; phone is checked first, so if both keys are missing
        // the error names phone.
        if (phone == null) {
            throw Util.missingProperty("phone", "phone", reader)
        } else if (smsCode == null) {
            throw Util.missingProperty("smsCode", "sms_code", reader)
        }
        return DemoLoginRequest(
                phone = phone,
                smsCode = smsCode
            )
    }

    override fun toJson(writer: JsonWriter, value: DemoLoginRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        `stringAdapter`.toJson(writer, value.phone)
        writer.name("sms_code")
        `stringAdapter`.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
