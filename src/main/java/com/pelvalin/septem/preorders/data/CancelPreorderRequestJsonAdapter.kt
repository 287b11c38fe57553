/*
 * Reads and writes CancelPreorderRequest as a JSON object with one string field, sms_code. Reading
 * matches each name against a prepared options table and skips names it does not know. It fails on
 * a null or missing sms_code. Writing emits only that field and rejects a null request.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
class CancelPreorderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CancelPreorderRequest>() {
    /**
     * Index 0 here is sms_code; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sms_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "smsCode")

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("CancelPreorderRequest").append(')') }

    public override fun fromJson(reader: JsonReader): CancelPreorderRequest {
        // Stays null until sms_code is read. If the key appears twice, the later value wins.
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    smsCode = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("smsCode", "sms_code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The whole object is consumed before a missing sms_code is reported as a
        // JsonDataException through Util.missingProperty.
        return CancelPreorderRequest(
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: CancelPreorderRequest?) {
        // A null request is never written as JSON null; it throws instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
