/*
 * Converts NewAccountRequest to and from a JSON object with four snake_case keys, using Moshi's
 * String, Int and Boolean adapters for the values. Reading collects each key into a local, then
 * builds the object through a reflective constructor that takes a bit mask, so an absent
 * cash_usage_confirmed falls back to the class's own default while the other three keys are
 * required. The constructor is looked up once and cached for later reads.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class NewAccountRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NewAccountRequest>() {
  /**
   * Key order matters: selectName returns the index into this list, so 0 to 3 must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sms_code", "account_type",
      "have_a_contract_with_another_broker", "cash_usage_confirmed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "smsCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "accountType")

  /**
   * Shared by both Boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(),
      "haveAContractWithAnotherBroker")

  /**
   * Volatile so a lookup made on one thread is seen by others; if two threads race, both find the
   * same constructor, so the repeat lookup only costs time.
   */
  @Volatile
  private var constructorRef: Constructor<NewAccountRequest>? = null

  /**
   * 39 is the exact length: 21 characters of prefix, 17 of the class name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewAccountRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NewAccountRequest {
    var smsCode: String? = null
    var accountType: Int? = null
    var haveAContractWithAnotherBroker: Boolean? = null
    // Placeholder only; while bit 3 of mask1 stays set, the constructor ignores it and uses the
    // declared default.
    var cashUsageConfirmed: Boolean = false
    // All bits set means every defaultable parameter takes its default; reading
    // cash_usage_confirmed turns -1 into 0xfffffff7.
    var mask1: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode",
                "sms_code", reader)
        }
        1 -> {
            accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
                "account_type", reader)
        }
        2 -> {
            haveAContractWithAnotherBroker =
                booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "haveAContractWithAnotherBroker", "have_a_contract_with_another_broker", reader)
        }
        3 -> {
            cashUsageConfirmed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "cashUsageConfirmed", "cash_usage_confirmed", reader)
            // Clear the default-value bit: the value was present in the JSON.
            mask1 = mask1 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<NewAccountRequest>? = constructorRef
    val tempConstructor = localConstructor ?:
        NewAccountRequest::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
                constructorRef = it
            }
    // A key present with JSON null already failed in the loop; here an absent required key throws
    // missingProperty, and the trailing null fills the marker parameter.
    return tempConstructor.newInstance(smsCode ?: throw Util.missingProperty("smsCode", "sms_code",
        reader), accountType ?: throw Util.missingProperty("accountType", "account_type", reader),
            haveAContractWithAnotherBroker ?: throw Util.missingProperty(
        "haveAContractWithAnotherBroker", "have_a_contract_with_another_broker", reader),
        cashUsageConfirmed, mask1, null)
  }

  override fun toJson(writer: JsonWriter, value: NewAccountRequest?) {
    // Every key is written on each call, in the same order as the options list.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sms_code")
    stringAdapter.toJson(writer, value.smsCode)
    writer.name("account_type")
    intAdapter.toJson(writer, value.accountType)
    writer.name("have_a_contract_with_another_broker")
    booleanAdapter.toJson(writer, value.haveAContractWithAnotherBroker)
    writer.name("cash_usage_confirmed")
    booleanAdapter.toJson(writer, value.cashUsageConfirmed)
    writer.endObject()
  }
}
