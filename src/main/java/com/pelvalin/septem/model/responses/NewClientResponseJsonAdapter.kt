/*
 * Converts NewClientResponse to and from JSON with keys "client_id" and "key", either of which may
 * be absent. fromJson records the keys it saw in a bitmask and builds the object through the
 * class's default-argument constructor, which is found by reflection and cached in a volatile
 * field. toJson always writes both keys, even a null key.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewClientResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewClientResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<NewClientResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewClientResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewClientResponse {
    var mutable_clientId: Int = 0
    var mutable_key: String? = null
    // Bits still set mark parameters that take their default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            {
            // client_id
            mutable_clientId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("clientId", "client_id", reader)
            // Clearing bit 0 tells the constructor to use the parsed client id instead of its
            // default of 0.
            mask0 = mask0 and 0x1.inv()
            }
        1 ->
            {
            // key
            mutable_key = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even when the JSON value is null, so an explicit null is passed
            // through as given rather than replaced by the default.
            mask0 = mask0 and 0x2.inv()
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reads the volatile cache once, so the null check and the later use see the same value.
    val localConstructorRef = constructorRef
    val _constructorRef =
        if (localConstructorRef == null) {
      NewClientResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { constructorRef = it }
    } else {
      localConstructorRef
    }
    // Example: {"key": "abc"} leaves mask0 = -1 and 0x2.inv() = -3 (...11101), so bit 0 stays set,
    // clientId takes its default 0, and key is "abc".
    return _constructorRef.newInstance(
        mutable_clientId,
        mutable_key,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewClientResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    intAdapter.toJson(writer, value.clientId)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
