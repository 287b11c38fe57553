/*
 * Converts BuyIdeaRequest to and from a JSON object with Moshi. fromJson accepts keys in any
 * order, collecting them into nullable locals, and builds the object only after the whole object
 * is consumed. An explicit JSON null for a key fails at once with unexpectedNull, while a key that
 * never appears fails afterwards with missingProperty. toJson always writes the four keys in one
 * fixed order.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuyIdeaRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyIdeaRequest>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account_id",
        "idea_id",
        "volume",
        "sms_code")

    /**
     * One Int adapter is shared by all three Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
         "account_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "smsCode")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BuyIdeaRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): BuyIdeaRequest {
        var account_id: Int? = null
        var ideaId: Int? = null
        var volume: Int? = null
        var smsCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that repeats overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> account_id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("account_id", "account_id", reader)
                1 -> ideaId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ideaId",
                        "idea_id", reader)
                2 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume",
                        "volume", reader)
                3 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode",
                        "sms_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"idea_id":1,"volume":2,"sms_code":"x"} reaches this point with account_id null
        // and throws missingProperty for account_id.
        return BuyIdeaRequest(
            account_id = account_id ?: throw Util.missingProperty("account_id", "account_id",
                    reader),
            ideaId = ideaId ?: throw Util.missingProperty("ideaId", "idea_id", reader),
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            smsCode = smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BuyIdeaRequest?) {
        // Null is rejected here. Callers that need null output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_id")
        intAdapter.toJson(writer, value.account_id)
        writer.name("idea_id")
        intAdapter.toJson(writer, value.ideaId)
        writer.name("volume")
        intAdapter.toJson(writer, value.volume)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
