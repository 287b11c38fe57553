/*
 * Converts Task.Field.MultipleChoice to and from a JSON object with the keys "id" and "value",
 * passing the number to an Int adapter and the nested value to a ChoiceIds adapter, both taken
 * from the same Moshi instance. Reading gathers the keys in any order into nullable locals, skips
 * unknown keys, and builds the object only after the closing brace. Writing puts id first, then
 * value.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Task_Field_MultipleChoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Task.Field.MultipleChoice>() {
  /**
   * The order of these names sets what selectName returns: 0 for "id", 1 for "value" and -1 for
   * any other key, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val choiceIdsAdapter:
      JsonAdapter<Task.Field.MultipleChoice.ChoiceIds> =
      moshi.adapter<Task.Field.MultipleChoice.ChoiceIds>(Task.Field.MultipleChoice.ChoiceIds::class.java,
      emptySet(), "value")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Task.Field.MultipleChoice").append(')') }

  public override fun fromJson(reader: JsonReader): Task.Field.MultipleChoice {
    var id: Int? = null
    var value_: Task.Field.MultipleChoice.ChoiceIds? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> value_ = choiceIdsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value_", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then its value leaves the reader at the next key, so an extra
          // key such as "label" is ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are found only here, after the whole object is read, so {"id": 3} fails naming
    // "value", while an explicit null fails sooner in the loop.
    return Task.Field.MultipleChoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        value = value_ ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Task.Field.MultipleChoice?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("value")
    choiceIdsAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
