/*
 * Reads and writes NewAccountConfirmResponse as a JSON object with a single account_id field.
 * fromJson walks every key, keeps account_id through the int adapter and skips any other key along
 * with its value. toJson always writes that one key.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewAccountConfirmResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewAccountConfirmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "accountId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("NewAccountConfirmResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewAccountConfirmResponse {
    var accountId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With one option, selectName yields 0 for account_id and -1 for anything else, so
      // {"x":1,"account_id":5} skips x and sets accountId to 5.
      when (reader.selectName(options)) {
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewAccountConfirmResponse(
        accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewAccountConfirmResponse?) {
    // Null is refused here; callers needing nullable output must wrap the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_id")
    intAdapter.toJson(writer, value.accountId)
    writer.endObject()
  }
}
