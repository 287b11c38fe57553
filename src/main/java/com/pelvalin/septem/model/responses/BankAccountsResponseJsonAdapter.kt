/*
 * Reads and writes BankAccountsResponse as a JSON object with one "bank_accounts" key. fromJson
 * matches names against the options table and passes the matched value to a List<BankAccount>
 * adapter resolved from Moshi at construction. Any other name is skipped along with its value.
 * toJson emits the key and hands the list to the same adapter.
 */
package com.pelvalin.septem.model.responses

import com.pelvalin.septem.model.types.BankAccount
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class BankAccountsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankAccountsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bank_accounts")

    /**
     * The parameterized List type lets Moshi choose both the list adapter and the element adapter
     * for BankAccount; "bankAccounts" is only the property name passed to the lookup.
     */
    private val nullableListOfBankAccountAdapter:
        JsonAdapter<List<BankAccount>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        BankAccount::class.java)
    , emptySet(), "bankAccounts")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BankAccountsResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): BankAccountsResponse {
        var bankAccounts: List<BankAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so a JSON null and a missing key both leave
                // bankAccounts null, and a repeated key keeps the last value read.
                0 -> bankAccounts = nullableListOfBankAccountAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BankAccountsResponse(
            bankAccounts = bankAccounts
        )
    }

    public override fun toJson(writer: JsonWriter, value: BankAccountsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_accounts")
        nullableListOfBankAccountAdapter.toJson(writer, value.bankAccounts)
        writer.endObject()
    }
}
