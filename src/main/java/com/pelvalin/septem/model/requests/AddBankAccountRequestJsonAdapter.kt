/*
 * Converts AddBankAccountRequest to and from a JSON object with seven snake_case string keys.
 * fromJson reads the object in one pass. It matches each key against a fixed option table and
 * sends its value through a single shared String adapter into a local variable. The request is
 * built only after the object closes and every key has been seen. toJson writes the same seven
 * keys in table order, and both directions reject nulls, so every field is required.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddBankAccountRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddBankAccountRequest>() {
    /**
     * Positions here are the branch numbers in fromJson: settlement_account is 0 and sms_code is
     * 6, so reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settlement_account", "bic",
            "bank_name", "bank_location", "correspondent_account", "purpose", "sms_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "settlementAccount")

    /**
     * The capacity 43 equals the length of the finished text: 21 characters for the prefix, 21 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AddBankAccountRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AddBankAccountRequest {
        var settlementAccount: String? = null
        var bic: String? = null
        var bankName: String? = null
        var bankLocation: String? = null
        var correspondentAccount: String? = null
        var purpose: String? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a key
            // repeated in the input is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for a known key fails here at once, while an absent key fails later,
                // at the constructor call.
                0 -> settlementAccount = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("settlementAccount", "settlement_account", reader)
                1 -> bic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bic", "bic",
                        reader)
                2 -> bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName",
                        "bank_name", reader)
                3 -> bankLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankLocation",
                        "bank_location", reader)
                4 -> correspondentAccount = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("correspondentAccount", "correspondent_account", reader)
                5 -> purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
                        "purpose", reader)
                6 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code",
                        reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so
                    // {"bic":"x","extra":1} reads bic and skips extra without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and all of type String, so their order must follow the
        // constructor's parameters; a missing key such as settlement_account throws here, after
        // the whole object has been consumed.
        return AddBankAccountRequest(
                settlementAccount ?: throw
                Util.missingProperty("settlementAccount", "settlement_account", reader),
                bic ?: throw Util.missingProperty("bic", "bic", reader),
                bankName ?: throw Util.missingProperty("bankName", "bank_name", reader),
                bankLocation ?: throw Util.missingProperty("bankLocation",
                        "bank_location", reader),
                correspondentAccount ?: throw
                Util.missingProperty("correspondentAccount", "correspondent_account", reader),
                purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
                smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddBankAccountRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
