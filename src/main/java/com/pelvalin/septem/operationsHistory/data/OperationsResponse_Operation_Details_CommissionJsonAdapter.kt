/*
 * Converts between JSON and OperationsResponse.Operation.Details.Commission, which requires id,
 * amount and date. fromJson reads keys into nullable locals and checks them in two places: a null
 * coming back from a child adapter fails at once, while a key that never appears fails only after
 * endObject, when the object is built. toJson writes id, amount and date in that order.
 */
package com.pelvalin.septem.operationsHistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperationsResponse_Operation_Details_CommissionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperationsResponse.Operation.Details.Commission>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * The capacity of 69 is a 21-character prefix, a 47-character class path and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("OperationsResponse.Operation.Details.Commission")
      .append(')')
      }

  override fun fromJson(reader: JsonReader):
      OperationsResponse.Operation.Details.Commission {
    var id: Int? = null
    var amount: Double? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Util.unexpectedNull reports both the Kotlin property name and the JSON key; for these
        // three fields the two are the same.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        2 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id": 3, "amount": 1.5}, id and amount are set but date stays null, so
    // missingProperty("date", ...) is thrown here.
    return OperationsResponse.Operation.Details.Commission(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: OperationsResponse.Operation.Details.Commission?) {
    // Null is refused here; wrap the adapter with nullSafe() to serialize a nullable Commission.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.endObject()
  }
}
