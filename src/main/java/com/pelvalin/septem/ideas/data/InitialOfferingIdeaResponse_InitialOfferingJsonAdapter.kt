/*
 * Converts JSON objects to and from InitialOfferingIdeaResponse.InitialOffering with Moshi.
 * fromJson reads each known key into a local nullable holder, then builds the object, failing if
 * any of the four required fields is absent or null. toJson writes all eight keys in a fixed
 * order. Three delegate adapters taken from the given Moshi instance handle nullable strings, ints
 * and non-null strings.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InitialOfferingIdeaResponse_InitialOfferingJsonAdapter(moshi: Moshi) :
    JsonAdapter<InitialOfferingIdeaResponse.InitialOffering>() {
  /**
   * Each name's position in this list is the number selectName returns in fromJson, so reordering
   * it means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bond_yield",
      "bond_yield_iis", "display_order", "id", "image_url", "short_name", "placement_period",
      "septem_credit_rating")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bondYield")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "displayOrder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("InitialOfferingIdeaResponse.InitialOffering")
      append(')') }

  public override fun fromJson(reader: JsonReader): InitialOfferingIdeaResponse.InitialOffering {
    var _bondYield: String? = null
    var _bondYieldIis: String? = null
    var _displayOrder: Int? = null
    var _id: Int? = null
    var _imageUrl: String? = null
    var _name: String? = null
    var _placementPeriod: String? = null
    var _septemCreditRating: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key listed in options maps to its index, for example "short_name" gives 5 and fills
      // _name; any other key gives -1 and is skipped. A key that repeats overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> _bondYield = nullableStringAdapter.fromJson(reader)
        1 -> _bondYieldIis = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field fails here through unexpectedNull, while a
        // key that never appears is caught later by missingProperty.
        2 -> _displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "displayOrder", "display_order", reader)
        3 -> _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> _imageUrl = nullableStringAdapter.fromJson(reader)
        5 -> _name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "short_name", reader)
        6 -> _placementPeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "placementPeriod", "placement_period", reader)
        7 -> _septemCreditRating = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // displayOrder, id, name and placementPeriod that never appeared are still null here and raise
    // missingProperty; the four nullable fields just stay null.
    return InitialOfferingIdeaResponse.InitialOffering(
        bondYield = _bondYield,
        bondYieldIis = _bondYieldIis,
        displayOrder = _displayOrder ?: throw Util.missingProperty("displayOrder", "display_order",
            reader),
        id = _id ?: throw Util.missingProperty("id", "id", reader),
        imageUrl = _imageUrl,
        name = _name ?: throw Util.missingProperty("name", "short_name", reader),
        placementPeriod = _placementPeriod ?: throw Util.missingProperty("placementPeriod",
            "placement_period", reader),
        septemCreditRating = _septemCreditRating
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: InitialOfferingIdeaResponse.InitialOffering?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, nullable ones included; whether a null value actually appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("bond_yield")
    nullableStringAdapter.toJson(writer, value_.bondYield)
    writer.name("bond_yield_iis")
    nullableStringAdapter.toJson(writer, value_.bondYieldIis)
    writer.name("display_order")
    intAdapter.toJson(writer, value_.displayOrder)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("short_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("placement_period")
    stringAdapter.toJson(writer, value_.placementPeriod)
    writer.name("septem_credit_rating")
    nullableStringAdapter.toJson(writer, value_.septemCreditRating)
    writer.endObject()
  }
}
