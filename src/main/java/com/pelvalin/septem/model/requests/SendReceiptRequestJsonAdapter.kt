/*
 * Converts SendReceiptRequest to and from a JSON object with one key, account_id, that holds an
 * integer. fromJson walks the object's keys, passes the account_id value to the Moshi int adapter
 * and skips any other key. toJson writes that single key back. If account_id is null or absent,
 * reading ends with an exception rather than falling back to a default.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendReceiptRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendReceiptRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account_id")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "accountId",
        )

    /**
     * The capacity 40 is the exact length of the result: 21 characters for the prefix with its
     * opening parenthesis, 18 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SendReceiptRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SendReceiptRequest {
        var accountId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId", "account_id", reader)
                -1 -> {
                    // Unknown properties are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendReceiptRequest(
                accountId
                    ?: throw Util.missingProperty("accountId", "account_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SendReceiptRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.endObject()
    }
}
