/*
 * Converts a SecurityIssuer.IssuerInfo.CreditRating to and from a JSON object whose two string
 * members, "agency" and "rating", are both required. Reading matches member names against a
 * prebuilt options table and passes each value to one shared String adapter. It skips unknown
 * members and builds the object only once the whole JSON object has been consumed. Writing always
 * emits both members in a fixed order.
 */
package com.pelvalin.septem.issuer.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SecurityIssuer_IssuerInfo_CreditRatingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecurityIssuer.IssuerInfo.CreditRating>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agency", "rating")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agency")

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SecurityIssuer.IssuerInfo.CreditRating")
      append(')')
    }

  public override fun fromJson(reader: JsonReader): SecurityIssuer.IssuerInfo.CreditRating {
    var agency: String? = null
    var rating: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options (0 for agency, 1 for rating) or -1 for any
      // other name; if a name repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit JSON null fails right here, while a member that is absent altogether is
        // caught later, when the object is built.
        0 -> agency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agency",
            "agency", reader)
        1 -> rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A member that never appeared leaves its local variable null, which throws a missing-property
    // JsonDataException instead of building a partial object.
    return SecurityIssuer.IssuerInfo.CreditRating(
        agency = agency ?: throw Util.missingProperty("agency", "agency", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SecurityIssuer.IssuerInfo.CreditRating?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agency")
    stringAdapter.toJson(writer, value_.agency)
    writer.name("rating")
    stringAdapter.toJson(writer, value_.rating)
    writer.endObject()
  }
}
