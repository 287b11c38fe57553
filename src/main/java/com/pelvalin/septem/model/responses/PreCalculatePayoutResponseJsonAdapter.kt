/*
 * Converts PreCalculatePayoutResponse to and from JSON without reflection. Reading walks the
 * object once: it matches each key against a fixed options table, stores the value in a nullable
 * local, and builds the response only after the whole object has been consumed. All four fields
 * are required. An explicit JSON null fails as soon as it is read, and a missing key fails when
 * the object is built. Writing emits the same four keys in a fixed order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see [PreCalculatePayoutResponse]
 */
class PreCalculatePayoutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreCalculatePayoutResponse>() {

    /**
     * The order here fixes the indices selectName returns, from 0 for account_id to 3 for taxes,
     * so adding or reordering keys means renumbering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_id",
        "amount",
        "commissions",
        "taxes"
    )
    /**
     * Adapters come from the given Moshi instance, and the last argument only names the property
     * in error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "accountId")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PreCalculatePayoutResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PreCalculatePayoutResponse {
        // Locals start as null, so after the loop a null means the key never appeared; a duplicate
        // key overwrites the earlier value with the later one.
        var accountId: Int? = null
        var amount: Double? = null
        var commissions: Double? = null
        var taxes: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys missing from options give -1, and their name and value are skipped, so unknown
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> accountId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("accountId", "account_id", reader)
                1 -> amount = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> commissions = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("commissions", "commissions", reader)
                3 -> taxes = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("taxes", "taxes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order. For example, {"account_id":5,"amount":10.0} arrives here
        // with commissions still null, so missingProperty reports commissions and no object is
        // built.
        return PreCalculatePayoutResponse(
            accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            commissions = commissions ?: throw Util.missingProperty("commissions", "commissions", reader),
            taxes = taxes ?: throw Util.missingProperty("taxes", "taxes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreCalculatePayoutResponse?) {
        // A null value is refused; wrapping this adapter with nullSafe() writes a JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("commissions")
        doubleAdapter.toJson(writer, value.commissions)
        writer.name("taxes")
        doubleAdapter.toJson(writer, value.taxes)
        writer.endObject()
    }
}
