/*
 * Converts AccountsResponse to and from JSON by streaming over its keys, and hands the accounts
 * list and the summary to adapters that Moshi supplies at construction. Reading stores each field
 * in a nullable local and builds the object after the closing brace, throwing if either key was
 * absent or null. Writing emits both keys in a fixed order.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountsResponse>() {
    /**
     * The key order here sets the indexes that selectName returns: 0 for accounts and 1 for
     * summary.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts", "summary")

    private val listOfAccountAdapter: JsonAdapter<List<AccountsResponse.Account>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AccountsResponse.Account::class.java), emptySet(), "accounts")

    private val summaryAdapter: JsonAdapter<AccountsResponse.Summary> =
        moshi.adapter(AccountsResponse.Summary::class.java, emptySet(), "summary")

    /**
     * A capacity of 38 is the exact length of "GeneratedJsonAdapter(AccountsResponse)": 21 + 16 +
     * 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AccountsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountsResponse {
        var accounts: List<AccountsResponse.Account>? = null
        var summary: AccountsResponse.Summary? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accounts = listOfAccountAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accounts", "accounts", reader)
                1 -> summary = summaryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("summary", "summary", reader)
                -1 -> {
                    // An unknown key is skipped, name and then value, so extra fields in the
                    // payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins, because each case simply overwrites
        // its local.
        return AccountsResponse(
            accounts = accounts ?: throw Util.missingProperty("accounts", "accounts", reader),
            summary = summary ?: throw Util.missingProperty("summary", "summary", reader)
        )
    }

    /**
     * A null value is rejected instead of being written as JSON null; callers that need null must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AccountsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        listOfAccountAdapter.toJson(writer, value.accounts)
        writer.name("summary")
        summaryAdapter.toJson(writer, value.summary)
        writer.endObject()
    }
}
