/*
 * Converts between AuthEsiaResponse and a JSON object with a single "url" key, using Moshi's
 * streaming reader and writer. fromJson reads each name once against a prebuilt options table and
 * passes the matching value to a String adapter obtained from Moshi; toJson writes the key back
 * through that same adapter.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthEsiaResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthEsiaResponse>() {
    /**
     * Index 0 in this table is the 0 branch in fromJson, so adding a name also needs a branch with
     * the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "url"
    )

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AuthEsiaResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): AuthEsiaResponse {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with JSON null throws here, so {} gives a null url but
                // {"url":null} fails.
                0 -> url = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "url" key leaves url null, which the model class allows.
        return AuthEsiaResponse(
            url
        )
    }

    public override fun toJson(writer: JsonWriter, value: AuthEsiaResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
