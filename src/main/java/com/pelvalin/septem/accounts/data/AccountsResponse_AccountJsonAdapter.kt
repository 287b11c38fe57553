/*
 * Reads and writes one account object, mapping the snake_case keys such as have_orders and
 * account_info onto AccountsResponse.Account. Adapters for Int, Boolean and the nested Summary and
 * AccountInfo types are fetched from the Moshi instance once, in the constructor, and reused on
 * every call; id and status share one Int adapter. fromJson gathers each key into a nullable local
 * and builds the Account only after the closing brace, while toJson writes all five keys in a
 * fixed order.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AccountsResponse_AccountJsonAdapter(moshi: Moshi) :
        JsonAdapter<AccountsResponse.Account>() {
    /**
     * Key order fixes the index selectName returns, id at 0 through account_info at 4, and the
     * when branches in fromJson rely on these positions, so reordering one without the other puts
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "have_orders",
            "summary", "account_info")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "haveOrders")
    private val summaryAdapter: JsonAdapter<AccountsResponse.Summary> =
            moshi.adapter(AccountsResponse.Summary::class.java, emptySet(), "summary")
    private val accountInfoAdapter: JsonAdapter<AccountsResponse.Account.AccountInfo> =
            moshi.adapter(AccountsResponse.Account.AccountInfo::class.java, emptySet(),
                    "accountInfo")

    /**
     * The capacity of 46 is the exact result length: 21 characters of prefix, 24 of type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AccountsResponse.Account").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountsResponse.Account {
        var id: Int? = null
        var status: Int? = null
        var haveOrders: Boolean? = null
        var summary: AccountsResponse.Summary? = null
        var accountInfo: AccountsResponse.Account.AccountInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here at once, naming both the property and
                // the JSON key; a key repeated in one object simply overwrites the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                2 -> haveOrders = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("haveOrders", "have_orders", reader)
                3 -> summary = summaryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("summary", "summary", reader)
                4 -> accountInfo = accountInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accountInfo", "account_info", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, so construction throws a missing-property
        // error; all five keys are required and none has a default.
        return AccountsResponse.Account(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                haveOrders = haveOrders ?: throw Util.missingProperty("haveOrders", "have_orders",
                        reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                accountInfo = accountInfo ?: throw Util.missingProperty("accountInfo",
                        "account_info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountsResponse.Account?) {
        // Null is refused rather than written as JSON null; callers who need that wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("have_orders")
        booleanAdapter.toJson(writer, value.haveOrders)
        writer.name("summary")
        summaryAdapter.toJson(writer, value.summary)
        writer.name("account_info")
        accountInfoAdapter.toJson(writer, value.accountInfo)
        writer.endObject()
    }
}
