/*
 * Reads and writes DeepLink as a JSON object with the keys "uri" and "savedTimeInMillis", both
 * required. fromJson matches each key by its index in options and skips unknown keys. It throws if
 * either value is JSON null or still absent at the end of the object. It then calls the primary
 * constructor directly, since DeepLink has no default arguments. toJson always writes both keys in
 * that order.
 */
package com.pelvalin.septem.deeplinks.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeepLinkJsonAdapter(moshi: Moshi) : JsonAdapter<DeepLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "savedTimeInMillis")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uri")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "savedTimeInMillis")

    /**
     * Capacity 30 is the length of "GeneratedJsonAdapter(DeepLink)": 21 + 8 + 1.
     */
    override fun toString(): String = StringBuilder(30).apply {
            append("GeneratedJsonAdapter(").append("DeepLink").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): DeepLink {
        var uri: String? = null
        var savedTimeInMillis: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "uri", 1 for "savedTimeInMillis" and -1 for any other key,
            // following the order in options.
            when (reader.selectName(options)) {
                0 -> {
                    uri = stringAdapter.fromJson(reader)
                    if (uri == null) {
                        throw Util.unexpectedNull("uri", "uri", reader)
                    }
                }
                1 -> {
                    savedTimeInMillis = longAdapter.fromJson(reader)
                    if (savedTimeInMillis == null) {
                        throw Util.unexpectedNull("savedTimeInMillis", "savedTimeInMillis",
                    reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"uri":"a"} leaves savedTimeInMillis null after the loop, so the next statement
        // throws a missing-property error that names it.
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
        savedTimeInMillis = savedTimeInMillis ?: throw Util.missingProperty("savedTimeInMillis",
                "savedTimeInMillis", reader)
        return DeepLink(
            uri = uri,
            savedTimeInMillis = savedTimeInMillis
        )
    }

    override fun toJson(writer: JsonWriter, value: DeepLink?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)
        writer.name("savedTimeInMillis")
        longAdapter.toJson(writer, value.savedTimeInMillis)
        writer.endObject()
    }
}
