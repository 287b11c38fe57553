/*
 * Converts BankRequisitesResponse.BankRequisites to and from a JSON object with four required
 * string keys. fromJson collects each value into a nullable local, rejects explicit nulls as they
 * are read, and rejects missing keys once the object closes, then builds the instance. toJson
 * writes all four keys in a fixed order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BankRequisitesResponse_BankRequisitesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankRequisitesResponse.BankRequisites>() {
    /**
     * Positions 0 to 3 here must line up with the when branches in fromJson, so reordering the
     * names means reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bic", "bank_name", "bank_location",
        "correspondent_account")

    /**
     * One String adapter serves all four fields; "bic" is only the property name passed to Moshi's
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bic")

    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("BankRequisitesResponse.BankRequisites").append(')')
    }

    public override fun fromJson(reader: JsonReader): BankRequisitesResponse.BankRequisites {
        var bic: String? = null
        var bankName: String? = null
        var bankLocation: String? = null
        var correspondentAccount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected immediately, and the error carries both the Kotlin
                // name and the JSON name; a repeated key overwrites the earlier value.
                0 -> bic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bic", "bic",
                    reader)
                1 -> bankName = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bankName", "bank_name", reader)
                2 -> bankLocation = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bankLocation", "bank_location", reader)
                3 -> correspondentAccount = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("correspondentAccount", "correspondent_account", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject, once the whole object has been consumed. For
        // example, {"bic":"x"} fails on bankName, the first missing property in argument order.
        return BankRequisitesResponse.BankRequisites(
            bic = bic ?: throw Util.missingProperty("bic", "bic", reader),
            bankName = bankName ?: throw Util.missingProperty("bankName", "bank_name", reader),
            bankLocation = bankLocation ?: throw Util.missingProperty("bankLocation",
                "bank_location", reader),
            correspondentAccount = correspondentAccount ?: throw
                Util.missingProperty("correspondentAccount", "correspondent_account", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: BankRequisitesResponse.BankRequisites?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order whatever order they arrived in.
        writer.beginObject()
        writer.name("bic")
        stringAdapter.toJson(writer, value.bic)
        writer.name("bank_name")
        stringAdapter.toJson(writer, value.bankName)
        writer.name("bank_location")
        stringAdapter.toJson(writer, value.bankLocation)
        writer.name("correspondent_account")
        stringAdapter.toJson(writer, value.correspondentAccount)
        writer.endObject()
    }
}
