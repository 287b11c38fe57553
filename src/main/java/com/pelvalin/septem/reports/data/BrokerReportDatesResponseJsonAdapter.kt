/*
 * Reads and writes BrokerReportDatesResponse as a JSON object with the keys start_date and
 * end_date, both required non-null strings. fromJson walks the object once, matching each key
 * against the options table into local holders, and only builds the object after the closing
 * brace, so a missing key fails there. toJson writes the same two keys in fixed order through the
 * one string adapter taken from Moshi at construction.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrokerReportDatesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrokerReportDatesResponse>() {
  /**
   * Index order fixes the when branches below: 0 is start_date, 1 is end_date.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BrokerReportDatesResponse").append(')') }

  override fun fromJson(reader: JsonReader): BrokerReportDatesResponse {
    var startDate: String? = null
    var endDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; a repeated key overwrites the earlier value, so the last one
      // wins.
      when (reader.selectName(options)) {
        0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)
        1 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "end_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrokerReportDatesResponse(
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrokerReportDatesResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start_date")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("end_date")
    stringAdapter.toJson(writer, value.endDate)
    writer.endObject()
  }
}
