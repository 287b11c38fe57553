/*
 * Converts one operation JSON object to and from Operation through Moshi. fromJson reads names in
 * any order and maps each to an index in options. It decodes each value with a per-type adapter
 * that several keys share: intAdapter serves type, account_id and status, and stringAdapter serves
 * date and account_number. Values collect in local nullables, and the constructor call after
 * endObject checks that every required field arrived. toJson writes all nine keys in the options
 * order.
 */
package com.pelvalin.septem.operationsHistory.data

import com.pelvalin.septem.operationsHistory.data.OperationsResponse.Operation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperationsResponse_OperationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Operation>() {
    /**
     * Order is significant here, because selectName returns the position in this list. That makes
     * account_id index 5 and status index 8 in the when below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "type",
            "date",
            "amount",
            "idea_id",
            "account_id",
            "account_number",
            "details",
            "status",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    /**
     * Int::class.javaObjectType asks for the boxed type, so this adapter can hand back null for
     * idea_id, unlike intAdapter, which is requested for the primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "ideaId")

    private val detailsAdapter: JsonAdapter<OperationsResponse.Operation.Details> =
        moshi.adapter(OperationsResponse.Operation.Details::class.java, emptySet(), "details")

    override fun toString(): String = "GeneratedJsonAdapter($OP_STRING)"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Operation {
        // Each local starts null, meaning the key has not been seen yet. A required field still
        // null after the loop raises missingProperty, which names both the Kotlin property and the
        // JSON key.
        var id: Long? = null
        var type: Int? = null
        var date: String? = null
        var amount: Double? = null
        var ideaId: Int? = null
        var accountId: Int? = null
        var accountNumber: String? = null
        var details: OperationsResponse.Operation.Details? = null
        var status: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)

                1 ->
                    type =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                2 ->
                    date =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("date", "date", reader)

                3 ->
                    amount =
                        doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)

                // ideaId is the only field where a JSON null or an absent key causes no error;
                // either case leaves it null in the result.
                4 -> ideaId = nullableIntAdapter.fromJson(reader)
                // The error pairs the Kotlin property name with the JSON key, for example
                // accountId with account_id, so the message points at the exact input name.
                5 ->
                    accountId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accountId", "account_id", reader)

                6 ->
                    accountNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accountNumber", "account_number", reader)

                7 ->
                    details =
                        detailsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("details", "details", reader)

                8 ->
                    status =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required-field checks, so an object with a missing field is
        // fully consumed before missingProperty is thrown.
        reader.endObject()

        return Operation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            ideaId = ideaId,
            accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber", "account_number", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Operation?,
    ) {
        // Null is rejected here instead of being written, so callers that need null output must
        // wrap this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options and through the same shared adapters used
        // by fromJson, so the output uses exactly the key names that fromJson reads.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("idea_id")
        nullableIntAdapter.toJson(writer, value.ideaId)
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.name("account_number")
        stringAdapter.toJson(writer, value.accountNumber)
        writer.name("details")
        detailsAdapter.toJson(writer, value.details)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    private companion object {
        const val OP_STRING = "OperationsResponse.Operation"
    }
}
