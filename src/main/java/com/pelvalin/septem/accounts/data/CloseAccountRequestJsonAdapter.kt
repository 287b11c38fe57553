package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated class, do not edit
 */
internal class CloseAccountRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloseAccountRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sms_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "smsCode")

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CloseAccountRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): CloseAccountRequest {
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> smsCode = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("smsCode", "sms_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CloseAccountRequest(
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CloseAccountRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms_code")
        stringAdapter.toJson(writer, value_.smsCode)
        writer.endObject()
    }
}
