/*
 * Converts between the two-key JSON object for security details and
 * AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo, reading the keys in any order and writing
 * short_name, then rating, with both required and non-null in each direction.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetsResponse_AssetsInfo_AssetInfo_SecurityInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("short_name", "rating")
  /**
   * This one String adapter serves both keys; it rejects JSON null, which the branches below
   * report with the field's name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shortName")

  /**
   * 70 is the exact length: 21 characters for "GeneratedJsonAdapter(", 48 for the type name and
   * one for ')'.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo").append(')') }

  override fun fromJson(reader: JsonReader): AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo {
    var shortName: String? = null
    var rating: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName() ; reader.skipValue() }
        0 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName", "short_name", reader)
        1 -> rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
      }
    }
    reader.endObject()
    // An absent key fails here after the whole object is consumed, so {"short_name":"X"} with no
    // rating throws a missing-property error for rating.
    return AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo(
        shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetsResponse.AssetsInfo.AssetInfo.SecurityInfo?): Unit {
    // Null is refused instead of being written as JSON null; wrap the adapter with nullSafe() for
    // that.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("short_name")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("rating")
    stringAdapter.toJson(writer, value.rating)
    writer.endObject()
  }
}
