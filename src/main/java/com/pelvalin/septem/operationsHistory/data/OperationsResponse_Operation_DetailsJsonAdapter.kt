/*
 * Converts between JSON objects and OperationsResponse.Operation.Details using Moshi, mapping
 * snake_case keys such as idea_name and clear_price onto the matching Kotlin properties. The
 * constructor gets one child adapter per value type from the given Moshi instance, and fromJson
 * and toJson both send each property through those shared adapters. fromJson gathers values into
 * locals while it walks the object and builds Details only after endObject, so a missing key just
 * leaves that property null. toJson writes the same fifteen keys in the same order the options
 * list gives them.
 */
package com.pelvalin.septem.operationsHistory.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OperationsResponse_Operation_DetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperationsResponse.Operation.Details>() {
  /**
   * A key's position in this list is the index selectName returns, so the numbered when branches
   * in fromJson depend on this order; inserting a key in the middle means renumbering every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("volume", "idea_name", "price",
      "clear_price", "accrued_interest", "isin", "issuer_logo_url", "commissions", "order_date",
      "declared_amount", "order_date_and_number_text", "masked_settlement_account", "bank_name",
      "commission_type_name", "preorder")

  /**
   * Asking for the boxed Long (javaObjectType) instead of the primitive gives an adapter that
   * accepts JSON null; the last argument only names the property in lookup failure messages.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "volume")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ideaName")

  /**
   * This one Double adapter is shared by price, clear_price, accrued_interest and declared_amount.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  /**
   * The List<Commission> type is built at runtime because a Kotlin class literal cannot carry the
   * element type argument.
   */
  private val nullableListOfCommissionAdapter:
      JsonAdapter<List<OperationsResponse.Operation.Details.Commission>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      OperationsResponse.Operation.Details.Commission::class.java), emptySet(), "commissions")

  private val nullablePreorderAdapter: JsonAdapter<OperationsResponse.Operation.Details.Preorder?>
      = moshi.adapter(OperationsResponse.Operation.Details.Preorder::class.java, emptySet(),
      "preorder")

  /**
   * The capacity of 58 is the exact length of the result: 21 characters for the prefix, 36 for the
   * class path and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("OperationsResponse.Operation.Details").append(')')
      }

  override fun fromJson(reader: JsonReader): OperationsResponse.Operation.Details {
    var volume: Long? = null
    var ideaName: String? = null
    var price: Double? = null
    var clearPrice: Double? = null
    var accruedInterest: Double? = null
    var isin: String? = null
    var issuerLogoUrl: String? = null
    var commissions: List<OperationsResponse.Operation.Details.Commission>? = null
    var orderDate: String? = null
    var declaredAmount: Double? = null
    var orderDateAndNumberText: String? = null
    var maskedSettlementAccount: String? = null
    var bankName: String? = null
    var commissionTypeName: String? = null
    var preorder: OperationsResponse.Operation.Details.Preorder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped, name and value together, so extra server
      // fields do not break parsing; a known key that repeats overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> volume = nullableLongAdapter.fromJson(reader)
        1 -> ideaName = nullableStringAdapter.fromJson(reader)
        2 -> price = nullableDoubleAdapter.fromJson(reader)
        3 -> clearPrice = nullableDoubleAdapter.fromJson(reader)
        4 -> accruedInterest = nullableDoubleAdapter.fromJson(reader)
        5 -> isin = nullableStringAdapter.fromJson(reader)
        6 -> issuerLogoUrl = nullableStringAdapter.fromJson(reader)
        7 -> commissions = nullableListOfCommissionAdapter.fromJson(reader)
        8 -> orderDate = nullableStringAdapter.fromJson(reader)
        9 -> declaredAmount = nullableDoubleAdapter.fromJson(reader)
        10 -> orderDateAndNumberText = nullableStringAdapter.fromJson(reader)
        11 -> maskedSettlementAccount = nullableStringAdapter.fromJson(reader)
        12 -> bankName = nullableStringAdapter.fromJson(reader)
        13 -> commissionTypeName = nullableStringAdapter.fromJson(reader)
        14 -> preorder = nullablePreorderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys leave their locals null, so the input {"volume": 5} gives volume 5 and all
    // fourteen other properties null.
    return OperationsResponse.Operation.Details(
        volume = volume,
        ideaName = ideaName,
        price = price,
        clearPrice = clearPrice,
        accruedInterest = accruedInterest,
        isin = isin,
        issuerLogoUrl = issuerLogoUrl,
        commissions = commissions,
        orderDate = orderDate,
        declaredAmount = declaredAmount,
        orderDateAndNumberText = orderDateAndNumberText,
        maskedSettlementAccount = maskedSettlementAccount,
        bankName = bankName,
        commissionTypeName = commissionTypeName,
        preorder = preorder
    )
  }

  override fun toJson(writer: JsonWriter, value: OperationsResponse.Operation.Details?) {
    // A non-null value is required here; a caller that needs to write a nullable Details has to
    // use nullSafe(), which writes JSON null instead of calling this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A name is written even when its property is null; whether the key then appears with null or
    // is dropped depends on the writer's serializeNulls setting.
    writer.name("volume")
    nullableLongAdapter.toJson(writer, value.volume)
    writer.name("idea_name")
    nullableStringAdapter.toJson(writer, value.ideaName)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value.price)
    writer.name("clear_price")
    nullableDoubleAdapter.toJson(writer, value.clearPrice)
    writer.name("accrued_interest")
    nullableDoubleAdapter.toJson(writer, value.accruedInterest)
    writer.name("isin")
    nullableStringAdapter.toJson(writer, value.isin)
    writer.name("issuer_logo_url")
    nullableStringAdapter.toJson(writer, value.issuerLogoUrl)
    writer.name("commissions")
    nullableListOfCommissionAdapter.toJson(writer, value.commissions)
    writer.name("order_date")
    nullableStringAdapter.toJson(writer, value.orderDate)
    writer.name("declared_amount")
    nullableDoubleAdapter.toJson(writer, value.declaredAmount)
    writer.name("order_date_and_number_text")
    nullableStringAdapter.toJson(writer, value.orderDateAndNumberText)
    writer.name("masked_settlement_account")
    nullableStringAdapter.toJson(writer, value.maskedSettlementAccount)
    writer.name("bank_name")
    nullableStringAdapter.toJson(writer, value.bankName)
    writer.name("commission_type_name")
    nullableStringAdapter.toJson(writer, value.commissionTypeName)
    writer.name("preorder")
    nullablePreorderAdapter.toJson(writer, value.preorder)
    writer.endObject()
  }
}
