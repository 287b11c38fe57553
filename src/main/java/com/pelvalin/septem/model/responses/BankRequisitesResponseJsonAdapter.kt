/*
 * Reads and writes BankRequisitesResponse as an object with one "bank_requisites" key, nesting the
 * BankRequisites adapter that Moshi resolves when this adapter is built. fromJson reads each name
 * once against the options table and skips unknown names with their values. toJson writes the
 * single key and hands the nested value to that adapter.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BankRequisitesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankRequisitesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bank_requisites")

    /**
     * The nested adapter is looked up once here, so every fromJson and toJson call reuses it
     * instead of asking Moshi again.
     */
    private val nullableBankRequisitesAdapter:
        JsonAdapter<BankRequisitesResponse.BankRequisites?> = moshi.adapter(BankRequisitesResponse.BankRequisites::class.java, emptySet(), "bankRequisites")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BankRequisitesResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): BankRequisitesResponse {
        var bankRequisites: BankRequisitesResponse.BankRequisites? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present object is parsed by the nested adapter, which throws if any of its
                // four strings is missing or null; an absent key leaves bankRequisites null.
                0 -> bankRequisites = nullableBankRequisitesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BankRequisitesResponse(
            bankRequisites = bankRequisites
        )
    }

    public override fun toJson(writer: JsonWriter, value: BankRequisitesResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_requisites")
        nullableBankRequisitesAdapter.toJson(writer, value.bankRequisites)
        writer.endObject()
    }
}
