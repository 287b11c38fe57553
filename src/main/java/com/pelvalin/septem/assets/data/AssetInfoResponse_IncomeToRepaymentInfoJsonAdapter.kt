/*
 * Reads and writes one AssetInfoResponse.IncomeToRepaymentInfo as a JSON object with the
 * snake_case keys amount, yield_value and date_text. It uses the same options-table dispatch as
 * the offer adapter, and each field is optional and nullable, so absent or null keys leave that
 * field null. toJson emits the keys back in the declared order.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
public class AssetInfoResponse_IncomeToRepaymentInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetInfoResponse.IncomeToRepaymentInfo>() {
  /**
   * The position of each name here is the index fromJson switches on: amount is 0, yield_value is
   * 1, date_text is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "yield_value",
      "date_text")

  /**
   * Shared by amount and yield_value; boxed Double is used so JSON null becomes a Kotlin null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "dateText")

  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AssetInfoResponse.IncomeToRepaymentInfo").append(')'
      ) }

  public override fun fromJson(reader: JsonReader): AssetInfoResponse.IncomeToRepaymentInfo {
    var amount: Double? = null
    var yieldValue: Double? = null
    var dateText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matched name; an unmatched one returns -1 and is left for skipName.
      when (reader.selectName(options)) {
        0 -> amount = nullableDoubleAdapter.fromJson(reader)
        1 -> yieldValue = nullableDoubleAdapter.fromJson(reader)
        2 -> dateText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing here is required, so a payload such as {"amount":1.5} gives yieldValue and dateText
    // as null.
    return AssetInfoResponse.IncomeToRepaymentInfo(
        amount = amount,
        yieldValue = yieldValue,
        dateText = dateText
    )
  }

  public override fun toJson(writer: JsonWriter, value: AssetInfoResponse.IncomeToRepaymentInfo?) {
    // Null fields inside a non-null value are still passed to the writer; only the whole object
    // must be non-null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value.amount)
    writer.name("yield_value")
    nullableDoubleAdapter.toJson(writer, value.yieldValue)
    writer.name("date_text")
    nullableStringAdapter.toJson(writer, value.dateText)
    writer.endObject()
  }
}
