/*
 * Converts a Security to and from a JSON object with Moshi. Each snake_case key maps to one
 * constructor argument. fromJson reads keys in any order into local nullable holders and builds
 * the Security only once the object ends. toJson writes every field back in one fixed order. The
 * offer_calendar array goes through a list adapter obtained from the same Moshi instance.
 */
package com.pelvalin.septem.securities.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecurityJsonAdapter(moshi: Moshi) : JsonAdapter<Security>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson; moving one name shifts every index after it.
   */
  private val options = JsonReader.Options.of("id", "name", "short_name", "isin", "face_value",
      "issue_size", "date_begin", "repayment_date", "accrued_interest", "offer_calendar",
      "days_to_repayment", "coupon_value", "year_payment_value", "category_text")

  /**
   * Each adapter is fetched once per instance and reused by every field of its type, e.g.
   * stringAdapter serves name, short_name, isin, repayment_date and category_text.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "faceValue")

  /**
   * javaObjectType asks for the boxed Long, so the adapter can return null for a JSON null, which
   * issue_size accepts.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "issueSize")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dateBegin")

  private val listOfOfferCalendarAdapter: JsonAdapter<List<Security.OfferCalendar>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Security.OfferCalendar::class.java),
      emptySet(), "offerCalendar")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "daysToRepayment")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "couponValue")

  /**
   * Capacity 30 equals the result length: 21 for the prefix, 8 for Security, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Security").append(')')
  }

  override fun fromJson(reader: JsonReader): Security {
    // Every holder starts null, so after the loop null means the key never appeared; a repeated
    // key overwrites the earlier value.
    var id: Int? = null
    var name: String? = null
    var shortName: String? = null
    var isin: String? = null
    var faceValue: Double? = null
    var issueSize: Long? = null
    var dateBegin: String? = null
    var repaymentDate: String? = null
    var accruedInterest: Double? = null
    var offerCalendar: List<Security.OfferCalendar>? = null
    var daysToRepayment: Int? = null
    var couponValue: Double? = null
    var yearPaymentValue: Double? = null
    var categoryText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as JSON null fails at once, e.g. "id": null throws
        // unexpectedNull, naming both the property and the JSON key.
        0 -> id = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        2 -> shortName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shortName", "short_name", reader)
        3 -> isin = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isin", "isin", reader)
        4 -> faceValue = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("faceValue", "face_value", reader)
        // Optional fields may be JSON null or absent; either way the Security gets null.
        5 -> issueSize = nullableLongAdapter.fromJson(reader)
        6 -> dateBegin = nullableStringAdapter.fromJson(reader)
        7 -> repaymentDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("repaymentDate", "repayment_date", reader)
        8 -> accruedInterest = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("accruedInterest", "accrued_interest", reader)
        9 -> offerCalendar = listOfOfferCalendarAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("offerCalendar", "offer_calendar", reader)
        10 -> daysToRepayment = nullableIntAdapter.fromJson(reader)
        11 -> couponValue = nullableDoubleAdapter.fromJson(reader)
        12 -> yearPaymentValue = nullableDoubleAdapter.fromJson(reader)
        13 -> categoryText = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryText", "category_text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unknown key and skipValue drops its whole
          // value, nested objects included, so the reader stays aligned on the next key.
          reader.skipValue()
        }
        }
      }
      reader.endObject()
      // A required key that never appeared throws missingProperty here, e.g. a payload without
      // isin; optional fields pass through as read.
      return Security(id ?: throw Util.missingProperty("id", "id", reader), name ?: throw
          Util.missingProperty("name", "name", reader), shortName ?: throw
          Util.missingProperty("shortName", "short_name", reader), isin ?: throw
          Util.missingProperty("isin", "isin", reader), faceValue ?: throw
          Util.missingProperty("faceValue", "face_value", reader), issueSize,
          dateBegin, repaymentDate ?: throw
          Util.missingProperty("repaymentDate", "repayment_date", reader), accruedInterest ?: throw
          Util.missingProperty("accruedInterest", "accrued_interest", reader), offerCalendar ?:
          throw Util.missingProperty("offerCalendar", "offer_calendar", reader),
          daysToRepayment, couponValue, yearPaymentValue, categoryText ?: throw
          Util.missingProperty("categoryText", "category_text", reader))
      }

      override fun toJson(writer: JsonWriter, value: Security?) {
        if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every property is written in this fixed order, whatever order the input had; for
            // optional fields a null goes to the writer, whose serializeNulls setting decides
            // whether the key appears.
            writer.beginObject()
            writer.name("id")
            intAdapter.toJson(writer, value.id)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("short_name")
            stringAdapter.toJson(writer, value.shortName)
            writer.name("isin")
            stringAdapter.toJson(writer, value.isin)
            writer.name("face_value")
            doubleAdapter.toJson(writer, value.faceValue)
            writer.name("issue_size")
            nullableLongAdapter.toJson(writer, value.issueSize)
            writer.name("date_begin")
            nullableStringAdapter.toJson(writer, value.dateBegin)
            writer.name("repayment_date")
            stringAdapter.toJson(writer, value.repaymentDate)
            writer.name("accrued_interest")
            doubleAdapter.toJson(writer, value.accruedInterest)
            writer.name("offer_calendar")
            listOfOfferCalendarAdapter.toJson(writer, value.offerCalendar)
            writer.name("days_to_repayment")
            nullableIntAdapter.toJson(writer, value.daysToRepayment)
            writer.name("coupon_value")
            nullableDoubleAdapter.toJson(writer, value.couponValue)
            writer.name("year_payment_value")
            nullableDoubleAdapter.toJson(writer, value.yearPaymentValue)
            writer.name("category_text")
            stringAdapter.toJson(writer, value.categoryText)
            writer.endObject()
          }
    }
