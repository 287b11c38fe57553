/*
 * Converts InitialOfferingCommissionResponse to and from a JSON object with one required numeric
 * "commission" field. fromJson matches each name against the prebuilt options table, passes the
 * number to Moshi's double adapter and skips any other name. toJson writes only that one field.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitialOfferingCommissionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitialOfferingCommissionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commission")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "commission")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("InitialOfferingCommissionResponse")
      append(')') }

  override fun fromJson(reader: JsonReader): InitialOfferingCommissionResponse {
    // Stays null until the key is read, so a missing "commission" is caught after the loop instead
    // of silently becoming 0.0.
    var mutable_commission: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            {
            // commission
            mutable_commission = doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("commission", "commission", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"commission": 1.5, "x": 2} skips "x" and yields commission 1.5, while {} reaches
    // here with a null holder and throws the missing-property error.
    return InitialOfferingCommissionResponse(
        commission = mutable_commission ?: throw Util.missingProperty("commission", "commission",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InitialOfferingCommissionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commission")
    doubleAdapter.toJson(writer, value.commission)
    writer.endObject()
  }
}
