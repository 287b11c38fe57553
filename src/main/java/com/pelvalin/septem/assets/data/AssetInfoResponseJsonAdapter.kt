/*
 * Converts between JSON objects with snake_case keys and AssetInfoResponse, using one Moshi
 * sub-adapter per field type, all resolved once at construction. fromJson reads keys in any order
 * by matching them against a prebuilt name table, stores each value in a local nullable, then
 * builds the response once the object closes. Required keys that are absent or explicitly null
 * make it throw, and unknown keys are skipped. toJson writes all eleven keys in one fixed order.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AssetInfoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AssetInfoResponse>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson depend on
   * that order. For example, "volume" yields 3, so inserting a name here shifts every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("asset_id", "idea_id",
      "buy_action_enabled", "volume", "security_info", "high_bid", "coupons",
      "income_to_repayment_info", "income_to_offer_info", "current_income_info",
      "current_prices_info")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "assetId")

  /**
   * javaObjectType gives the boxed Integer type, so a JSON null reads back as null instead of
   * failing. The idea_id and volume fields share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ideaId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "buyActionEnabled")

  private val securityInfoAdapter: JsonAdapter<AssetInfoResponse.SecurityInfo> =
      moshi.adapter(AssetInfoResponse.SecurityInfo::class.java, emptySet(), "securityInfo")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "highBid")

  /**
   * The list type is built at runtime with Types because a plain class literal cannot carry the
   * Coupon type argument.
   */
  private val listOfCouponAdapter: JsonAdapter<List<AssetInfoResponse.Coupon>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AssetInfoResponse.Coupon::class.java), emptySet(), "coupons")

  private val incomeToRepaymentInfoAdapter: JsonAdapter<AssetInfoResponse.IncomeToRepaymentInfo> =
      moshi.adapter(AssetInfoResponse.IncomeToRepaymentInfo::class.java, emptySet(),
      "incomeToRepaymentInfo")

  /**
   * Both ideaId and incomeToOfferInfo are declared nullable, so neither branch in fromJson adds an
   * unexpectedNull check.
   */
  private val nullableIncomeToOfferInfoAdapter:
      JsonAdapter<AssetInfoResponse.IncomeToOfferInfo?> =
      moshi.adapter(AssetInfoResponse.IncomeToOfferInfo::class.java, emptySet(),
      "incomeToOfferInfo")

  private val currentIncomeInfoAdapter: JsonAdapter<AssetInfoResponse.CurrentIncomeInfo> =
      moshi.adapter(AssetInfoResponse.CurrentIncomeInfo::class.java, emptySet(),
      "currentIncomeInfo")

  private val currentPricesInfoAdapter: JsonAdapter<AssetInfoResponse.CurrentPricesInfo> =
      moshi.adapter(AssetInfoResponse.CurrentPricesInfo::class.java, emptySet(),
      "currentPricesInfo")

  /**
   * The capacity of 39 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 17
   * for the type name and 1 for ")".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AssetInfoResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AssetInfoResponse {
    // Every local starts as null, so a null after the loop means the key never appeared. For
    // ideaId, volume and incomeToOfferInfo, an absent key and an explicit null both end up as
    // null.
    var assetId: Int? = null
    var ideaId: Int? = null
    var buyLimitEnabled: Boolean? = null
    var volume: Int? = null
    var securityInfo: AssetInfoResponse.SecurityInfo? = null
    var highBid: Double? = null
    var coupons: List<AssetInfoResponse.Coupon>? = null
    var incomeToRepaymentInfo: AssetInfoResponse.IncomeToRepaymentInfo? = null
    var incomeToOfferInfo: AssetInfoResponse.IncomeToOfferInfo? = null
    var currentIncomeInfo: AssetInfoResponse.CurrentIncomeInfo? = null
    var currentPricesInfo: AssetInfoResponse.CurrentPricesInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key throws unexpectedNull here, which is distinct
        // from the missingProperty error raised for an absent key. If a key repeats, the later
        // value overwrites the earlier one.
        0 -> assetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId", "asset_id",
            reader)
        1 -> ideaId = nullableIntAdapter.fromJson(reader)
        2 -> buyLimitEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyActionEnabled",
            "buy_action_enabled", reader)
        3 -> volume = nullableIntAdapter.fromJson(reader)
        4 -> securityInfo = securityInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityInfo",
            "security_info", reader)
        5 -> highBid = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highBid",
            "high_bid", reader)
        6 -> coupons = listOfCouponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupons",
            "coupons", reader)
        7 -> incomeToRepaymentInfo =
            incomeToRepaymentInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incomeToRepaymentInfo",
            "income_to_repayment_info", reader)
        8 -> incomeToOfferInfo = nullableIncomeToOfferInfoAdapter.fromJson(reader)
        9 -> currentIncomeInfo =
            currentIncomeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentIncomeInfo",
            "current_income_info", reader)
        10 -> currentPricesInfo =
            currentPricesInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPricesInfo",
            "current_prices_info", reader)
        -1 -> {
          // A result of -1 means the name is not in the options table. Skipping both the name and
          // its value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before construction means every key has been read, so all missing-key
    // checks see the final state.
    reader.endObject()
    // A required local that is still null here means its key never appeared. For example, JSON
    // without "high_bid" leaves highBid null, and construction throws missingProperty for it.
    return AssetInfoResponse(
        assetId = assetId ?: throw Util.missingProperty("assetId", "asset_id", reader),
        ideaId = ideaId,
        buyActionEnabled = buyLimitEnabled ?: throw Util.missingProperty("buyActionEnabled",
            "buy_action_enabled", reader),
        volume = volume,
        securityInfo = securityInfo ?: throw Util.missingProperty("securityInfo", "security_info",
            reader),
        highBid = highBid ?: throw Util.missingProperty("highBid", "high_bid", reader),
        coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
        incomeToRepaymentInfo = incomeToRepaymentInfo ?: throw Util.missingProperty("incomeToRepaymentInfo",
            "income_to_repayment_info", reader),
        incomeToOfferInfo = incomeToOfferInfo,
        currentIncomeInfo = currentIncomeInfo ?: throw Util.missingProperty("currentIncomeInfo",
            "current_income_info", reader),
        currentPricesInfo = currentPricesInfo ?: throw Util.missingProperty("currentPricesInfo",
            "current_prices_info", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AssetInfoResponse?) {
    // Top-level nulls are rejected here, and callers that need them must wrap this adapter in
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("asset_id")
    intAdapter.toJson(writer, value_.assetId)
    writer.name("idea_id")
    // When ideaId is null, the nullable adapter writes a JSON null, and whether the key is kept
    // then depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.ideaId)
    writer.name("buy_action_enabled")
    booleanAdapter.toJson(writer, value_.buyActionEnabled)
    writer.name("volume")
    nullableIntAdapter.toJson(writer, value_.volume)
    writer.name("security_info")
    securityInfoAdapter.toJson(writer, value_.securityInfo)
    writer.name("high_bid")
    doubleAdapter.toJson(writer, value_.highBid)
    writer.name("coupons")
    listOfCouponAdapter.toJson(writer, value_.coupons)
    writer.name("income_to_repayment_info")
    incomeToRepaymentInfoAdapter.toJson(writer, value_.incomeToRepaymentInfo)
    writer.name("income_to_offer_info")
    nullableIncomeToOfferInfoAdapter.toJson(writer, value_.incomeToOfferInfo)
    writer.name("current_income_info")
    currentIncomeInfoAdapter.toJson(writer, value_.currentIncomeInfo)
    writer.name("current_prices_info")
    currentPricesInfoAdapter.toJson(writer, value_.currentPricesInfo)
    // Output key order is fixed by these calls, not by the order of the options table, although
    // the two currently agree.
    writer.endObject()
  }
}
