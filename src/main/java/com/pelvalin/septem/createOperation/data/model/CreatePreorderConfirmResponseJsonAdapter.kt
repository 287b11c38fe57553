/*
 * Reads and writes CreatePreorderConfirmResponse as a JSON object with seven keys. fromJson walks
 * the object once and routes each key through options to one of three value adapters. It keeps the
 * results in nullable locals and builds the response only after endObject, so every key is
 * required. toJson writes the same seven keys in declaration order. The value adapters are created
 * once in the constructor and reused on every call.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePreorderConfirmResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreatePreorderConfirmResponse>() {
    /**
     * Each name's position is the index selectName returns, so it must stay in step with the
     * branches in fromJson; a new field needs a name here, a branch and a constructor argument.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "account_id",
            "valid_date",
            "volume",
            "type",
            "price",
            "isin",
        )

    /**
     * One Int adapter is shared by id, accountId, volume and type, and one String adapter by
     * validDate and isin; a JSON null for any of these throws instead of storing null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "validDate")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "price")

    override fun toString(): String = "GeneratedJsonAdapter(" + "CreatePreorderConfirmResponse" + ")"

    override fun fromJson(reader: JsonReader): CreatePreorderConfirmResponse {
        var id: Int? = null
        var accountId: Int? = null
        var validDate: String? = null
        var volume: Int? = null
        var type: Int? = null
        var price: Float? = null
        var isin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped with its value, so extra fields don't fail
            // parsing; if a key appears twice, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    accountId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accountId", "account_id", reader)
                }
                2 -> {
                    validDate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validDate", "valid_date", reader)
                }
                3 -> {
                    volume =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("volume", "volume", reader)
                }
                4 -> {
                    type =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                5 -> {
                    // price is read as Float, so a number with more precision than a Float holds
                    // is rounded; CreatePreorderRequest declares price as Double.
                    price =
                        floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                }
                6 -> {
                    isin =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isin", "isin", reader)
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null and throws a missing-property error
        // here; for example, a body without "isin" fails even when the other six keys are valid.
        return CreatePreorderConfirmResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
            validDate = validDate ?: throw Util.missingProperty("validDate", "valid_date", reader),
            volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreatePreorderConfirmResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("account_id")
        intAdapter.toJson(writer, value.accountId)
        writer.name("valid_date")
        stringAdapter.toJson(writer, value.validDate)
        writer.name("volume")
        intAdapter.toJson(writer, value.volume)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("isin")
        stringAdapter.toJson(writer, value.isin)
        writer.endObject()
    }
}
