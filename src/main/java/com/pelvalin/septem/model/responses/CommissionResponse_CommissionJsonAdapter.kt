/*
 * Converts between a JSON object and CommissionResponse.Commission, which has three required
 * fields: a double under "value", an int under "commission_type" and a string under
 * "commission_type_name". fromJson reads each known key through the adapter for its type and skips
 * unknown keys. It builds the object only after the closing brace, so every field must appear with
 * a non-null value. toJson writes the three keys in that fixed order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "unused")
class CommissionResponse_CommissionJsonAdapter(moshi: Moshi) :
    JsonAdapter<CommissionResponse.Commission>() {
  /**
   * Indexes 0, 1 and 2 returned by selectName follow this key order and are the cases tested in
   * fromJson, so reordering the keys here means reordering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value",
      "commission_type", "commission_type_name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "commissionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commissionTypeName")

  /**
   * The capacity of 51 is the exact length of the result: 21 characters of prefix, 29 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CommissionResponse.Commission").append(')') }

  override fun fromJson(reader: JsonReader): CommissionResponse.Commission {
    var value: Double? = null
    var commissionType: Int? = null
    var commissionTypeName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the input, it is read again and the later value wins.
      when (reader.selectName(options)) {
        0 -> value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
            reader)
        1 -> commissionType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commissionType", "commission_type", reader)
        2 -> commissionTypeName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("commissionTypeName", "commission_type_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and throws missingProperty, unlike a key
    // present with a JSON null, which already threw unexpectedNull while reading.
    return CommissionResponse.Commission(
        value = value ?: throw Util.missingProperty("value_", "value", reader),
        commissionType = commissionType ?: throw Util.missingProperty("commissionType",
            "commission_type", reader),
        commissionTypeName = commissionTypeName ?: throw Util.missingProperty("commissionTypeName",
            "commission_type_name", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: CommissionResponse.Commission?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value.value)
    writer.name("commission_type")
    intAdapter.toJson(writer, value.commissionType)
    writer.name("commission_type_name")
    stringAdapter.toJson(writer, value.commissionTypeName)
    writer.endObject()
  }
}
