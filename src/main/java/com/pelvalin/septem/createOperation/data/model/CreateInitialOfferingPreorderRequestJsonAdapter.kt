/*
 * Reads and writes CreateInitialOfferingPreorderRequest as a JSON object with integer "account_id"
 * and "volume" fields. The indexes 0 and 1 returned by selectName match the order of the names in
 * Options, so reordering that list changes which local variable each value lands in. Both fields
 * share one Int adapter.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateInitialOfferingPreorderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateInitialOfferingPreorderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_id", "volume")

  /**
   * Although this adapter is requested under the name "accountId", it also decodes and encodes
   * volume, because both fields are plain Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountId")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("CreateInitialOfferingPreorderRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateInitialOfferingPreorderRequest {
    var accountId: Int? = null
    reader.beginObject()
    var volume: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        1 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required. For example, {"account_id": 5} on its own throws a missing-property
    // error for volume, while extra keys are ignored.
    return CreateInitialOfferingPreorderRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: CreateInitialOfferingPreorderRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always puts account_id before volume, whatever order the input used.
    writer.beginObject()
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.endObject()
  }
}
