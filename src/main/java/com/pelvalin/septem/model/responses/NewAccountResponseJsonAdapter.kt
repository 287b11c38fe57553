/*
 * Converts NewAccountResponse to and from a JSON object whose only mapped key is "account_id", an
 * integer handled by Moshi's int adapter. Reading skips any other names and requires account_id to
 * be present. Writing always emits exactly that one key.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewAccountResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewAccountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "accountId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NewAccountResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewAccountResponse {
    // A nullable holder lets a missing account_id be told apart from a real 0 once the object has
    // ended.
    var mutable_accountId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            {
            // account_id
            mutable_accountId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("accountId", "account_id", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"account_id": 42} gives accountId 42, while {"other": 1} skips the unknown pair
    // and then throws missing-property for accountId.
    return NewAccountResponse(
        mutable_accountId ?: throw Util.missingProperty("accountId", "account_id",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewAccountResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.endObject()
  }
}
