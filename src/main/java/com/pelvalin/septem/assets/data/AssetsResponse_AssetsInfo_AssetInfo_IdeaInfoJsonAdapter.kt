/*
 * Converts between the JSON object for an idea entry and
 * AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo through Moshi. fromJson reads keys in any order and
 * matches each one against the options table. It passes each value to a typed adapter that was
 * fetched once from the Moshi instance at construction, and it builds the instance only after the
 * whole object is read. toJson writes the same ten snake_case keys in table order through the same
 * adapters. Nine fields are required and non-null in both directions, and image_url alone may be
 * absent or null.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetsResponse_AssetsInfo_AssetInfo_IdeaInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * must follow the same order when keys are added or reordered.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isin", "name", "clear_bid_price_percent", "clear_offer_price_percent", "security_id", "bid_price", "offer_price", "offer_volume", "image_url")
  /**
   * Adapters are shared by value type: intAdapter serves both id and security_id, and
   * doubleAdapter serves all four price fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "isin")
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "clearBidPricePercent")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "offerVolume")
  /**
   * Unlike stringAdapter, this one turns a JSON null into null, which makes image_url the only key
   * that may carry null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

  /**
   * 66 is the exact length: 21 characters for "GeneratedJsonAdapter(", 44 for the type name and
   * one for ')'.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo").append(')') }

  override fun fromJson(reader: JsonReader): AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo {
    // Each field starts as null, so a null after the loop means its key never appeared.
    var id: Int? = null
    var isin: String? = null
    var name: String? = null
    var clearBidPricePercent: Double? = null
    var clearOfferPricePercent: Double? = null
    var securityId: Int? = null
    var bidPrice: Double? = null
    var offerPrice: Double? = null
    var offerVolume: Long? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName() ; reader.skipValue() }
        // An explicit null fails at once, so {"id": null} throws before later keys are read; a
        // repeated key just overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> isin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isin", "isin", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> clearBidPricePercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearBidPricePercent", "clear_bid_price_percent", reader)
        4 -> clearOfferPricePercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clearOfferPricePercent", "clear_offer_price_percent", reader)
        5 -> securityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityId", "security_id", reader)
        6 -> bidPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidPrice", "bid_price", reader)
        7 -> offerPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerPrice", "offer_price", reader)
        8 -> offerVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerVolume", "offer_volume", reader)
        9 -> imageUrl = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required checks run in argument order, so if both name and bid_price are absent the error
    // names name.
    return AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        clearBidPricePercent = clearBidPricePercent ?: throw Util.missingProperty("clearBidPricePercent", "clear_bid_price_percent", reader),
        clearOfferPricePercent = clearOfferPricePercent ?: throw Util.missingProperty("clearOfferPricePercent", "clear_offer_price_percent", reader),
        securityId = securityId ?: throw Util.missingProperty("securityId", "security_id", reader),
        bidPrice = bidPrice ?: throw Util.missingProperty("bidPrice", "bid_price", reader),
        offerPrice = offerPrice ?: throw Util.missingProperty("offerPrice", "offer_price", reader),
        offerVolume = offerVolume ?: throw Util.missingProperty("offerVolume", "offer_volume", reader),
        imageUrl = imageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetsResponse.AssetsInfo.AssetInfo.IdeaInfo?): Unit {
    // Null is rejected rather than written as JSON null; wrap the adapter with nullSafe() to allow
    // it.
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("isin")
    stringAdapter.toJson(writer, value.isin)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("clear_bid_price_percent")
    doubleAdapter.toJson(writer, value.clearBidPricePercent)
    writer.name("clear_offer_price_percent")
    doubleAdapter.toJson(writer, value.clearOfferPricePercent)
    writer.name("security_id")
    intAdapter.toJson(writer, value.securityId)
    writer.name("bid_price")
    doubleAdapter.toJson(writer, value.bidPrice)
    writer.name("offer_price")
    doubleAdapter.toJson(writer, value.offerPrice)
    writer.name("offer_volume")
    longAdapter.toJson(writer, value.offerVolume)
    writer.name("image_url")
    // A null imageUrl goes to the writer as a JSON null, and whether the image_url pair then
    // appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }
}
