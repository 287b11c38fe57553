/*
 * Reads and writes FeatureTogglesResponse JSON by hand. The object's "features" field is handed to
 * a list-of-strings adapter, and any other field is skipped. Reading throws if "features" is
 * missing or null, and writing refuses a null value.
 */
package com.pelvalin.septem.featureToggles.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FeatureTogglesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FeatureTogglesResponse>() {
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FeatureTogglesResponse").append(')')
    }

    /**
     * Lookup table for selectName: index 0 is "features", and any name not listed here yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "features")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "features")

    public override fun fromJson(reader: JsonReader): FeatureTogglesResponse {
        var features: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If "features" appears twice, the later value wins, because each occurrence
            // overwrites the variable.
            when (reader.selectName(options)) {
                0 -> {
                    // features
                    features = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("features",
                            "features", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "features" throws here, while an explicit null has already been rejected
        // inside the loop.
        return FeatureTogglesResponse(
                features = features ?: throw Util.missingProperty("features", "features", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: FeatureTogglesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        listOfStringAdapter.toJson(writer, value.features)
        writer.endObject()
    }
}
