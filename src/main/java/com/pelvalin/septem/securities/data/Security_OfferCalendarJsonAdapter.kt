/*
 * Converts a Security.OfferCalendar to and from a JSON object holding one offer_date string.
 * fromJson ignores any other key and requires offer_date to be present and non-null; toJson writes
 * exactly that one key.
 */
package com.pelvalin.septem.securities.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Security_OfferCalendarJsonAdapter(moshi: Moshi) : JsonAdapter<Security.OfferCalendar>() {
  private val options = JsonReader.Options.of("offer_date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offerDate")

  /**
   * Capacity 44 matches the result length: 21 for the prefix, 22 for Security.OfferCalendar, 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("Security.OfferCalendar")
        .append(')')
  }

  public override fun fromJson(reader: JsonReader): Security.OfferCalendar {
    var offerDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> offerDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("offerDate", "offer_date", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} throws missingProperty here, while {"offer_date": null} has already
    // failed in the loop with unexpectedNull.
    return Security.OfferCalendar(offerDate ?: throw Util.missingProperty("offerDate",
        "offer_date", reader))
  }

  override fun toJson(writer: JsonWriter, value: Security.OfferCalendar?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer_date")
    stringAdapter.toJson(writer, value.offerDate)
    writer.endObject()
  }
}
