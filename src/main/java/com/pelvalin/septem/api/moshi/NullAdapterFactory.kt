package com.pelvalin.septem.api.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * For values marked @JsonNullable: a JSON null is read as an empty map, so a server that sends
 * null where a map is expected does not fail the whole response.
 */
class NullAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val delegateAnnotations = Types.nextAnnotations(annotations, JsonNullable::class.java) ?: return null
        val delegate = moshi.adapter<Any>(type, delegateAnnotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? =
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull<Any>()
                    mutableMapOf<Any, Any?>()
                } else {
                    delegate.fromJson(reader)
                }

            override fun toJson(writer: JsonWriter, value: Any?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
