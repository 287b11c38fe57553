/*
 * Converts StrategyDescriptionsResponse to and from a JSON object whose only recognised key is
 * strategy_descriptions, and hands the array to a List<StrategyDescription> adapter obtained from
 * Moshi. fromJson skips unknown keys and requires the key to be present and non-null, throwing
 * otherwise. toJson writes that single key back.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class StrategyDescriptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StrategyDescriptionsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("strategy_descriptions")

  /**
   * The parameterized type makes Moshi resolve an adapter for the StrategyDescription elements
   * rather than a raw List.
   */
  private val listOfStrategyDescriptionAdapter:
      JsonAdapter<List<StrategyDescriptionsResponse.StrategyDescription>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StrategyDescriptionsResponse.StrategyDescription::class.java), emptySet(),
      "strategyDescriptions")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StrategyDescriptionsResponse").append(')') }

  override fun fromJson(reader: JsonReader): StrategyDescriptionsResponse {
    // Stays null until the key is read, which lets the final check detect a missing key.
    var strategyDescriptions: List<StrategyDescriptionsResponse.StrategyDescription>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, so {"strategy_descriptions":null} never
        // reaches construction.
        0 -> strategyDescriptions = listOfStrategyDescriptionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("strategyDescriptions", "strategy_descriptions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Null here means the key never appeared, e.g. {} or only unknown keys, which gives a
    // missing-property error.
    return StrategyDescriptionsResponse(
        strategyDescriptions = strategyDescriptions ?:
            throw Util.missingProperty("strategyDescriptions", "strategy_descriptions", reader)
    )
  }

  /**
   * Throws on null input; callers that need null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: StrategyDescriptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("strategy_descriptions")
    listOfStrategyDescriptionAdapter.toJson(writer, value.strategyDescriptions)
    writer.endObject()
  }
}
