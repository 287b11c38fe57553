/*
 * Converts the JSON object for one strategy feature, with keys position, title and value, to and
 * from the Feature class. fromJson accepts the keys in any order, skips unknown ones, and throws
 * if any of the three is null or absent. toJson writes them back in the fixed order position,
 * title, value.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StrategyDescriptionsResponse_StrategyDescription_FeatureJsonAdapter(moshi: Moshi) :
    JsonAdapter<StrategyDescriptionsResponse.StrategyDescription.Feature>() {
  private val options: JsonReader.Options = JsonReader.Options.of("position", "title", "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

  /**
   * One String adapter serves both the title and value keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("StrategyDescriptionsResponse.StrategyDescription.Feature").append(')') }

  public override fun fromJson(reader: JsonReader):
      StrategyDescriptionsResponse.StrategyDescription.Feature {
    var position: Int? = null
    var title: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branches 0, 1 and 2 follow the order of the names in options.
      when (reader.selectName(options)) {
        0 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in the order position, title, value, so an empty object {} fails on
    // position.
    return StrategyDescriptionsResponse.StrategyDescription.Feature(
        position = position ?: throw Util.missingProperty("position", "position", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        value = value ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: StrategyDescriptionsResponse.StrategyDescription.Feature?) {
    // A null argument fails before beginObject, so nothing has been written to the writer yet when
    // this throws.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
