package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated class, do not edit
 */
internal class CloseOpportunityResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CloseOpportunityResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("opportunity_flag", "text",
      "expected_payments")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "opportunityFlag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "text")

    private val listOfExpectedPaymentResponseAdapter: JsonAdapter<List<ExpectedPaymentResponse>> =
        moshi.adapter<List<ExpectedPaymentResponse>>(Types.newParameterizedType(List::class.java,
        ExpectedPaymentResponse::class.java), emptySet(), "expectedPayments")

    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CloseOpportunityResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): CloseOpportunityResponse {
        var opportunityFlag: Boolean? = null
        var text: String? = null
        var expectedPayments: List<ExpectedPaymentResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> opportunityFlag = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("opportunityFlag", "opportunity_flag", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("text", "text", reader)
                2 -> expectedPayments = listOfExpectedPaymentResponseAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("expectedPayments", "expected_payments", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CloseOpportunityResponse(
            opportunityFlag = opportunityFlag ?: throw Util.missingProperty("opportunityFlag",
                "opportunity_flag", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            expectedPayments = expectedPayments ?: throw Util.missingProperty("expectedPayments",
                "expected_payments", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CloseOpportunityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("opportunity_flag")
        booleanAdapter.toJson(writer, value_.opportunityFlag)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("expected_payments")
        listOfExpectedPaymentResponseAdapter.toJson(writer, value_.expectedPayments)
        writer.endObject()
    }
}
