/*
 * Reads and writes the response wrapper with Moshi, passing the nested "finance_risk" object to
 * the FinanceRisk adapter that is fetched from the Moshi instance once, at construction. Reading
 * fills one nullable local while it scans names and checks that local only after the object
 * closes. Writing emits just that one field.
 */
package com.pelvalin.septem.financeRisk.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClientFinanceRiskResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClientFinanceRiskResponse>() {

    /**
     * selectName returns 0 for "finance_risk" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("finance_risk")

    private val financeRiskAdapter: JsonAdapter<ClientFinanceRiskResponse.FinanceRisk> =
        moshi.adapter(ClientFinanceRiskResponse.FinanceRisk::class.java, emptySet(),
            "financeRisk")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ClientFinanceRiskResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientFinanceRiskResponse {
        var financeRisk: ClientFinanceRiskResponse.FinanceRisk? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val v = financeRiskAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once; a repeated key keeps the last
                    // value read.
                    financeRisk = v ?: throw Util.unexpectedNull("financeRisk", "finance_risk",
                        reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // body do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without the key, such as {}, throws here instead of building a partial object.
        return ClientFinanceRiskResponse(
            financeRisk = financeRisk ?: throw Util.missingProperty("financeRisk", "finance_risk",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ClientFinanceRiskResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("finance_risk")
        financeRiskAdapter.toJson(writer, value.financeRisk)
        writer.endObject()
    }
}
