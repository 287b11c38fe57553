/*
 * Reads and writes SmevNewClientResponse as a JSON object with one recognised key, request_id, and
 * passes the value to a nullable String adapter from the given Moshi. fromJson records in a bit
 * mask whether request_id appeared. It then builds the object through a reflective constructor
 * that is looked up once and cached, so an absent key leaves the property's declared default in
 * force. toJson always emits the request_id name.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SmevNewClientResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmevNewClientResponse>() {
  /**
   * selectName returns index 0 for request_id and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race at worst repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SmevNewClientResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SmevNewClientResponse").append(')') }

  override fun fromJson(reader: JsonReader): SmevNewClientResponse {
    var requestId: String? = null
    // All bits start set, meaning each defaulted parameter uses its default; clearing bit 0 marks
    // requestId as supplied, so {"request_id":null} yields mask -2 with a null value while {}
    // keeps -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin's defaults constructor takes the parameters, then the mask, then a marker, which the
    // trailing null fills.
    val localConstructor: Constructor<SmevNewClientResponse> = constructorRef ?:
        SmevNewClientResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        requestId,
        mask0,
        null
    )
  }

  /**
   * Rejects null instead of writing JSON null; nullSafe() wraps the adapter for that case.
   */
  override fun toJson(writer: JsonWriter, value: SmevNewClientResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_id")
    nullableStringAdapter.toJson(writer, value.requestId)
    writer.endObject()
  }
}
