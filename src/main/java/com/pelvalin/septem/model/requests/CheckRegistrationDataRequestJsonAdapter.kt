/*
 * Reads and writes CheckRegistrationDataRequest as a JSON object with email and phone string keys.
 * fromJson collects both values in one pass, skipping other keys, and constructs the request only
 * after the object ends. toJson writes both keys in that order and refuses a null request.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckRegistrationDataRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckRegistrationDataRequest>() {
    /**
     * Index 0 is email and index 1 is phone, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "phone")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    /**
     * 50 is the exact length of the text: 21 prefix characters, 28 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CheckRegistrationDataRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckRegistrationDataRequest {
        var email: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws immediately rather than being treated as
                // absent.
                0 -> email = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("email", "email", reader)
                1 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments tie each value to its parameter; for {"phone":"1"} email stays null and
        // missingProperty throws.
        return CheckRegistrationDataRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                phone = phone ?: throw Util.missingProperty("phone", "phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckRegistrationDataRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }
}
