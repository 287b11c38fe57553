/*
 * Reads and writes an operation's details object, mapping the JSON key "order_date" to
 * OperationDetails.orderDate as plain text. The date string is passed through unchanged, with no
 * parsing or format check, and any other key is skipped.
 */
package com.pelvalin.septem.model.types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankAccount_Operation_OperationDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankAccount.Operation.OperationDetails>() {
    /**
     * With a single option, selectName can return only 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_date")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "orderDate",
        )

    /**
     * order_date is required: a JSON null fails inside the loop and an absent key fails after
     * endObject, so {} throws missingProperty for orderDate.
     */
    override fun fromJson(reader: JsonReader): BankAccount.Operation.OperationDetails {
        var orderDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    orderDate =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "orderDate",
                                "order_date",
                                reader,
                            )
            }
        }
        reader.endObject()
        return BankAccount.Operation.OperationDetails(
                orderDate
                    ?: throw Util.missingProperty("orderDate", "order_date", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BankAccount.Operation.OperationDetails?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Exactly one pair, order_date, is written, since the value is non-null.
        writer.beginObject()
        writer.name("order_date")
        this.stringAdapter.toJson(writer, value.orderDate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BankAccount.Operation.OperationDetails"})"
}
