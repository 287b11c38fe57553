/*
 * Reads and writes one AssetInfoResponse.IncomeToOfferInfo as a JSON object with the keys
 * amount_offer, yield_value_offer and date_text_offer. fromJson matches each key against a
 * prebuilt options table, and the position of the match picks the field to fill. All three fields
 * are nullable, so an empty object {} gives an instance with every field null. toJson writes the
 * same three keys in a fixed order.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
public class AssetInfoResponse_IncomeToOfferInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetInfoResponse.IncomeToOfferInfo>() {
  /**
   * The order here is the contract with fromJson, because selectName returns 0 for amount_offer, 1
   * for yield_value_offer and 2 for date_text_offer.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount_offer",
      "yield_value_offer", "date_text_offer")

  /**
   * Both numeric fields share this one boxed Double adapter, so a JSON null decodes to null
   * instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double>(Double::class.javaObjectType, emptySet(), "amountOffer")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "dateTextOffer")

  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("AssetInfoResponse.IncomeToOfferInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AssetInfoResponse.IncomeToOfferInfo {
    var amountOffer: Double? = null
    var yieldValueOffer: Double? = null
    var dateTextOffer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> amountOffer = nullableDoubleAdapter.fromJson(reader)
        1 -> yieldValueOffer = nullableDoubleAdapter.fromJson(reader)
        2 -> dateTextOffer = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that never appeared keep their initial null.
    return AssetInfoResponse.IncomeToOfferInfo(
        amountOffer = amountOffer,
        yieldValueOffer = yieldValueOffer,
        dateTextOffer = dateTextOffer
    )
  }

  public override fun toJson(writer: JsonWriter, value: AssetInfoResponse.IncomeToOfferInfo?) {
    // Only a null object is rejected here; null fields inside a non-null value are written through
    // the nullable adapters.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount_offer")
    nullableDoubleAdapter.toJson(writer, value.amountOffer)
    writer.name("yield_value_offer")
    nullableDoubleAdapter.toJson(writer, value.yieldValueOffer)
    writer.name("date_text_offer")
    nullableStringAdapter.toJson(writer, value.dateTextOffer)
    writer.endObject()
  }
}
