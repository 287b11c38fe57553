/*
 * Reads and writes NewClientSmevCheckResultRequest as a JSON object whose single key, request_id,
 * holds a string. fromJson ignores unknown keys and demands request_id, while toJson rejects a
 * null value and writes just that key.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NewClientSmevCheckResultRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewClientSmevCheckResultRequest>() {
  /**
   * selectName returns 0 for request_id and -1 for any other key, which the loop then skips along
   * with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NewClientSmevCheckResultRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NewClientSmevCheckResultRequest {
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails later as a missing property.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "request_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If request_id appears more than once, the last value wins because each match overwrites the
    // local.
    return NewClientSmevCheckResultRequest(
        requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewClientSmevCheckResultRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request_id")
    stringAdapter.toJson(writer, value.requestId)
    writer.endObject()
  }
}
