/*
 * Converts SendEndUserOfferRequest to and from a JSON object whose single required key is email.
 * fromJson keeps the last email it sees, skips every other key, and throws if the object ends
 * without one. toJson writes just that key.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendEndUserOfferRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendEndUserOfferRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(SendEndUserOfferRequest)"

    override fun fromJson(reader: JsonReader): SendEndUserOfferRequest = reader.run {
        var email: String? = null
        beginObject()
        while (hasNext()) {
            // With only one option, 0 is the only possible match. Any other result (-1) falls
            // through to the skip below, and continue keeps the value just read from being skipped
            // as well.
            if (selectName(options) == 0) {
                // A JSON null is rejected here as an unexpected null rather than treated as
                // missing.
                email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "email",
                    "email",
                    reader,
                )
                continue
            }
            reader.skipName()
            skipValue()
        }
        endObject()
        SendEndUserOfferRequest(
            email ?: throw Util.missingProperty("email", "email", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SendEndUserOfferRequest?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        endObject()
    }
}
