/*
 * Converts between an AssetsResponse and a JSON object whose only recognised key is "assets_info".
 * The nested value is handed to an AssetsInfo adapter that is fetched once from the Moshi instance
 * given to the constructor. Reading fills a local variable while walking the keys and builds the
 * response only after the object closes. Writing emits that single key.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetsResponse>() {
  /**
   * Index 0 of this list is the 0 branch in fromJson, and selectName gives -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assets_info")

  private val assetsInfoAdapter: JsonAdapter<AssetsResponse.AssetsInfo> =
      moshi.adapter(AssetsResponse.AssetsInfo::class.java, emptySet(), "assetsInfo")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AssetsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AssetsResponse {
    var assetsInfo: AssetsResponse.AssetsInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for assets_info is rejected here, while a missing key is caught
        // after the loop, so the two cases raise different errors.
        0 -> assetsInfo = assetsInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assetsInfo", "assets_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If assets_info appeared more than once, only the last value read reaches this constructor.
    return AssetsResponse(
        assetsInfo = assetsInfo ?: throw Util.missingProperty("assetsInfo", "assets_info",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AssetsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assets_info")
    assetsInfoAdapter.toJson(writer, value.assetsInfo)
    writer.endObject()
  }
}
