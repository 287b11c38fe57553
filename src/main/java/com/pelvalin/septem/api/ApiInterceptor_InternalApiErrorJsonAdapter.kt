/*
 * Reads and writes the server's error object as ApiInterceptor.InternalApiError. fromJson walks
 * the object once, keeping each recognised key in a local variable and skipping unknown keys. It
 * then checks that err_code and message were seen before building the value. toJson writes all
 * five keys back in a fixed order. The field adapters are fetched from the Moshi instance once, at
 * construction.
 */
package com.pelvalin.septem.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class ApiInterceptor_InternalApiErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiInterceptor.InternalApiError>() {
  /**
   * Order matters, because selectName returns the position in this list and the when in fromJson
   * maps positions 0 to 4 onto fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sms_id", "err_code", "message",
      "attempts_left", "timeout_seconds")

  /**
   * Targets the boxed Integer type, so a JSON null is accepted. It is shared by sms_id and
   * attempts_left.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "smsId")

  /**
   * Targets the primitive int type, so err_code must be a number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "timeout")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ApiInterceptor.InternalApiError").append(')') }

  override fun fromJson(reader: JsonReader): ApiInterceptor.InternalApiError {
    var smsId: Int? = null
    var errCode: Int? = null
    var message: String? = null
    var attemptsLeft: Int? = null
    var timeout: Double? = null
    reader.beginObject()
    var hasNext = reader.hasNext()
    // A key repeated in the object overwrites the earlier value, so the last occurrence wins.
    while (hasNext) {
      when (reader.selectName(options)) {
        0 -> smsId = nullableIntAdapter.fromJson(reader)
        // A JSON null here ends the parse with an exception, which ApiInterceptor reports as
        // MalformedBody.
        1 -> errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode",
            "err_code", reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        3 -> attemptsLeft = nullableIntAdapter.fromJson(reader)
        4 -> timeout = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // value must be skipped, for example an extra "details" key.
          reader.skipName()
          reader.skipValue()
        }
      }
      hasNext = reader.hasNext()
    }
    reader.endObject()
    // An absent err_code or message throws here even after the whole object was read, while absent
    // optional keys stay null.
    return ApiInterceptor.InternalApiError(
        smsId = smsId,
        errCode = errCode ?: throw Util.missingProperty("errCode", "err_code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        attemptsLeft = attemptsLeft,
        timeout = timeout
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiInterceptor.InternalApiError?) {
    // A null value can only be written through a nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sms_id")
    nullableIntAdapter.toJson(writer, value.smsId)
    writer.name("err_code")
    intAdapter.toJson(writer, value.errCode)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("attempts_left")
    nullableIntAdapter.toJson(writer, value.attemptsLeft)
    writer.name("timeout_seconds")
    nullableDoubleAdapter.toJson(writer, value.timeout)
    writer.endObject()
  }
}
