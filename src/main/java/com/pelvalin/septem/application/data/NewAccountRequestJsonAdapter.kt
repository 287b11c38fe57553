/*
 * Converts NewAccountRequest to and from JSON. fromJson collects each known key into a nullable or
 * placeholder local and records in a bit mask which defaultable parameters were actually read. It
 * then builds the object through Kotlin's default-arguments constructor, so an omitted
 * cash_usage_confirmed takes its declared default of true. That constructor is looked up by
 * reflection on first use and cached for later calls. toJson always writes all three keys.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class NewAccountRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewAccountRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_type",
      "have_a_contract_with_another_broker", "cash_usage_confirmed")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "accountType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "haveAContractWithAnotherBroker")

  /**
   * Cached reflective constructor; Volatile lets other threads see a stored value, and a race at
   * worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NewAccountRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewAccountRequest").append(')') }

  override fun fromJson(reader: JsonReader): NewAccountRequest {
    var accountType: Int? = null
    var haveAContractWithAnotherBroker: Boolean? = null
    // Placeholder only; when the key is absent, the mask tells the constructor to ignore this
    // value and use the default.
    var cashUsageConfirmed: Boolean = false
    // All bits set means every defaultable parameter takes its default; a cleared bit means that
    // value was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType",
            "account_type", reader)
        1 -> haveAContractWithAnotherBroker = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("haveAContractWithAnotherBroker",
            "have_a_contract_with_another_broker", reader)
        2 -> {
          cashUsageConfirmed = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("cashUsageConfirmed", "cash_usage_confirmed", reader)
          // Clears bit 2, matching cashUsageConfirmed as the third parameter: -1 and 0xfffffffb
          // gives -5, so the constructor keeps the value that was read.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<NewAccountRequest> = this.constructorRef ?:
        NewAccountRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Missing required keys throw before newInstance; for example,
    // {"account_type":1,"have_a_contract_with_another_broker":false} passes mask -1 and yields
    // cashUsageConfirmed true.
    return localConstructor.newInstance(
        accountType ?: throw Util.missingProperty("accountType", "account_type", reader),
        haveAContractWithAnotherBroker ?: throw Util.missingProperty("haveAContractWithAnotherBroker",
        "have_a_contract_with_another_broker", reader),
        cashUsageConfirmed,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: NewAccountRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_type")
    intAdapter.toJson(writer, value.accountType)
    writer.name("have_a_contract_with_another_broker")
    booleanAdapter.toJson(writer, value.haveAContractWithAnotherBroker)
    writer.name("cash_usage_confirmed")
    booleanAdapter.toJson(writer, value.cashUsageConfirmed)
    writer.endObject()
  }
}
