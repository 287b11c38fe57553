/*
 * Converts JSON objects holding `agency` and `rating` strings to and from
 * IdeaInfoResponse.CreditRating. fromJson stores each key in a nullable local while streaming the
 * object and builds the value only after the object closes, so key order in the input does not
 * matter. toJson writes both keys in a fixed order.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [IdeaInfoResponse.CreditRating], pinning JSON keys `agency` and `rating`.
 */
class IdeaInfoResponse_CreditRatingJsonAdapter(moshi: Moshi) : JsonAdapter<IdeaInfoResponse.CreditRating>() {

    /**
     * Index order here drives the branches in fromJson, where 0 is agency and 1 is rating.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("agency", "rating")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "agency")

    override fun toString(): String = "GeneratedJsonAdapter(${"IdeaInfoResponse.CreditRating"})"

    override fun fromJson(reader: JsonReader): IdeaInfoResponse.CreditRating {
        var agency: String? = null
        var rating: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped together with its value, so
            // {"agency":"a","x":1,"rating":"b"} still gives CreditRating("a","b"). A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> agency = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("agency", "agency", reader)
                1 -> rating = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rating", "rating", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Presence is checked only here, after the whole object has been read, so an absent key
        // throws missingProperty rather than unexpectedNull.
        return IdeaInfoResponse.CreditRating(
            agency = agency ?: throw Util.missingProperty("agency", "agency", reader),
            rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: IdeaInfoResponse.CreditRating?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("agency")
        stringAdapter.toJson(writer, value.agency)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.endObject()
    }
}
