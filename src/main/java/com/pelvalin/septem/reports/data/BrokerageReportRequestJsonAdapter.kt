/*
 * Reads and writes BrokerageReportRequest as a JSON object with account_id, start_date and
 * end_date, all required and non-null. fromJson collects values from any key order into nullable
 * locals, skipping unknown keys, and checks for missing ones only after endObject. toJson emits
 * the three keys in declaration order. The Int adapter and a single String adapter, shared by both
 * dates, come from the Moshi instance at construction.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrokerageReportRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrokerageReportRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_id", "start_date",
      "end_date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  /**
   * Capacity 44 is the exact text length: 21 for the prefix, 22 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BrokerageReportRequest").append(')') }

  override fun fromJson(reader: JsonReader): BrokerageReportRequest {
    var accountId: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with the field and JSON names, unlike an absent key,
        // which fails after the object is read.
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)
        2 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "end_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrokerageReportRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrokerageReportRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.name("start_date")
    stringAdapter.toJson(writer, value.startDate)
    writer.name("end_date")
    stringAdapter.toJson(writer, value.endDate)
    writer.endObject()
  }
}
