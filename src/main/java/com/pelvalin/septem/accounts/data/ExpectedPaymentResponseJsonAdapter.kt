/*
 * Converts ExpectedPaymentResponse to and from a JSON object with the snake_case keys idea_id,
 * amount, volume and asset_id, using Moshi. fromJson walks the object's names and matches each
 * against the options table by index. It hands each value to a per-type adapter and skips unknown
 * keys. amount, volume and asset_id must be present and non-null, while idea_id may be null or
 * absent. toJson writes the four keys in one fixed order.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExpectedPaymentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExpectedPaymentResponse>() {
  /**
   * Each name's position here is the case number matched in fromJson, so reordering these names
   * sends values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("idea_id", "amount", "volume",
      "asset_id")

  /**
   * This is a boxed, nullable Int adapter, so an explicit null for idea_id is accepted instead of
   * raising an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "ideaId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
      emptySet(), "amount")

  /**
   * volume and asset_id share this adapter, and a null result is rejected by the throw at each
   * use.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "volume")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExpectedPaymentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ExpectedPaymentResponse {
    var ideaId: Int? = null
    var amount: Float? = null
    var volume: Int? = null
    var assetId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ideaId = nullableIntAdapter.fromJson(reader)
        1 -> amount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        2 -> volume = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume", "volume",
            reader)
        3 -> assetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetId",
            "asset_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys leave their locals null. A missing idea_id simply passes null through, but a
    // missing required key fails here. For example, {"amount":1.5,"volume":2} fails on asset_id,
    // and the error names both the Kotlin and the JSON property.
    return ExpectedPaymentResponse(
        ideaId = ideaId,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        volume = volume ?: throw Util.missingProperty("volume", "volume", reader),
        assetId = assetId ?: throw Util.missingProperty("assetId", "asset_id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExpectedPaymentResponse?) {
    // Null input is refused outright, so nullable values need the nullSafe wrapper named in the
    // message.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idea_id")
    nullableIntAdapter.toJson(writer, value.ideaId)
    writer.name("amount")
    floatAdapter.toJson(writer, value.amount)
    writer.name("volume")
    intAdapter.toJson(writer, value.volume)
    writer.name("asset_id")
    intAdapter.toJson(writer, value.assetId)
    writer.endObject()
  }
}
