/*
 * Reads and writes SendEndUserStatementRequest as a one-key JSON object with Moshi. fromJson scans
 * every name, keeps the slug string and skips any other key. It fails if slug is null or never
 * appears. toJson writes only the slug key.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendEndUserStatementRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendEndUserStatementRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "slug")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SendEndUserStatementRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SendEndUserStatementRequest {
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated slug key replaces the earlier value, because each match just reassigns the
        // local.
        0 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no slug name was seen, the local is still null and missingProperty fails here.
    return SendEndUserStatementRequest(
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SendEndUserStatementRequest?) {
    // Null values are refused, and callers that need nulls wrap this adapter as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.endObject()
  }
}
