/*
 * Converts Task.Field.Text to and from a JSON object with an integer "id" and a string "value".
 * Each key is read with its own adapter, keys may come in any order, and unknown keys are skipped.
 * The object is built only after the closing brace, and it throws if either key is absent or null.
 * Writing puts id first, then value.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Task_Field_TextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Task.Field.Text>() {
  /**
   * selectName returns 0 for "id" and 1 for "value", the indexes the when branches rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "value")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Task.Field.Text").append(')') }

  public override fun fromJson(reader: JsonReader): Task.Field.Text {
    var id: Int? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws here, because the Kotlin id is a non-null Int.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value_", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped, or the next hasNext would see a value
          // where a name should be.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each key is checked for absence here, after the object closes, so {"value": "x"} throws
    // naming id.
    return Task.Field.Text(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        value = value_ ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Task.Field.Text?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
