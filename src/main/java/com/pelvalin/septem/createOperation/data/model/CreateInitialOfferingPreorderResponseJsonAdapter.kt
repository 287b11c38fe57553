/*
 * Maps CreateInitialOfferingPreorderResponse to and from a JSON object with three required keys.
 * fromJson collects each value into a nullable local and skips names that are not in Options. It
 * builds the object only after endObject, so every key must appear with a non-null value. toJson
 * writes the same three keys in a fixed order.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateInitialOfferingPreorderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateInitialOfferingPreorderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sms_id", "attempts_left",
      "sms_code_send_interval_seconds")

  /**
   * This adapter is shared by smsId and attemptsLeft, even though it is requested under the smsId
   * name.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "smsId")

  /**
   * The interval is a Long, so it needs its own adapter, and values too large for an Int still
   * decode.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "smsCodeSendIntervalSeconds")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("CreateInitialOfferingPreorderResponse").append(')') }

  override fun fromJson(reader: JsonReader): CreateInitialOfferingPreorderResponse {
    var smsId: Int? = null
    var attemptsLeft: Int? = null
    var smsCodeSendIntervalSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> smsId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsId", "sms_id",
            reader)
        1 -> attemptsLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptsLeft",
            "attempts_left", reader)
        // Index 2 matches the third entry in Options, so reordering that list without updating
        // these branches would send values to the wrong field.
        2 -> smsCodeSendIntervalSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("smsCodeSendIntervalSeconds", "sms_code_send_interval_seconds",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {"sms_id": 1, "attempts_left": 3} the interval is still null at this point, so
    // construction throws a missing-property error that names both the property and the JSON key.
    return CreateInitialOfferingPreorderResponse(
        smsId = smsId ?: throw Util.missingProperty("smsId", "sms_id", reader),
        attemptsLeft = attemptsLeft ?: throw Util.missingProperty("attemptsLeft", "attempts_left",
            reader),
        smsCodeSendIntervalSeconds = smsCodeSendIntervalSeconds ?:
            throw Util.missingProperty("smsCodeSendIntervalSeconds",
            "sms_code_send_interval_seconds", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: CreateInitialOfferingPreorderResponse?) {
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
