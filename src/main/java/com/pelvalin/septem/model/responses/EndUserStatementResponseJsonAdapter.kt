/*
 * Maps EndUserStatementResponse to and from a JSON object holding a single string under "body".
 * Parsing loops over the keys, keeps the last body seen and skips anything else. It constructs the
 * response only once the object is closed, and a null or absent body throws.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING", "unused")
class EndUserStatementResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EndUserStatementResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "body")

  /**
   * The capacity of 46 is 21 prefix characters plus 24 for the type name plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EndUserStatementResponse").append(')') }

  override fun fromJson(reader: JsonReader): EndUserStatementResponse {
    var body: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so an absent body throws missingProperty
    // rather than returning a partial result.
    return EndUserStatementResponse(
        body = body ?: throw Util.missingProperty("body", "body", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: EndUserStatementResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
