/*
 * Maps one idea object to IdeasResponse.Idea and back with Moshi. The constructor resolves one
 * adapter per value type, and each adapter is shared by every field of that type. fromJson
 * collects each field into a local variable, keyed by the index selectName returns, and builds the
 * Idea only after the object closes. Missing required keys are therefore found at the end, while
 * explicit nulls for required keys are rejected as they are read. toJson writes the keys in the
 * same order as the options table.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class IdeasResponse_IdeaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IdeasResponse.Idea>() {
  /**
   * The index of each name is the branch number in fromJson, from 0 for id to 16 for next_coupon.
   * The JSON key yield, at index 11, fills yieldNoIis.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
       "id", "isin", "name", "clear_bid_price_percent", "clear_offer_price_percent", "status",
      "issuer_septem_credit_rating", "security_id", "bid_price", "offer_price", "offer_volume",
      "yield", "yield_iis", "matdays", "display_order", "image_url", "next_coupon")

  /**
   * Shared by id, status, security_id and display_order, which are all required.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "isin")

  /**
   * Used for the three optional decimals clear_bid_price_percent, yield and yield_iis, where an
   * absent key and a JSON null both leave null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "clearBidPricePercent")

  /**
   * The non-null counterpart, used for clear_offer_price_percent, bid_price and offer_price, which
   * must all be present and non-null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "clearOfferPricePercent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "issuerSeptemCreditRating")

  /**
   * offer_volume is read as a Long, so a value such as 3000000000, which is beyond Int range, is
   * accepted.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "offerVolume")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "matdays")

  private val nullableNextCouponAdapter: JsonAdapter<IdeasResponse.Idea.NextCoupon?> =
      moshi.adapter(IdeasResponse.Idea.NextCoupon::class.java, emptySet(), "nextCoupon")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("IdeasResponse.Idea").append(')') }

  /**
   * A key repeated within one object overwrites the value read earlier for it.
   */
  override fun fromJson(reader: JsonReader): IdeasResponse.Idea {
    var id: Int? = null
    var isin: String? = null
    var name: String? = null
    var clearBidPricePercent: Double? = null
    var clearOfferPricePercent: Double? = null
    var status: Int? = null
    var issuerSeptemCreditRating: String? = null
    var securityId: Int? = null
    var bidPrice: Double? = null
    var offerPrice: Double? = null
    var offerVolume: Long? = null
    var yieldNoIis: Double? = null
    var yieldIis: Double? = null
    var matdays: Int? = null
    var displayOrder: Int? = null
    var imageUrl: String? = null
    var nextCoupon: IdeasResponse.Idea.NextCoupon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          isin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isin", "isin", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        3 -> {
          // Optional: a JSON null is stored as null instead of throwing, and the constructor call
          // below passes it through with no missing check.
          clearBidPricePercent = nullableDoubleAdapter.fromJson(reader)
        }
        4 -> {
          // Unlike the bid percent above, the offer percent is required, so a null here is an
          // error.
          clearOfferPricePercent = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clearOfferPricePercent", "clear_offer_price_percent", reader)
        }
        5 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        6 -> {
          issuerSeptemCreditRating = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          securityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityId",
              "security_id", reader)
        }
        8 -> {
          bidPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bidPrice",
              "bid_price", reader)
        }
        9 -> {
          offerPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerPrice",
              "offer_price", reader)
        }
        10 -> {
          offerVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerVolume",
              "offer_volume", reader)
        }
        // The JSON key yield is stored in yieldNoIis, not in a field named yield.
        11 -> {
          yieldNoIis = nullableDoubleAdapter.fromJson(reader)
        }
        12 -> {
          yieldIis = nullableDoubleAdapter.fromJson(reader)
        }
        13 -> {
          matdays = nullableIntAdapter.fromJson(reader)
        }
        14 -> {
          displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayOrder",
              "display_order", reader)
        }
        15 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          // A nested object decoded by the adapter Moshi supplies for NextCoupon; a null or absent
          // value leaves it null.
          nextCoupon = nullableNextCouponAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the key before skipValue discards whatever value follows, which
          // keeps the reader aligned on the next key, even when that value is a nested object or
          // array.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so a malformed object fails here before any
    // missing-property error is raised.
    reader.endObject()
    // Required fields are checked in argument order, so an object missing both isin and status
    // reports isin. Optional fields pass through as read.
    return IdeasResponse.Idea(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        clearBidPricePercent = clearBidPricePercent,
        clearOfferPricePercent = clearOfferPricePercent ?: throw
            Util.missingProperty("clearOfferPricePercent", "clear_offer_price_percent", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        issuerSeptemCreditRating = issuerSeptemCreditRating,
        securityId = securityId ?: throw Util.missingProperty("securityId", "security_id", reader),
        bidPrice = bidPrice ?: throw Util.missingProperty("bidPrice", "bid_price", reader),
        offerPrice = offerPrice ?: throw Util.missingProperty("offerPrice", "offer_price", reader),
        offerVolume = offerVolume ?: throw Util.missingProperty("offerVolume", "offer_volume",
            reader),
        yieldNoIis = yieldNoIis,
        yieldIis = yieldIis,
        matdays = matdays,
        displayOrder = displayOrder ?: throw Util.missingProperty("displayOrder", "display_order",
            reader),
        imageUrl = imageUrl,
        nextCoupon = nextCoupon
    )
  }

  /**
   * Keys are written in the same order as the options table, and nullable values are handed to the
   * nullable adapters unchanged.
   */
  override fun toJson(writer: JsonWriter, value: IdeasResponse.Idea?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("isin")
    stringAdapter.toJson(writer, value.isin)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("clear_bid_price_percent")
    nullableDoubleAdapter.toJson(writer, value.clearBidPricePercent)
    writer.name("clear_offer_price_percent")
    doubleAdapter.toJson(writer, value.clearOfferPricePercent)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("issuer_septem_credit_rating")
    nullableStringAdapter.toJson(writer, value.issuerSeptemCreditRating)
    writer.name("security_id")
    intAdapter.toJson(writer, value.securityId)
    writer.name("bid_price")
    doubleAdapter.toJson(writer, value.bidPrice)
    writer.name("offer_price")
    doubleAdapter.toJson(writer, value.offerPrice)
    writer.name("offer_volume")
    longAdapter.toJson(writer, value.offerVolume)
    writer.name("yield")
    nullableDoubleAdapter.toJson(writer, value.yieldNoIis)
    writer.name("yield_iis")
    nullableDoubleAdapter.toJson(writer, value.yieldIis)
    writer.name("matdays")
    nullableIntAdapter.toJson(writer, value.matdays)
    writer.name("display_order")
    intAdapter.toJson(writer, value.displayOrder)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("next_coupon")
    nullableNextCouponAdapter.toJson(writer, value.nextCoupon)
    writer.endObject()
  }
}
