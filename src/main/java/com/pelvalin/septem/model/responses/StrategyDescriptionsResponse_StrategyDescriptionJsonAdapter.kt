/*
 * Converts the JSON object for a strategy description to and from the StrategyDescription class
 * through Moshi. The constructor gets adapters for String, Int, Double and a list of Feature from
 * the given Moshi, and each field's value is passed to one of them. fromJson keeps each value in a
 * nullable local and builds the object only after the closing brace, so all seven keys must appear
 * with non-null values. toJson writes the same seven snake_case keys in a fixed order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StrategyDescriptionsResponse_StrategyDescriptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<StrategyDescriptionsResponse.StrategyDescription>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * without renumbering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slug", "short_name", "risk_level",
      "risk_level_name", "strategy_yield", "benchmark_chart_image", "features_list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "riskLevel")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "strategyYield")

  /**
   * Built from a parameterized List<Feature> type, so Moshi returns a list adapter whose elements
   * are read and written by the adapter it resolves for Feature.
   */
  private val listOfFeatureAdapter: JsonAdapter<List<StrategyDescriptionsResponse.StrategyDescription.Feature>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      StrategyDescriptionsResponse.StrategyDescription.Feature::class.java), emptySet(),
      "featuresList")

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("StrategyDescriptionsResponse.StrategyDescription").append(')') }

  public override fun fromJson(reader: JsonReader): StrategyDescriptionsResponse.StrategyDescription {
    var slug: String? = null
    var shortName: String? = null
    var riskLevel: Int? = null
    var riskLevelName: String? = null
    var strategyYield: Double? = null
    var benchmarkChartImage: String? = null
    var featuresList: List<StrategyDescriptionsResponse.StrategyDescription.Feature>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the matched name in options, or -1 for a key not in it;
      // a key repeated in the input is read again and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        1 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
            "short_name", reader)
        // An explicit JSON null throws here at once, while an absent key is caught only after the
        // loop; for example {"risk_level": null} fails on this line rather than at construction.
        2 -> riskLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riskLevel",
            "risk_level", reader)
        3 -> riskLevelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "riskLevelName", "risk_level_name", reader)
        4 -> strategyYield = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "strategyYield", "strategy_yield", reader)
        5 -> benchmarkChartImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "benchmarkChartImage", "benchmark_chart_image", reader)
        6 -> featuresList = listOfFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "featuresList", "features_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so extra keys
          // are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in parameter order, so when several keys are missing the error names the
    // first one, slug before short_name.
    return StrategyDescriptionsResponse.StrategyDescription(
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
        riskLevel = riskLevel ?: throw Util.missingProperty("riskLevel", "risk_level", reader),
        riskLevelName = riskLevelName ?: throw Util.missingProperty("riskLevelName",
            "risk_level_name", reader),
        strategyYield = strategyYield ?: throw Util.missingProperty("strategyYield",
            "strategy_yield", reader),
        benchmarkChartImage = benchmarkChartImage ?: throw Util.missingProperty("benchmarkChartImage",
            "benchmark_chart_image", reader),
        featuresList = featuresList ?: throw Util.missingProperty("featuresList", "features_list",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: StrategyDescriptionsResponse.StrategyDescription?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("short_name")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("risk_level")
    intAdapter.toJson(writer, value.riskLevel)
    writer.name("risk_level_name")
    stringAdapter.toJson(writer, value.riskLevelName)
    writer.name("strategy_yield")
    doubleAdapter.toJson(writer, value.strategyYield)
    writer.name("benchmark_chart_image")
    stringAdapter.toJson(writer, value.benchmarkChartImage)
    writer.name("features_list")
    listOfFeatureAdapter.toJson(writer, value.featuresList)
    writer.endObject()
  }
}
