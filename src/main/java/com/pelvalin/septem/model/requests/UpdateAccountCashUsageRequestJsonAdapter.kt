/*
 * Maps UpdateAccountCashUsageRequest to a JSON object with the keys client_id, sms_code and
 * updated_accounts, and back. Each key read is matched by its position in options and decoded by
 * one of three Moshi adapters, all obtained once at construction. Values wait in nullable locals
 * until the object closes, and then all three must be present. Writing emits the three keys in a
 * fixed order.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateAccountCashUsageRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateAccountCashUsageRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "client_id",
            "sms_code",
            "updated_accounts",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "clientId",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "smsCode",
        )
    /**
     * This adapter is built for the type List<List<Any>>, so inner elements go through Moshi's
     * adapter for Object: a JSON number such as 3 comes back as the Double 3.0, and a JSON object
     * comes back as a Map.
     */
    private val listOfListOfAnyAdapter: JsonAdapter<List<List<Any>>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Any::class.java)),
            emptySet(),
            "updatedAccounts",
        )

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("UpdateAccountCashUsageRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateAccountCashUsageRequest {
        var clientId: Int? = null
        var smsCode: String? = null
        var updatedAccounts: List<List<Any>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index is the key's position in options (0 for client_id, 2 for
            // updated_accounts), or -1 for an unknown key, so reordering options means reordering
            // these branches. If a key is repeated, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> clientId =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                1 -> smsCode =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code", reader)
                2 ->
                    updatedAccounts =
                        listOfListOfAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updatedAccounts", "updated_accounts", reader)

                -1 -> {
                    // Unknown properties are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null has already failed inside the loop; here, a key that never
        // appeared throws, naming both the Kotlin property and the JSON key.
        return UpdateAccountCashUsageRequest(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
            updatedAccounts =
                updatedAccounts
                    ?: throw Util.missingProperty("updatedAccounts", "updated_accounts", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UpdateAccountCashUsageRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        intAdapter.toJson(writer, value.clientId)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.name("updated_accounts")
        listOfListOfAnyAdapter.toJson(writer, value.updatedAccounts)
        writer.endObject()
    }
}
