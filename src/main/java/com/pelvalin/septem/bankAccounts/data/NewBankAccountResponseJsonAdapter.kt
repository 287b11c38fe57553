/*
 * Converts between a JSON object holding one integer field, "bank_account_id", and
 * NewBankAccountResponse. Reading walks the object's names, matches each against a prebuilt
 * options table, and passes the value to an Int adapter. Unknown names are skipped. Writing emits
 * the same single field.
 */
package com.pelvalin.septem.bankAccounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewBankAccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewBankAccountResponse>() {
    /**
     * The position of a name here is the index selectName returns, so "bank_account_id" maps to
     * the 0 branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bank_account_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "bankAccountId")
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NewBankAccountResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): NewBankAccountResponse {
        var bankAccountId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this key throws. If the key repeats, the last value wins.
                    bankAccountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankAccountId", "bank_account_id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the id is still null and missingProperty throws. So {} fails,
        // while {"bank_account_id": 5, "x": 1} gives id 5.
        return NewBankAccountResponse(
                bankAccountId = bankAccountId ?: throw Util.missingProperty("bankAccountId", "bank_account_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewBankAccountResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_account_id")
        intAdapter.toJson(writer, value.bankAccountId)
        writer.endObject()
    }
}
