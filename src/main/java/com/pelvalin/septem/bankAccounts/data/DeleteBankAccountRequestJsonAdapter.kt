/*
 * Reads and writes DeleteBankAccountRequest as a JSON object with the keys bank_account_id and
 * sms_code. Both values are strings handled by one shared Moshi String adapter. Parsing collects
 * each key into a nullable local variable and builds the request only after the whole object has
 * been read. Writing emits both keys in that same order.
 */
package com.pelvalin.septem.bankAccounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteBankAccountRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteBankAccountRequest>() {
    /**
     * The order matters: selectName returns 0 for bank_account_id and 1 for sms_code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bank_account_id", "sms_code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "bankAccountId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DeleteBankAccountRequest" + ')'

    override fun fromJson(reader: JsonReader): DeleteBankAccountRequest {
        reader.beginObject()
        var bankAccountId: String? = null
        var smsCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> bankAccountId = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankAccountId", "bank_account_id", reader))
                1 -> smsCode = (this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code", reader))
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws a missing-property error here. A JSON null was already rejected
        // while the values were read.
        return DeleteBankAccountRequest(bankAccountId ?: throw Util.missingProperty("bankAccountId", "bank_account_id", reader), smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader))
    }

    override fun toJson(writer: JsonWriter, value: DeleteBankAccountRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bank_account_id")
        this.stringAdapter.toJson(writer, value.bankAccountId)
        writer.name("sms_code")
        this.stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
