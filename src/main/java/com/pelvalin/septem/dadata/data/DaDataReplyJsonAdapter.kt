/*
 * Reads and writes DaDataReply JSON with Moshi's streaming reader and writer, and hands the
 * address list to an adapter taken from the given Moshi. fromJson walks the object's keys, keeps
 * the last suggestions value it sees and skips every other key. It throws when the list is missing
 * or explicitly null, and toJson writes the one field but refuses a null reply.
 */
package com.pelvalin.septem.dadata.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DaDataReplyJsonAdapter(moshi: Moshi) : JsonAdapter<DaDataReply>() {
  /**
   * A prebuilt Options set lets selectName return 0 for "suggestions" and -1 for any other name,
   * without comparing strings each time.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestions")

  private val listOfAddressAdapter: JsonAdapter<List<DaDataReply.Address>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DaDataReply.Address::class.java), emptySet(), "suggestions")

  override fun toString(): String = "GeneratedJsonAdapter(${"DaDataReply"})"

  override fun fromJson(reader: JsonReader): DaDataReply {
    var suggestions: List<DaDataReply.Address>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> suggestions =
            listOfAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestions",
            "suggestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the key and skipValue consumes its whole
          // value, including nested content, so the next hasNext starts at a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DaDataReply(
        suggestions = suggestions ?: throw Util.missingProperty("suggestions", "suggestions",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DaDataReply?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestions")
    listOfAddressAdapter.toJson(writer, value.suggestions)
    writer.endObject()
  }
}
