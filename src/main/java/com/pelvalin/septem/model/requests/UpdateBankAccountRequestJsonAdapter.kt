/*
 * Converts UpdateBankAccountRequest to and from a JSON object with eight snake_case keys: an
 * integer bank account id and seven strings, among them bic, purpose and sms_code. fromJson reads
 * the keys in any order into nullable locals, dispatching on each key's index in options, and
 * builds the request only after the object closes and every key has been seen. toJson always
 * writes all eight keys in a fixed order. A single string adapter serves all seven string fields.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateBankAccountRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateBankAccountRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bank_account_id",
            "settlement_account",
            "bic",
            "bank_name",
            "bank_location",
            "correspondent_account",
            "purpose",
            "sms_code",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "bankAccountId",
        )
    /**
     * This adapter is shared by every string field, not only settlementAccount; the name passed
     * here is just the first field that uses it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "settlementAccount",
        )

    /**
     * 46 is the exact length: 21 for the prefix, 24 for UpdateBankAccountRequest and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UpdateBankAccountRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateBankAccountRequest {
        var bankAccountId: Int? = null
        var settlementAccount: String? = null
        var bic: String? = null
        var bankName: String? = null
        var bankLocation: String? = null
        var correspondentAccount: String? = null
        var purpose: String? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order of names in options, from 0 for bank_account_id to 7
            // for sms_code. An unknown key gives -1 and is skipped together with its value,
            // however deeply nested. A key sent twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> bankAccountId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankAccountId", "bank_account_id", reader)
                1 ->
                    settlementAccount =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "settlementAccount",
                            "settlement_account",
                            reader,
                        )
                2 -> bic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bic", "bic", reader)
                3 -> bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName", "bank_name", reader)
                4 ->
                    bankLocation =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bankLocation",
                            "bank_location",
                            reader,
                        )
                5 ->
                    correspondentAccount =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "correspondentAccount",
                            "correspondent_account",
                            reader,
                        )
                6 ->
                    purpose =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose", "purpose", reader)
                7 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code", reader)
                -1 -> {
                    // Unknown properties are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must match the constructor's
        // parameters. Each absent key throws at its own check, and the first missing key in this
        // order is the one reported.
        return UpdateBankAccountRequest(
            bankAccountId ?: throw Util.missingProperty("bankAccountId", "bank_account_id", reader),
                settlementAccount
                    ?: throw Util.missingProperty("settlementAccount", "settlement_account", reader),
            bic ?: throw Util.missingProperty("bic", "bic", reader),
            bankName ?: throw Util.missingProperty("bankName", "bank_name", reader),
            bankLocation ?: throw Util.missingProperty("bankLocation", "bank_location", reader),
                correspondentAccount
                    ?: throw Util.missingProperty(
                        "correspondentAccount",
                        "correspondent_account",
                        reader,
                    ),
            purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
            smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UpdateBankAccountRequest?,
    ) {
        // A null request fails before anything is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys come out in the same order as in options, each taking its value from the matching
        // property of the request.
        writer.beginObject()
        writer.name("bank_account_id")
        intAdapter.toJson(writer, value.bankAccountId)
        writer.name("settlement_account")
        stringAdapter.toJson(writer, value.settlementAccount)
        writer.name("bic")
        stringAdapter.toJson(writer, value.bic)
        writer.name("bank_name")
        stringAdapter.toJson(writer, value.bankName)
        writer.name("bank_location")
        stringAdapter.toJson(writer, value.bankLocation)
        writer.name("correspondent_account")
        stringAdapter.toJson(writer, value.correspondentAccount)
        writer.name("purpose")
        stringAdapter.toJson(writer, value.purpose)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
