/*
 * Converts ZenvirenCredentials to and from a JSON object with user_id and security_key keys, using
 * Moshi's Int and String adapters for the two values. fromJson fills nullable locals while
 * scanning keys and builds the object only after endObject. toJson writes both keys in a fixed
 * order.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * // ZenvirenCredentials
 * {
 *   "user_id": 123,
 *   "security_key": "securityKey"
 * }
 * ```
 */
class ZenvirenCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZenvirenCredentials>() {
  /**
   * Positions 0 and 1 here are the branch numbers in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id",
      "security_key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "securityKey")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("ZenvirenCredentials").append(')')
  }

  override fun fromJson(reader: JsonReader): ZenvirenCredentials {
    var userId: Int? = null
    var securityKey: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for either key throws at once instead of leaving the local unset.
        0 -> userId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)

        1 -> securityKey = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityKey",
            "security_key", reader)

        -1 -> {
          // Unknown keys such as "extra" are dropped along with their values, so additional server
          // fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here, e.g. {"user_id": 7} fails on securityKey.
    return ZenvirenCredentials(userId ?: throw Util.missingProperty("userId", "user_id", reader),
        securityKey ?: throw Util.missingProperty("securityKey", "security_key", reader))
  }

  override fun toJson(writer: JsonWriter, value: ZenvirenCredentials?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    this.intAdapter.toJson(writer, value.userId)
    writer.name("security_key")
    this.stringAdapter.toJson(writer, value.securityKey)
    writer.endObject()
  }
}
