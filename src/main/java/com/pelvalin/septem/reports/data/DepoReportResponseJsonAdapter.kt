/*
 * Converts a JSON object with one required "date" string into a DepoReportResponse and back.
 * fromJson walks the object's names, keeps the last "date" value, skips any other name along with
 * its value, and checks for the field only after the closing brace. toJson writes that single
 * property. Both directions share one String adapter taken from the supplied Moshi.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JSON adapter for [DepoReportResponse] */
class DepoReportResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DepoReportResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(DepoReportResponse)"

    override fun fromJson(reader: JsonReader): DepoReportResponse {
        var date: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once instead of counting as absent.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with date still null and throws.
        return DepoReportResponse(date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DepoReportResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
