/*
 * Converts CreatePreorderConfirmRequest to and from a JSON object with the keys sms_code and
 * sms_id. fromJson matches each key against options and keeps the values in nullable locals. It
 * builds the object only after the whole JSON object has been read. toJson writes both keys in a
 * fixed order.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePreorderConfirmRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreatePreorderConfirmRequest>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sms_code", "sms_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "smsCode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "smsId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "CreatePreorderConfirmRequest" + ")"

    override fun fromJson(reader: JsonReader): CreatePreorderConfirmRequest {
        var smsCode: String? = null
        var smsId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped together with its value; if a key appears
            // twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    smsCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("smsCode", "sms_code", reader)
                }
                1 -> {
                    smsId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("smsId", "sms_id", reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so the build throws a missing-property
        // error instead of using a default.
        return CreatePreorderConfirmRequest(
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
            smsId = smsId ?: throw Util.missingProperty("smsId", "sms_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreatePreorderConfirmRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.name("sms_id")
        intAdapter.toJson(writer, value.smsId)
        writer.endObject()
    }
}
