/*
 * Reads and writes DepoReportRequest as a JSON object where report_type is a required non-null
 * string and on_date is an optional string. fromJson gathers both keys in any order, skipping
 * unknown ones, and rejects only a missing or null report_type. toJson writes report_type, then
 * on_date.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DepoReportRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DepoReportRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("report_type", "on_date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reportType")

  /**
   * A separate nullable adapter lets on_date be read and written as JSON null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "onDate")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DepoReportRequest").append(')') }

  override fun fromJson(reader: JsonReader): DepoReportRequest {
    var reportType: String? = null
    var onDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> reportType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportType",
            "report_type", reader)
        // An absent on_date and an explicit null both leave onDate null; the adapter passes it on
        // explicitly, so the constructor default is not used.
        1 -> onDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DepoReportRequest(
        reportType = reportType ?: throw Util.missingProperty("reportType", "report_type", reader),
        onDate = onDate
    )
  }

  override fun toJson(writer: JsonWriter, value: DepoReportRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("report_type")
    stringAdapter.toJson(writer, value.reportType)
    writer.name("on_date")
    nullableStringAdapter.toJson(writer, value.onDate)
    writer.endObject()
  }
}
