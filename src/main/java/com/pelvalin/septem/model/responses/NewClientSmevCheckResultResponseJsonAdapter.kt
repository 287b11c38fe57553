/*
 * Converts NewClientSmevCheckResultResponse to and from JSON with four keys: the booleans
 * "is_complete" and "is_verified", the integer "client_id" and the nullable string "key". fromJson
 * fills locals with placeholders, clears one mask bit for each key it finds and skips unknown
 * names. It then passes the values and the mask to the class's default-argument constructor, which
 * is found by reflection and cached in a volatile field. toJson writes all four keys in a fixed
 * order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewClientSmevCheckResultResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewClientSmevCheckResultResponse>() {
  /**
   * Option indexes 0 to 3 match the when branches below and the mask bits 0x1, 0x2, 0x4 and 0x8,
   * so reordering these names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_complete", "is_verified",
      "client_id", "key")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isComplete")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<NewClientSmevCheckResultResponse>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("NewClientSmevCheckResultResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewClientSmevCheckResultResponse {
    // These starting values are only placeholders: when a key is missing its mask bit stays set,
    // and the constructor is told to use that parameter's default instead.
    var mutable_isComplete: Boolean = false
    var mutable_isVerified: Boolean = false
    var mutable_clientId: Int = 0
    var mutable_key: String? = null
    // Bits still set mark parameters that take their default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            {
            // is_complete
            mutable_isComplete = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("isComplete", "is_complete", reader)
            mask0 = mask0 and 0x1.inv()
            }
        1 ->
            {
            // is_verified
            mutable_isVerified = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("isVerified", "is_verified", reader)
            mask0 = mask0 and 0x2.inv()
            }
        2 ->
            {
            // client_id
            mutable_clientId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("clientId", "client_id", reader)
            mask0 = mask0 and 0x4.inv()
            }
        3 ->
            {
            // key
            mutable_key = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x8.inv()
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructorRef = constructorRef
    val _constructorRef =
        if (localConstructorRef == null) {
      // The parameter list mirrors the four properties followed by the int mask and the marker
      // type. It must change whenever the class constructor does, or the lookup throws
      // NoSuchMethodException.
      NewClientSmevCheckResultResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { constructorRef = it }
    } else {
      localConstructorRef
    }
    // Example: {"is_verified": true, "client_id": 7} clears bits 0x2 and 0x4, leaving mask0 = -7
    // (...11001), so isComplete and key fall back to their defaults.
    return _constructorRef.newInstance(
        mutable_isComplete,
        mutable_isVerified,
        mutable_clientId,
        mutable_key,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewClientSmevCheckResultResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_complete")
    booleanAdapter.toJson(writer, value.isComplete)
    writer.name("is_verified")
    booleanAdapter.toJson(writer, value.isVerified)
    writer.name("client_id")
    intAdapter.toJson(writer, value.clientId)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
