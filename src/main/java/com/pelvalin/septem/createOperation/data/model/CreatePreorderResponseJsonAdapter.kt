/*
 * Converts CreatePreorderResponse to and from a JSON object with the keys sms_id, attempts_left
 * and sms_code_send_interval_seconds. fromJson reads the keys in any order into nullable locals,
 * skips unknown ones, and constructs the response only after the object closes with all three set.
 * toJson writes the same three keys in that order. One Int adapter serves both sms_id and
 * attempts_left, and a Long adapter serves the interval.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePreorderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreatePreorderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sms_id",
      "attempts_left", "sms_code_send_interval_seconds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "smsId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "smsCodeSendIntervalSeconds")

  /**
   * 44 is the exact string length: 21 for the prefix, 22 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CreatePreorderResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CreatePreorderResponse {
    var smsId: Int? = null
    var attemptsLeft: Int? = null
    var smsCodeSendIntervalSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A present key with a JSON null value throws unexpectedNull here. An absent key is only
      // caught after endObject, as missingProperty.
      when (reader.selectName(options)) {
        0 -> smsId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsId", "sms_id",
            reader)
        1 -> attemptsLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptsLeft",
            "attempts_left", reader)
        2 -> smsCodeSendIntervalSeconds = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("smsCodeSendIntervalSeconds", "sms_code_send_interval_seconds",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreatePreorderResponse(
        smsId = smsId ?: throw Util.missingProperty("smsId", "sms_id", reader),
        attemptsLeft = attemptsLeft ?: throw Util.missingProperty("attemptsLeft", "attempts_left",
            reader),
        smsCodeSendIntervalSeconds = smsCodeSendIntervalSeconds ?: throw
            Util.missingProperty("smsCodeSendIntervalSeconds", "sms_code_send_interval_seconds",
            reader)
    )
  }

  /**
   * Output key order is fixed, so it can differ from the order fromJson accepted.
   */
  override fun toJson(writer: JsonWriter, value: CreatePreorderResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sms_id")
    intAdapter.toJson(writer, value.smsId)
    writer.name("attempts_left")
    intAdapter.toJson(writer, value.attemptsLeft)
    writer.name("sms_code_send_interval_seconds")
    longAdapter.toJson(writer, value.smsCodeSendIntervalSeconds)
    writer.endObject()
  }
}
