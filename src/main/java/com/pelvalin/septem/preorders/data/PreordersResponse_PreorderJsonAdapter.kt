/*
 * Converts one preorder between JSON and PreordersResponse.Preorder, mapping snake_case keys to
 * the model's properties. fromJson reads keys in any order, matches each against the options table
 * by position, and hands its value to one of five delegate adapters fetched from Moshi once at
 * construction. toJson writes every property back under the same keys in a fixed order. Required
 * properties fail on an explicit null while reading and on absence once the object ends, while
 * nullable ones stay null.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PreordersResponse_PreorderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreordersResponse.Preorder>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order: inserting a name shifts every later branch. Some keys differ from the
   * property names, e.g. "cancelled" feeds cancelledDate and "security_issuer_credit_rating" feeds
   * rating.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "creation_date",
      "valid_date", "cancelled", "completion_dt", "status", "amount", "volume", "left", "type",
      "price", "abs_price", "isin", "security_short_name", "security_issuer_industry",
      "security_issuer_credit_rating", "idea_id", "processed_volume", "processed_amount",
      "image_url")

  /**
   * One adapter serves every non-null Int property (id, status, volume, left, type,
   * processedVolume); the name argument only labels this lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "creationDate")

  /**
   * Same Java type as stringAdapter; only the declared Kotlin type differs, so a null it returns
   * is stored instead of triggering unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cancelledDate")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  /**
   * javaObjectType asks for boxed Integer rather than primitive int, so a JSON null for idea_id
   * can come back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ideaId")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PreordersResponse.Preorder").append(')') }

  /**
   * Example: {"id":5,"cancelled":null,"foo":1,...} selects index 0 for id, index 3 for cancelled
   * (stored as null) and -1 for foo (skipped).
   */
  override fun fromJson(reader: JsonReader): PreordersResponse.Preorder {
    // Every local starts null so "not seen yet" differs from a read value; a key that appears
    // twice keeps its last value.
    var id: Int? = null
    var creationDate: String? = null
    var validDate: String? = null
    var cancelledDate: String? = null
    var completionDate: String? = null
    var status: Int? = null
    var amount: Double? = null
    var volume: Int? = null
    var left: Int? = null
    var type: Int? = null
    var price: Double? = null
    var absPrice: Double? = null
    var isin: String? = null
    var securityShortName: String? = null
    var securityIssuerIndustry: String? = null
    var rating: String? = null
    var ideaId: Int? = null
    var processedVolume: Int? = null
    var processedAmount: Double? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null on a required key throws at once, naming both the property and the
        // JSON key.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> creationDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("creationDate", "creation_date", reader)
        2 -> validDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("validDate", "valid_date", reader)
        // For optional keys, a JSON null and an absent key both leave null.
        3 -> cancelledDate = nullableStringAdapter.fromJson(reader)
        4 -> completionDate = nullableStringAdapter.fromJson(reader)
        5 -> status = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        6 -> amount = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("amount", "amount", reader)
        7 -> volume = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("volume", "volume", reader)
        8 -> left = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("left", "left", reader)
        9 -> type = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        10 -> price = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("price", "price", reader)
        11 -> absPrice = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("absPrice", "abs_price", reader)
        12 -> isin = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isin", "isin", reader)
        13 -> securityShortName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("securityShortName", "security_short_name", reader)
        14 -> securityIssuerIndustry = nullableStringAdapter.fromJson(reader)
        15 -> rating = nullableStringAdapter.fromJson(reader)
        16 -> ideaId = nullableIntAdapter.fromJson(reader)
        17 -> processedVolume = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("processedVolume", "processed_volume", reader)
        18 -> processedAmount = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("processedAmount", "processed_amount", reader)
        19 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key, so
          // unknown keys never break parsing.
          reader.skipValue()
        }
      }
    }
    // All keys are consumed before the required checks below, so a missing property is detected
    // only after the whole object is read.
    reader.endObject()
    // Each required property still null here was absent from the object and throws
    // missingProperty; optional ones pass through as null.
    return PreordersResponse.Preorder(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate", "creation_date",
            reader),
        validDate = validDate ?: throw Util.missingProperty("validDate", "valid_date", reader),
        cancelledDate = cancelledDate,
        completionDate = completionDate,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
        left = left ?: throw Util.missingProperty("left", "left", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        absPrice = absPrice ?: throw Util.missingProperty("absPrice", "abs_price", reader),
        isin = isin ?: throw Util.missingProperty("isin", "isin", reader),
        securityShortName = securityShortName ?: throw Util.missingProperty("securityShortName",
            "security_short_name", reader),
        securityIssuerIndustry = securityIssuerIndustry,
        rating = rating,
        ideaId = ideaId,
        processedVolume = processedVolume ?: throw Util.missingProperty("processedVolume",
            "processed_volume", reader),
        processedAmount = processedAmount ?: throw Util.missingProperty("processedAmount",
            "processed_amount", reader),
        imageUrl = imageUrl
    )
  }

  /**
   * Null is rejected because this adapter always writes an object; nullable use needs the nullSafe
   * wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value: PreordersResponse.Preorder?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twenty keys are written in the options order; nullable values go through their delegate,
    // so whether a null key appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("creation_date")
    stringAdapter.toJson(writer, value.creationDate)
    writer.name("valid_date")
    stringAdapter.toJson(writer, value.validDate)
    writer.name("cancelled")
    // Written under "cancelled", the same key read at index 3, so a round trip keeps the value.
    nullableStringAdapter.toJson(writer, value.cancelledDate)
    writer.name("completion_dt")
    nullableStringAdapter.toJson(writer, value.completionDate)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.name("left")
    intAdapter.toJson(writer, value.left)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("price")
    doubleAdapter.toJson(writer, value.price)
    writer.name("abs_price")
    doubleAdapter.toJson(writer, value.absPrice)
    writer.name("isin")
    stringAdapter.toJson(writer, value.isin)
    writer.name("security_short_name")
    stringAdapter.toJson(writer, value.securityShortName)
    writer.name("security_issuer_industry")
    nullableStringAdapter.toJson(writer, value.securityIssuerIndustry)
    writer.name("security_issuer_credit_rating")
    // rating is written as "security_issuer_credit_rating", matching index 15 in options.
    nullableStringAdapter.toJson(writer, value.rating)
    writer.name("idea_id")
    nullableIntAdapter.toJson(writer, value.ideaId)
    writer.name("processed_volume")
    intAdapter.toJson(writer, value.processedVolume)
    writer.name("processed_amount")
    doubleAdapter.toJson(writer, value.processedAmount)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    // Closes the object opened at beginObject; the nesting must balance.
    writer.endObject()
  }
}
