/*
 * Reads and writes SignedDocument as a JSON object through Moshi. fromJson walks the object's
 * names and routes each, by its index in the options table, into a local variable. After endObject
 * it builds the document. Three fields must be present and non-null, while account_number and
 * content stay null when absent or null. toJson writes the five keys in a fixed order and rejects
 * a null document.
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SignedDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignedDocument>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the numbered
   * branches in fromJson. Reordering only this list would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sign_datetime", "doc_type",
      "account_number", "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Both required string fields, sign_datetime and doc_type, share this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signDateTime")

  /**
   * This adapter lets null through and is used for the two optional fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountNumber")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SignedDocument").append(')')
  }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override
      fun fromJson(reader: JsonReader): SignedDocument {
    var id: Int? = null
    var signDateTime: String? = null
    var docType: String? = null
    var accountNumber: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws immediately, as in {"id":null}.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> signDateTime = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("signDateTime", "sign_datetime", reader)
        2 -> docType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("docType", "doc_type", reader)
        // A null value or a missing key simply leaves the field null, with no error.
        3 -> accountNumber = nullableStringAdapter.fromJson(reader)
        4 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, so extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are only detected after the whole object is read. For example,
    // {"id":1,"doc_type":"x"} fails here because signDateTime is missing.
    return SignedDocument(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        signDateTime = signDateTime ?: throw Util.missingProperty("signDateTime", "sign_datetime",
            reader),
        docType = docType ?: throw Util.missingProperty("docType", "doc_type", reader),
        accountNumber = accountNumber,
        content = content
    )
  }

  override fun toJson(writer: JsonWriter, value: SignedDocument?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("sign_datetime")
    stringAdapter.toJson(writer, value.signDateTime)
    writer.name("doc_type")
    stringAdapter.toJson(writer, value.docType)
    writer.name("account_number")
    nullableStringAdapter.toJson(writer, value.accountNumber)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
