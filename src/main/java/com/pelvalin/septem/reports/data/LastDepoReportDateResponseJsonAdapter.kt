/*
 * Reads and writes LastDepoReportDateResponse as a JSON object holding one required "date" string.
 * fromJson scans names through a prebuilt options table, skips unknown ones, and checks the field
 * only after endObject. toJson writes the single name and value through the shared String adapter.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JSON adapter for [LastDepoReportDateResponse] */
class LastDepoReportDateResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<LastDepoReportDateResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(LastDepoReportDateResponse)"

    override fun fromJson(reader: JsonReader): LastDepoReportDateResponse {
        var date: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"date":"x","extra":1}, "date" matches index 0 and "extra" gives -1, so its name
            // and value are skipped.
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "date" throws here; a repeated one keeps the last value read.
        return LastDepoReportDateResponse(
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LastDepoReportDateResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
