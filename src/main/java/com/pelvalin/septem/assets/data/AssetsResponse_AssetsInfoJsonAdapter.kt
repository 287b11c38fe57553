/*
 * Reads and writes the AssetsInfo object. Its fields are account_id as Int, account_info through a
 * nested AccountInfo adapter, assets as a list of AssetInfo, and balance as Double. All four
 * adapters are obtained from Moshi once, in the constructor, and reused on every call. fromJson
 * fills nullable locals while visiting the keys in any order and skips unknown ones, then requires
 * every field before building the value. toJson writes the four keys in a fixed order.
 */
package com.pelvalin.septem.assets.data

import com.pelvalin.septem.assets.data.AssetsResponse.AssetsInfo
import com.pelvalin.septem.assets.data.AssetsResponse.AssetsInfo.AccountInfo
import com.pelvalin.septem.assets.data.AssetsResponse.AssetsInfo.AssetInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssetsResponse_AssetsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetsInfo>() {
  /**
   * The position of each name is the number selectName returns, so the when branches 0 to 3 depend
   * on this order, and reordering the names alone would store values into the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("account_id", "account_info", "assets", "balance")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "accountId")

  private val accountInfoAdapter: JsonAdapter<AccountInfo> =
      moshi.adapter(AccountInfo::class.java, emptySet(), "accountInfo")

  /**
   * Passing the parameterized List<AssetInfo> type lets Moshi supply a collection adapter that
   * reads each array element with the AssetInfo adapter.
   */
  private val listOfAssetInfoAdapter: JsonAdapter<List<AssetInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetInfo::class.java),
      emptySet(), "assets")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "balance")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AssetsInfo {
    var accountId: Int? = null
    var accountInfo: AccountInfo? = null
    var assets: List<AssetInfo>? = null
    var balance: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of these keys throws at once, and a repeated key overwrites the
        // earlier value, so the last occurrence wins.
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        1 -> accountInfo = accountInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountInfo",
            "account_info", reader)
        2 -> assets = listOfAssetInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assets", "assets", reader)
        3 -> balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"account_id":5,"assets":[],"balance":1.5} reaches here with accountInfo still null
    // and fails with a missing-property error for account_info.
    return AssetsInfo(
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
        accountInfo = accountInfo ?: throw Util.missingProperty("accountInfo", "account_info",
            reader),
        assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  /**
   * Null input is refused instead of being written as JSON null, and a non-null value produces all
   * four keys in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value: AssetsInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.name("account_info")
    accountInfoAdapter.toJson(writer, value.accountInfo)
    writer.name("assets")
    listOfAssetInfoAdapter.toJson(writer, value.assets)
    writer.name("balance")
    doubleAdapter.toJson(writer, value.balance)
    writer.endObject()
  }
}
