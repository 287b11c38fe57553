/*
 * Converts Task to and from JSON using the keys form_id and fields. The number goes through an Int
 * adapter, and the field list goes through whatever adapter the given Moshi supplies for
 * List<Task.Field>.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // Task
 * {
 *   "form_id": 123,
 *   "fields": [
 *     [Field.Text],
 *     [Field.MultipleChoice]
 *   ]
 * }
 * ```
 */
class TaskJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Task>() {
  /**
   * Index order matters: selectName returns 0 for form_id and 1 for fields, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("form_id", "fields")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "formId")

  private val listOfFieldAdapter: JsonAdapter<List<Task.Field>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Task.Field::class.java), emptySet(), "fields")

  /**
   * The initial capacity of 26 is exactly the length of GeneratedJsonAdapter(Task).
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Task").append(')')
  }

  override fun fromJson(reader: JsonReader): Task {
    var formId: Int? = null
    var fields: List<Task.Field>? = null
    reader.beginObject()
    // Keys may come in any order, and a repeated key overwrites the earlier value. Unknown keys
    // give -1 and are skipped, so {"x":1,"form_id":5,"fields":[]} yields Task(5, []).
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> formId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formId", "form_id",
            reader)

        1 -> fields = this.listOfFieldAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fields",
            "fields", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object is read, and the error names both the
    // Kotlin and the JSON name.
    return Task(formId ?: throw Util.missingProperty("formId", "form_id", reader),
        fields ?: throw Util.missingProperty("fields", "fields", reader))
  }

  override fun toJson(writer: JsonWriter, value: Task?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("form_id")
    this.intAdapter.toJson(writer, value.formId)
    writer.name("fields")
    this.listOfFieldAdapter.toJson(writer, value.fields)
    writer.endObject()
  }
}
