/*
 * Converts CheckEmailResponse to and from a JSON object that holds one boolean under status.
 * fromJson skips every other key and throws unless status is present and non-null; toJson writes
 * only the status key.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckEmailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CheckEmailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "status")

  override fun toString(): String {
    // The capacity of 40 is 21 characters for the prefix, 18 for the class name and 1 for the
    // closing parenthesis.
    return buildString(40) {
      append("GeneratedJsonAdapter(")
      append("CheckEmailResponse")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): CheckEmailResponse {
    // Null here means status has not been seen yet. If the object ends with it still null,
    // missingProperty is thrown. If status appears more than once, the last value wins.
    var status: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CheckEmailResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CheckEmailResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
