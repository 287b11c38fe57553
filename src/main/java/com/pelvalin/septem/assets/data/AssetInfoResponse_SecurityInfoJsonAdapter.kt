/*
 * Converts AssetInfoResponse.SecurityInfo to and from a JSON object, keeping id, short_name and
 * isin as required and issuer_industry, issuer_logo and rating as optional. fromJson checks
 * required fields twice: once when a key arrives with a null value, and once after the object
 * closes for keys that never appeared. Both failures name the Kotlin property and the JSON key.
 * toJson writes all six keys in the order of the options table.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class AssetInfoResponse_SecurityInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetInfoResponse.SecurityInfo>() {
  /**
   * Indexes 0 to 2 are the required fields and 3 to 5 the optional ones, matching the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "short_name", "isin",
      "issuer_industry", "issuer_logo", "rating")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * Used for both required strings, short_name and isin, so a null read from it is treated as an
   * error below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "shortName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "issuerIndustry")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AssetInfoResponse.SecurityInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AssetInfoResponse.SecurityInfo {
    var id: Int? = null
    var shortName: String? = null
    var isin: String? = null
    var issuerIndustry: String? = null
    var issuerLogo: String? = null
    var rating: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a null value fails at once through unexpectedNull, before the rest of
        // the object is read.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> shortName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortName",
            "short_name", reader)
        2 -> isin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isin", "isin",
            reader)
        // Optional strings accept JSON null and stay null when absent.
        3 -> issuerIndustry = nullableStringAdapter.fromJson(reader)
        4 -> issuerLogo = nullableStringAdapter.fromJson(reader)
        5 -> rating = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared fail here. For example, {"id":5,"short_name":"X"} reaches
    // this point with isin still null, so missingProperty is thrown for isin/isin.
    return AssetInfoResponse.SecurityInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        shortName = shortName ?: throw Util.missingProperty("shortName", "short_name", reader),
        isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
        issuerIndustry = issuerIndustry,
        issuerLogo = issuerLogo,
        rating = rating
    )
  }

  public override fun toJson(writer: JsonWriter, value: AssetInfoResponse.SecurityInfo?) {
    // Writing a null SecurityInfo is refused; required fields are written unchecked because their
    // Kotlin types are non-null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("short_name")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("isin")
    stringAdapter.toJson(writer, value.isin)
    writer.name("issuer_industry")
    nullableStringAdapter.toJson(writer, value.issuerIndustry)
    writer.name("issuer_logo")
    nullableStringAdapter.toJson(writer, value.issuerLogo)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value.rating)
    writer.endObject()
  }
}
