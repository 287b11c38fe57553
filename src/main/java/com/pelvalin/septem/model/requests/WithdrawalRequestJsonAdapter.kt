/*
 * Converts WithdrawalRequest to and from a JSON object with five keys: account_id, amount,
 * bank_account_id, close_account and sms_code. Each value is delegated to a primitive or String
 * adapter fetched from Moshi when the adapter is built, and one Int adapter serves both id fields.
 * fromJson collects values into nullable locals while scanning keys in any order. Only after the
 * object closes does it check that every value was supplied. All five fields are required: an
 * explicit null or a missing key ends reading with an exception, and toJson writes all five in the
 * order above.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WithdrawalRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawalRequest>() {
    /**
     * The index in this list is the number selectName returns, so reordering the names here means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "account_id",
            "amount",
            "bank_account_id",
            "close_account",
            "sms_code")

    /**
     * This Int adapter is reused for both account_id and bank_account_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "accountId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "amount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "closeAccount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "smsCode")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WithdrawalRequest").append(')')
    }

    /**
     * Locals stay null until their key is seen, which is how a missing key is detected after the
     * loop; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): WithdrawalRequest {
        var accountId: Int? = null
        var amount: Double? = null
        var bankAccountId: Int? = null
        var closeAccount: Boolean? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountId", "account_id", reader)
                }

                1 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("amount", "amount", reader)
                }

                2 -> {
                    bankAccountId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bankAccountId", "bank_account_id", reader)
                }
                3 -> {
                    closeAccount = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("closeAccount", "close_account", reader)
                }
                4 -> {
                    smsCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("smsCode", "sms_code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the constructor: accountId, amount,
        // bankAccountId, closeAccount, smsCode. For example, an object without close_account
        // passes through the loop, then fails here with a missing-property error naming
        // closeAccount and close_account.
        return WithdrawalRequest(
            accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            bankAccountId ?: throw Util.missingProperty("bankAccountId",
                "bank_account_id", reader),
            closeAccount ?: throw Util.missingProperty("closeAccount",
                "close_account", reader),
            smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    /**
     * Amount is written through the Double adapter, so it goes out as a JSON number rather than a
     * string.
     */
    override fun toJson(writer: JsonWriter, value: WithdrawalRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("bank_account_id")
        intAdapter.toJson(writer, value.bankAccountId)
        writer.name("close_account")
        booleanAdapter.toJson(writer, value.closeAccount)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
