/*
 * Converts CalculatorDataResponse to and from JSON using Moshi's generated-adapter pattern.
 * Reading matches each key against a fixed options list and fills the three nullable locals. After
 * the object ends, it builds the response and throws if any field was absent. Writing emits the
 * same three keys in a fixed order through the one shared double adapter.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalculatorDataResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CalculatorDataResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches
     * below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("income", "max_scale",
            "max_second_scale")

    /**
     * A single primitive-double adapter serves all three fields; "income" is only the name given
     * when it is looked up.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
            "income")

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CalculatorDataResponse").append(')') }

    public override fun fromJson(reader: JsonReader): CalculatorDataResponse {
        var income: Double? = null
        var maxScale: Double? = null
        var maxSecondScale: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in the options.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a field throws right away; a missing key is reported
                // only after the loop.
                0 -> income = this.doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("income", "income", reader)
                1 -> maxScale = this.doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxScale", "max_scale", reader)
                2 -> maxSecondScale = this.doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maxSecondScale", "max_second_scale", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Any field still null here was never present in the object, so it raises a
        // missing-property error.
        reader.endObject()
        return CalculatorDataResponse(
                income = income ?: throw Util.missingProperty("income", "income", reader),
                maxScale = maxScale ?: throw Util.missingProperty("maxScale", "max_scale", reader),
                maxSecondScale = maxSecondScale ?: throw Util.missingProperty("maxSecondScale",
                "max_second_scale", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: CalculatorDataResponse?) {
        // A null value is rejected here; nullable writes need the nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("income")
        this.doubleAdapter.toJson(writer, value.income)
        writer.name("max_scale")
        this.doubleAdapter.toJson(writer, value.maxScale)
        writer.name("max_second_scale")
        this.doubleAdapter.toJson(writer, value.maxSecondScale)
        writer.endObject()
    }
}
