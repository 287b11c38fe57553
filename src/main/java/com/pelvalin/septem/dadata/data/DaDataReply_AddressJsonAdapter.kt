/*
 * Converts DaDataReply.Address to and from JSON using two adapters from the given Moshi: a
 * nullable map adapter for data and one string adapter shared by value and unrestricted_value.
 * fromJson gathers fields into locals, so key order does not matter and a repeated key keeps its
 * last value. Unknown keys are skipped. data may be absent or null, while both strings must be
 * present and non-null.
 */
package com.pelvalin.septem.dadata.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DaDataReply_AddressJsonAdapter(moshi: Moshi) : JsonAdapter<DaDataReply.Address>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "value",
      "unrestricted_value")

  private val nullableMapOfAnyAnyAdapter: JsonAdapter<Map<Any, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java),
      emptySet(), "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = "GeneratedJsonAdapter(${"DaDataReply.Address"})"

  override fun fromJson(reader: JsonReader): DaDataReply.Address {
    var info: Map<Any, Any>? = null
    var value_: String? = null
    var unrestrictedValue: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a JSON null and a missing data key both leave info null.
        0 -> info = nullableMapOfAnyAnyAdapter.fromJson(reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
        reader)
        2 -> unrestrictedValue =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unrestrictedValue",
            "unrestricted_value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"value":"a","unrestricted_value":"b"} gives info null, value "a" and
    // unrestrictedValue "b". Leaving out "value" throws missingProperty, and "value":null throws
    // unexpectedNull earlier.
    return DaDataReply.Address(
        info = info,
        value = value_ ?: throw Util.missingProperty("value_", "value", reader),
        unrestrictedValue = unrestrictedValue ?: throw
            Util.missingProperty("unrestrictedValue", "unrestricted_value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DaDataReply.Address?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // info is passed to the nullable map adapter even when it is null, so null data does not throw
    // here.
    nullableMapOfAnyAnyAdapter.toJson(writer, value.info)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("unrestricted_value")
    stringAdapter.toJson(writer, value.unrestrictedValue)
    writer.endObject()
  }
}
