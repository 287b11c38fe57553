/*
 * Converts SuggestionRequest to and from JSON objects with the keys "query" and "count" through
 * Moshi. Reading collects each key into a local and skips unknown keys. It then builds the object
 * through Kotlin's synthetic default-arguments constructor, passing a bit mask that says which
 * arguments were absent. That constructor is found by reflection on the first read and kept in
 * constructorRef for later reads. Writing emits both keys in a fixed order.
 */
package com.pelvalin.septem.dadata.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("query", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "query")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<SuggestionRequest>? = null

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(SuggestionRequest)": 21 + 17 + 1.
     */
    override fun toString(): String = StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("SuggestionRequest").append(')')
        }.toString()

    override fun fromJson(reader: JsonReader): SuggestionRequest {
        var query: String? = null
        var count: Int? = null
        // With every bit set, each defaultable argument counts as missing until its key is read;
        // bit 1 belongs to count.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    query = stringAdapter.fromJson(reader)
                    if (query == null) {
                        throw Util.unexpectedNull("query", "query", reader)
                    }
                }
                1 -> {
                    // Count may be null; clearing its bit marks it as present so the default is not used.
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask goes in as a primitive int, followed by the marker type, to match the synthetic
        // constructor's signature.
        val localConstructor: Constructor<SuggestionRequest>? = constructorRef
            ?: SuggestionRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A query that never appeared throws here. Example: {"query":"x"} leaves mask0 at -1, so
        // count takes its default; {"query":"x","count":5} gives mask0 -3 and count 5.
        return localConstructor!!.newInstance(
            query ?: throw Util.missingProperty("query", "query", reader),
            count,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SuggestionRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value.query)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
