/*
 * Reads and writes IdeaInfoResponse.NextCoupon as a JSON object with six snake_case keys, mapped
 * to two Double, one String and three Int properties. fromJson streams the object and routes each
 * recognised key, by its index in options, to the adapter for its type; it keeps each result in a
 * nullable local and builds the value once endObject is reached. toJson emits the keys in the same
 * order as options. The three adapters are created once per instance and shared by all fields of
 * the same type.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [IdeaInfoResponse.NextCoupon], pinning JSON keys `payout_r`, `payout_p`,
 * `payment_date`, `payment_number`, `payments_total`, `coupons_count_in_current_year`.
 */
class IdeaInfoResponse_NextCouponJsonAdapter(moshi: Moshi) : JsonAdapter<IdeaInfoResponse.NextCoupon>() {

    /**
     * Position matters because selectName returns this index: branches 0 to 5 in fromJson must
     * match payout_r through coupons_count_in_current_year in exactly this order, and inserting a
     * key mid-list would misroute values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "payout_r", "payout_p", "payment_date", "payment_number", "payments_total", "coupons_count_in_current_year",
    )

    /**
     * Primitive class objects are requested, so the numbers are handled as plain double and int.
     * This Double adapter serves two fields, and the Int adapter below serves three.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "payoutR")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "paymentNumber")

    override fun toString(): String = "GeneratedJsonAdapter(${"IdeaInfoResponse.NextCoupon"})"

    override fun fromJson(reader: JsonReader): IdeaInfoResponse.NextCoupon {
        var payoutR: Double? = null
        var payoutP: Double? = null
        var paymentDate: String? = null
        var paymentNumber: Int? = null
        var paymentsTotal: Int? = null
        var couponsCountInCurrentYear: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Input key order is free. In {"payment_number":2,"payout_r":1.5,...}, paymentNumber
            // is set on branch 3 and payoutR on branch 0. Unmatched keys hit -1 and are skipped,
            // and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> payoutR = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payoutR", "payout_r", reader)
                1 -> payoutP = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("payoutP", "payout_p", reader)
                2 -> paymentDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentDate", "payment_date", reader)
                3 -> paymentNumber = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentNumber", "payment_number", reader)
                4 -> paymentsTotal = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentsTotal", "payments_total", reader)
                5 -> couponsCountInCurrentYear = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("couponsCountInCurrentYear", "coupons_count_in_current_year", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // If any of the six keys was absent, missingProperty is thrown here and names both the
        // Kotlin property and the JSON key. Of several absent keys, the first in argument order is
        // the one reported.
        return IdeaInfoResponse.NextCoupon(
            payoutR = payoutR ?: throw Util.missingProperty("payoutR", "payout_r", reader),
            payoutP = payoutP ?: throw Util.missingProperty("payoutP", "payout_p", reader),
            paymentDate = paymentDate ?: throw Util.missingProperty("paymentDate", "payment_date", reader),
            paymentNumber = paymentNumber ?: throw Util.missingProperty("paymentNumber", "payment_number", reader),
            paymentsTotal = paymentsTotal ?: throw Util.missingProperty("paymentsTotal", "payments_total", reader),
            couponsCountInCurrentYear = couponsCountInCurrentYear
                ?: throw Util.missingProperty("couponsCountInCurrentYear", "coupons_count_in_current_year", reader),
        )
    }

    /**
     * Every property is written, so the output always contains all six keys that fromJson
     * requires.
     */
    override fun toJson(writer: JsonWriter, value: IdeaInfoResponse.NextCoupon?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("payout_r")
        doubleAdapter.toJson(writer, value.payoutR)
        writer.name("payout_p")
        doubleAdapter.toJson(writer, value.payoutP)
        writer.name("payment_date")
        stringAdapter.toJson(writer, value.paymentDate)
        writer.name("payment_number")
        intAdapter.toJson(writer, value.paymentNumber)
        writer.name("payments_total")
        intAdapter.toJson(writer, value.paymentsTotal)
        writer.name("coupons_count_in_current_year")
        intAdapter.toJson(writer, value.couponsCountInCurrentYear)
        writer.endObject()
    }
}
