/*
 * Converts between JSON and OperationsResponse.Operation.Details.Preorder, mapping the JSON key
 * creation_date to creationDate and requiring both it and id. Parsing follows the same
 * collect-then-construct order as the Commission adapter: an explicit null value raises
 * unexpectedNull and an absent key raises missingProperty.
 */
package com.pelvalin.septem.operationsHistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperationsResponse_Operation_Details_PreorderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperationsResponse.Operation.Details.Preorder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "creation_date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "creationDate")

  /**
   * The capacity of 67 is 21 + 45 + 1: the prefix, the class path and the parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("OperationsResponse.Operation.Details.Preorder")
      .append(')')
      }

  override fun fromJson(reader: JsonReader): OperationsResponse.Operation.Details.Preorder {
    var id: Int? = null
    var creationDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The error names both forms, creationDate and creation_date, so the message points to the
        // Kotlin property as well as the JSON key.
        1 -> creationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
            "creation_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input {"creation_date": "x"} with no id gets here with id still null and fails on
    // missingProperty("id", ...).
    return OperationsResponse.Operation.Details.Preorder(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate",
            "creation_date", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: OperationsResponse.Operation.Details.Preorder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    // The key is written in snake_case so the output reads back through the options list above.
    writer.name("creation_date")
    stringAdapter.toJson(writer, value.creationDate)
    writer.endObject()
  }
}
