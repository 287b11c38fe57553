/*
 * Converts between CreateInitialOfferingPreorderConfirmResponse and a JSON object holding one
 * integer "id". fromJson keeps only that name and skips every other one, and toJson writes the
 * object back with just "id".
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateInitialOfferingPreorderConfirmResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateInitialOfferingPreorderConfirmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * The capacity of 66 is exactly the length of the result: 21 characters for the prefix, 44 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("CreateInitialOfferingPreorderConfirmResponse")
      append(')')
    }

  override fun fromJson(reader: JsonReader): CreateInitialOfferingPreorderConfirmResponse {
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "id" fails here at once, while a missing key is caught after
        // the loop. If the key is repeated, the later value overwrites the earlier one.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateInitialOfferingPreorderConfirmResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CreateInitialOfferingPreorderConfirmResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
