/*
 * Converts InitialOfferingIdeaResponse to and from a JSON object that holds one initial_offerings
 * array, through Moshi. Each array element is read and written by the list adapter obtained from
 * Moshi, so the rules for individual offerings live in that element adapter. This class handles
 * only the enclosing object.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InitialOfferingIdeaResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<InitialOfferingIdeaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("initial_offerings")

    /**
     * Types.newParameterizedType builds the List<InitialOffering> type, so Moshi looks up an
     * adapter for the generic list rather than a raw List.
     */
    private val listOfInitialOfferingAdapter: JsonAdapter<List<InitialOfferingIdeaResponse.InitialOffering>> =
            moshi.adapter<List<InitialOfferingIdeaResponse.InitialOffering>>(Types.newParameterizedType(List::class.java,
            InitialOfferingIdeaResponse.InitialOffering::class.java), emptySet(),
            "initialOfferings")

    override fun toString(): String = "GeneratedJsonAdapter(${"InitialOfferingIdeaResponse"})"

    override fun fromJson(reader: JsonReader): InitialOfferingIdeaResponse {
        var initialOfferings: List<InitialOfferingIdeaResponse.InitialOffering>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws here, while an absent key fails after the loop. An empty
                // array is accepted and yields an empty list.
                0 -> initialOfferings = listOfInitialOfferingAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("initialOfferings", "initial_offerings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other top-level key is skipped along with its whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InitialOfferingIdeaResponse(
                initialOfferings = initialOfferings ?: throw Util.missingProperty("initialOfferings",
                        "initial_offerings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InitialOfferingIdeaResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("initial_offerings")
        listOfInitialOfferingAdapter.toJson(writer, value.initialOfferings)
        writer.endObject()
    }
}
