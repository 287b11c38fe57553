/*
 * Reads and writes the next-coupon JSON object (payment_date, payment_number, payments_total) for
 * IdeasResponse.Idea.NextCoupon through Moshi. fromJson scans the object and holds each known key
 * in a nullable local. It builds the value only after the object is closed, so the keys may arrive
 * in any order. toJson always writes all three keys in the same fixed order.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdeasResponse_Idea_NextCouponJsonAdapter(moshi: Moshi) :
    JsonAdapter<IdeasResponse.Idea.NextCoupon>() {
    /**
     * selectName returns the position of the matched name in this list, so the branches 0, 1 and 2
     * in fromJson depend on this order. Reordering the names without changing the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payment_date",
            "payment_number", "payments_total")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "paymentDate")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.java, emptySet(), "paymentNumber")

    override fun toString(): String = "GeneratedJsonAdapter(${"IdeasResponse.Idea.NextCoupon"})"

    override fun fromJson(reader: JsonReader): IdeasResponse.Idea.NextCoupon {
        var paymentDate: String? = null
        var paymentNumber: Int? = null
        var paymentsTotal: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here. A key that never appears is
                // reported after the loop by missingProperty.
                0 -> paymentDate = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentDate", "payment_date", reader)
                1 -> paymentNumber = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentNumber", "payment_number", reader)
                2 -> paymentsTotal = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("paymentsTotal", "payments_total", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values, including nested objects or arrays, are
                    // consumed and ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key repeats, the last value wins, because each branch overwrites its local.
        return IdeasResponse.Idea.NextCoupon(
                paymentDate = paymentDate ?: throw Util.missingProperty("paymentDate",
                        "payment_date", reader),
                paymentNumber = paymentNumber ?: throw Util.missingProperty("paymentNumber",
                        "payment_number", reader),
                paymentsTotal = paymentsTotal ?: throw Util.missingProperty("paymentsTotal",
                        "payments_total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IdeasResponse.Idea.NextCoupon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment_date")
        stringAdapter.toJson(writer, value.paymentDate)
        writer.name("payment_number")
        intAdapter.toJson(writer, value.paymentNumber)
        writer.name("payments_total")
        intAdapter.toJson(writer, value.paymentsTotal)
        writer.endObject()
    }
}
