/*
 * Maps TerminationNotice to and from a JSON object with a single body string using Moshi. fromJson
 * loops over the names, stores body and discards every other key. A null or absent body raises an
 * error. toJson emits just that one key.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TerminationNoticeJsonAdapter(moshi: Moshi) : JsonAdapter<TerminationNotice>() {
  /**
   * Index 0 of this table is the case checked for body in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "body")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TerminationNotice").append(')') }

  public override fun fromJson(reader: JsonReader): TerminationNotice {
    var body: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is an error here, so body can never reach the constructor as null.
        0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, leaving the reader after this object for any enclosing
    // adapter.
    reader.endObject()
    return TerminationNotice(
        body = body ?: throw Util.missingProperty("body", "body", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TerminationNotice?) {
    // A null notice cannot be written directly, and the message points to nullSafe for that case.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
