/*
 * Maps LastDepoReportDatesResponse to and from a JSON object whose snake_case names start_date and
 * end_date differ from the Kotlin property names. fromJson fills two nullable locals in any key
 * order, skips unknown keys, and requires both once the object closes. toJson always writes
 * start_date before end_date, and one String adapter serves both fields.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LastDepoReportDatesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<LastDepoReportDatesResponse>() {

    /**
     * The positions here are the indices selectName returns: 0 for start_date, 1 for end_date.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "startDate")

    override fun toString(): String = "GeneratedJsonAdapter(LastDepoReportDatesResponse)"

    override fun fromJson(reader: JsonReader): LastDepoReportDatesResponse {
        var startDate: String? = null
        var endDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors carry both the Kotlin name and the JSON name, so {"start_date":null}
                // fails naming startDate and start_date.
                0 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startDate", "start_date", reader)
                1 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                        "end_date", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // startDate is checked first, so an object missing both fields reports start_date.
        return LastDepoReportDatesResponse(
                startDate = startDate ?: throw Util.missingProperty("startDate", "start_date",
                        reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LastDepoReportDatesResponse?) {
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
