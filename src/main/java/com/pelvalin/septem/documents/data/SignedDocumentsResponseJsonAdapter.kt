/*
 * Converts SignedDocumentsResponse to and from JSON with Moshi. The total field goes through an
 * Int adapter, and the documents field goes through a list adapter built from a parameterized
 * List<SignedDocument> type. Reading gathers both fields in any order and skips unknown keys. It
 * builds the response only after the object is closed. Writing always emits total and then
 * documents.
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SignedDocumentsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SignedDocumentsResponse>() {
  /**
   * Order matters here: selectName returns 0 for total and 1 for documents, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "documents")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val listOfSignedDocumentAdapter: JsonAdapter<List<SignedDocument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SignedDocument::class.java),
      emptySet(), "documents")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SignedDocumentsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SignedDocumentsResponse {
    var total: Int? = null
    var documents: List<SignedDocument>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A field present with a JSON null throws at once rather than staying null.
      when (reader.selectName(options)) {
        0 -> total = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("total", "total", reader)
        1 -> documents = listOfSignedDocumentAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("documents", "documents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared throws as missing here, so {"total":3} fails on documents.
    return SignedDocumentsResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        documents = documents ?: throw Util.missingProperty("documents", "documents",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SignedDocumentsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.name("documents")
    listOfSignedDocumentAdapter.toJson(writer, value.documents)
    writer.endObject()
  }
}
