/*
 * Converts BaseResponse to and from a JSON object with the keys attempts_left, err_code and
 * message, using Moshi's Int adapter and nullable String adapter for the values. fromJson accepts
 * the keys in any order and records in a bit mask which of the three were present. It then builds
 * the object through BaseResponse's default-aware constructor, which is looked up by reflection
 * once and cached. toJson always writes all three keys.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseResponse>() {
  @Volatile
  private var constructorRef: Constructor<BaseResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("attempts_left", "err_code",
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "attemptsLeft")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String {
    // Capacity 34 is the exact length of the result: 21 characters for the prefix, 12 for the
    // class name and 1 for the closing parenthesis.
    return buildString(34) {
      append("GeneratedJsonAdapter(")
      append("BaseResponse")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): BaseResponse {
    var attemptsLeft: Int = 0
    var errCode: Int = 0
    var message: String? = null
    // Each cleared bit tells the constructor that the parsed value replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          attemptsLeft =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptsLeft", "attempts_left",
                  reader)
          // Bit 0 stands for attempts_left, bit 1 for err_code and bit 2 for message. If only
          // err_code arrives, mask0 ends as 0xfffffffd, so bits 0 and 2 stay set. The constructor
          // then uses the declared defaults for those two parameters instead of the placeholder 0
          // and null. A JSON null for either Int key throws, while a null message is kept.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode", "err_code",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<BaseResponse> = this.constructorRef
        ?: BaseResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        attemptsLeft,
        errCode,
        message,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BaseResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attempts_left")
    intAdapter.toJson(writer, value.attemptsLeft)
    writer.name("err_code")
    intAdapter.toJson(writer, value.errCode)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
