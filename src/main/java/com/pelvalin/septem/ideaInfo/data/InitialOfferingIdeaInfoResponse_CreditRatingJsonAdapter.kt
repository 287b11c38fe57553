/*
 * Reads and writes one credit-rating entry with two optional string fields, agency and rating,
 * which share a single nullable String adapter; keys map by their position in options, and unknown
 * keys are skipped.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InitialOfferingIdeaInfoResponse_CreditRatingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InitialOfferingIdeaInfoResponse.CreditRating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("agency", "rating")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "agency")

    /**
     * The capacity 66 is the exact length: 21 for the prefix, 44 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(66) {
            append("GeneratedJsonAdapter(").append("InitialOfferingIdeaInfoResponse.CreditRating").append(')')
        }

    override fun fromJson(reader: JsonReader): InitialOfferingIdeaInfoResponse.CreditRating {
        // Neither field is required, so an empty object {} yields CreditRating(null, null) and no
        // missing-property check follows the loop.
        var agency: String? = null
        var rating: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    agency = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    rating = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InitialOfferingIdeaInfoResponse.CreditRating(agency = agency, rating = rating)
    }

    override fun toJson(writer: JsonWriter, value: InitialOfferingIdeaInfoResponse.CreditRating?) {
        // A null entry cannot be written directly; both keys are always written, and the writer
        // decides whether null values are emitted.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agency")
        nullableStringAdapter.toJson(writer, value.agency)
        writer.name("rating")
        nullableStringAdapter.toJson(writer, value.rating)
        writer.endObject()
    }
}
