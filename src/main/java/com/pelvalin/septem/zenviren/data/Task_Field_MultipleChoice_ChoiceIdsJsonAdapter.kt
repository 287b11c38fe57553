/*
 * Maps ChoiceIds to a JSON object whose only key, "choice_ids", holds an integer array, stored in
 * the Kotlin property ids. The list adapter is built with the boxed Integer element type, because
 * a list's type argument can't be a primitive.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Task_Field_MultipleChoice_ChoiceIdsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Task.Field.MultipleChoice.ChoiceIds>() {
  private val options: JsonReader.Options = JsonReader.Options.of("choice_ids")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "ids")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("Task.Field.MultipleChoice.ChoiceIds").append(')') }

  public override fun fromJson(reader: JsonReader): Task.Field.MultipleChoice.ChoiceIds {
    var ids: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the array throws at once, while an empty array [] is accepted and gives
        // an empty list.
        0 -> ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids",
            "choice_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so only "choice_ids" affects the result.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "choice_ids" key, such as {}, throws here.
    return Task.Field.MultipleChoice.ChoiceIds(
        ids = ids ?: throw Util.missingProperty("ids", "choice_ids", reader)
    )
  }

  /**
   * A null argument throws, so callers that allow null must wrap the adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: Task.Field.MultipleChoice.ChoiceIds?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("choice_ids")
    listOfIntAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }
}
