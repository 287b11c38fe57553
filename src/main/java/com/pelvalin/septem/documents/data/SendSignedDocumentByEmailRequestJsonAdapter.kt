/*
 * Converts SendSignedDocumentByEmailRequest to and from a JSON object whose only recognised key is
 * "document_id", using Moshi. fromJson matches each name against the options table, reads the
 * value with the Int adapter, and skips any other key. The key must appear with a non-null value.
 * toJson writes that one key and rejects a null request.
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SendSignedDocumentByEmailRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendSignedDocumentByEmailRequest>() {
  /**
   * selectName returns 0 for "document_id" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("document_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "documentId")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("SendSignedDocumentByEmailRequest").append(')')
  }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override
      fun fromJson(reader: JsonReader): SendSignedDocumentByEmailRequest {
    var documentId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving documentId unset; if the key repeats, the
        // last value wins.
        0 -> documentId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("documentId", "document_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {}, fails here with a missing-property error.
    return SendSignedDocumentByEmailRequest(
        documentId = documentId ?: throw
        Util.missingProperty("documentId", "document_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendSignedDocumentByEmailRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("document_id")
    intAdapter.toJson(writer, value.documentId)
    writer.endObject()
  }
}
