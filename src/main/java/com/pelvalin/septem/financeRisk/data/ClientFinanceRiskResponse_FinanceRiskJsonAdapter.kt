/*
 * Converts the FinanceRisk JSON object with Moshi, sending both integer fields through one Int
 * adapter and the title through a String adapter. Reading gathers id, code and title into nullable
 * locals in whatever order the keys arrive, then requires all three once the object ends. Writing
 * always emits them in the fixed order id, code, title.
 */
package com.pelvalin.septem.financeRisk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClientFinanceRiskResponse_FinanceRiskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientFinanceRiskResponse.FinanceRisk>() {

    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the when branches below, or
     * -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("ClientFinanceRiskResponse.FinanceRisk").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientFinanceRiskResponse.FinanceRisk {
        var id: Int? = null
        var code: Int? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val v = intAdapter.fromJson(reader)
                    // A JSON null for a key that is present throws at once rather than at the
                    // missing-property check.
                    id = v ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    val v = intAdapter.fromJson(reader)
                    code = v ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    val v = stringAdapter.fromJson(reader)
                    title = v ?: throw Util.unexpectedNull("title", "title", reader)
                }
                -1 -> {
                    // Unrecognised keys and their values are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":3,"title":"x"} the absent code throws here, naming both the Kotlin property
        // and the JSON key.
        return ClientFinanceRiskResponse.FinanceRisk(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientFinanceRiskResponse.FinanceRisk?) {
        if (value == null) {
            // A null value is rejected outright, so callers that need to write null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
