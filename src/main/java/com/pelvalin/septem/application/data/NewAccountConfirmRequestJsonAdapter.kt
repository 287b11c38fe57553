/*
 * Converts NewAccountConfirmRequest to and from JSON through a Moshi reader and writer. The
 * options table fixes the index order that fromJson matches on, and the string and int adapters
 * parse and write each field's value.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewAccountConfirmRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewAccountConfirmRequest>() {
  /**
   * Index 0 matches sms_code and 1 matches sms_id; selectName returns these positions, so this
   * order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sms_code", "sms_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "smsCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "smsId")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("NewAccountConfirmRequest").append(')') }

  override fun fromJson(reader: JsonReader): NewAccountConfirmRequest {
    var smsCode: String? = null
    var smsId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under a present key fails at once, while a key that never appears is caught
        // only after the loop.
        0 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode",
            "sms_code", reader)
        1 -> smsId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsId", "sms_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared leaves its local null, so construction throws a missing-property
    // error instead of building a partial object.
    return NewAccountConfirmRequest(
        smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
        smsId = smsId ?: throw Util.missingProperty("smsId", "sms_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewAccountConfirmRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sms_code")
    stringAdapter.toJson(writer, value.smsCode)
    writer.name("sms_id")
    intAdapter.toJson(writer, value.smsId)
    writer.endObject()
  }
}
