package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated class, do not edit
 */
internal class AccountsResponse_SummaryJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccountsResponse.Summary>() {
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "total_value",
      "income_total", "income_total_percent", "income_year", "income_year_percent", "reserved")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
        emptySet(), "balance")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "incomeTotalPercent")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AccountsResponse.Summary").append(')')
    }

    public override fun fromJson(reader: JsonReader): AccountsResponse.Summary {
        var balance: Double? = null
        var totalValue: Double? = null
        var incomeTotal: Double? = null
        var incomeTotalPercent: Double? = null
        var incomeYear: Double? = null
        var incomeYearPercent: Double? = null
        var reserved: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> balance = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("balance", "balance", reader)
                1 -> totalValue = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalValue", "total_value", reader)
                2 -> incomeTotal = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("incomeTotal", "income_total", reader)
                3 -> incomeTotalPercent = nullableDoubleAdapter.fromJson(reader)
                4 -> incomeYear = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("incomeYear", "income_year", reader)
                5 -> incomeYearPercent = nullableDoubleAdapter.fromJson(reader)
                6 -> reserved = doubleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("reserved", "reserved", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccountsResponse.Summary(
            balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
            totalValue = totalValue ?: throw Util.missingProperty("totalValue", "total_value",
                reader),
            incomeTotal = incomeTotal ?: throw Util.missingProperty("incomeTotal", "income_total",
                reader),
            incomeTotalPercent = incomeTotalPercent,
            incomeYear = incomeYear ?: throw Util.missingProperty("incomeYear", "income_year",
                reader),
            incomeYearPercent = incomeYearPercent,
            reserved = reserved ?: throw Util.missingProperty("reserved", "reserved", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AccountsResponse.Summary?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        doubleAdapter.toJson(writer, value_.balance)
        writer.name("total_value")
        doubleAdapter.toJson(writer, value_.totalValue)
        writer.name("income_total")
        doubleAdapter.toJson(writer, value_.incomeTotal)
        writer.name("income_total_percent")
        nullableDoubleAdapter.toJson(writer, value_.incomeTotalPercent)
        writer.name("income_year")
        doubleAdapter.toJson(writer, value_.incomeYear)
        writer.name("income_year_percent")
        nullableDoubleAdapter.toJson(writer, value_.incomeYearPercent)
        writer.name("reserved")
        doubleAdapter.toJson(writer, value_.reserved)
        writer.endObject()
    }
}
