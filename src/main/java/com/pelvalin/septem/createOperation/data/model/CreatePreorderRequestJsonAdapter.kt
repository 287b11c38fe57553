/*
 * Converts CreatePreorderRequest to and from a JSON object whose keys are the snake_case names in
 * options. fromJson collects each known key into a nullable local, skips unknown keys, and builds
 * the request only once all six are present and non-null. toJson writes the same six keys in a
 * fixed order. The three delegate adapters are fetched from Moshi once at construction and reused
 * on every call, so one adapter serves every field of its type.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePreorderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreatePreorderRequest>() {
  /**
   * Index order here is what selectName returns and must match the branches in fromJson:
   * valid_date is 0 and isin is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valid_date", "volume",
      "type", "price", "account_id", "isin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "validDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "volume")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  /**
   * Capacity 43 is the exact result length: 21 characters of prefix, 21 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CreatePreorderRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CreatePreorderRequest {
    var validDate: String? = null
    var volume: Int? = null
    var type: Int? = null
    var price: Double? = null
    var accountId: Int? = null
    var isin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites the earlier value. An explicit
      // JSON null throws at once rather than counting as absent.
      when (reader.selectName(options)) {
        0 -> validDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validDate",
            "valid_date", reader)
        1 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume",
            reader)
        2 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        3 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        4 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        5 -> isin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isin", "isin",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null, so missingProperty throws. For example, an object
    // with only price and isin fails on validDate first.
    return CreatePreorderRequest(
        validDate = validDate ?: throw Util.missingProperty("validDate", "valid_date", reader),
        volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        isin = isin ?: throw Util.missingProperty("isin", "isin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreatePreorderRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valid_date")
    stringAdapter.toJson(writer, value.validDate)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.name("isin")
    stringAdapter.toJson(writer, value.isin)
    writer.endObject()
  }
}
