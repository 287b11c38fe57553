/*
 * Converts one account operation between its JSON object (amount, type, account_number, details)
 * and BankAccount.Operation using Moshi's streaming API. fromJson accepts keys in any order and
 * routes each recognised key, by its options index, to a double, int, string or nested details
 * adapter. It builds the Operation only after the object ends, so all four fields are required and
 * none may be JSON null. The nested details object is parsed by whatever adapter the Moshi
 * instance supplies for OperationDetails. toJson writes the four keys back in a fixed order.
 */
package com.pelvalin.septem.model.types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankAccount_OperationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankAccount.Operation>() {
    /**
     * The index order here drives the when in fromJson: "amount" is 0 and "details" is 3, so
     * reordering the keys misroutes values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "amount",
            "type",
            "account_number",
            "details",
        )
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "amount",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "type",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "accountNumber",
        )
    private val operationDetailsAdapter: JsonAdapter<BankAccount.Operation.OperationDetails> =
        moshi.adapter(
            BankAccount.Operation.OperationDetails::class.java,
            emptySet(),
            "details",
        )

    /**
     * No field here is optional. A JSON null raises unexpectedNull during the scan, and an absent
     * key raises missingProperty after it. For example,
     * {"amount":1.5,"type":2,"account_number":"A"} is read through endObject and then fails on
     * details.
     */
    override fun fromJson(reader: JsonReader): BankAccount.Operation {
        var amount: Double? = null
        var type: Int? = null
        var accountNumber: String? = null
        var details: BankAccount.Operation.OperationDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    amount =
                        this.doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "amount",
                                "amount",
                                reader,
                            )
                1 ->
                    type =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )
                2 ->
                    accountNumber =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "accountNumber",
                                "account_number",
                                reader,
                            )
                // details is the only nested object here; operationDetailsAdapter consumes its
                // whole subtree before the loop moves to the next key.
                3 ->
                    details =
                        this.operationDetailsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "details",
                                "details",
                                reader,
                            )
            }
        }
        reader.endObject()
        // The arguments are positional and must follow the Operation constructor's order.
        return BankAccount.Operation(
                amount
                    ?: throw Util.missingProperty(
                        "amount",
                        "amount",
                        reader,
                    ),
                type
                    ?: throw Util.missingProperty("type", "type", reader),
                accountNumber
                    ?: throw Util.missingProperty(
                        "accountNumber",
                        "account_number",
                        reader,
                    ),
                details
                    ?: throw Util.missingProperty(
                        "details",
                        "details",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BankAccount.Operation?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four values are non-null, so four name/value pairs are written every time.
        writer.beginObject()
        writer.name("amount")
        this.doubleAdapter.toJson(writer, value.amount)
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.name("account_number")
        this.stringAdapter.toJson(writer, value.accountNumber)
        writer.name("details")
        this.operationDetailsAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BankAccount.Operation"})"
}
