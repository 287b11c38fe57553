/*
 * Converts CommissionResponse to and from a JSON object with a long under total and a list under
 * commissions_list. The list adapter is requested from Moshi for
 * List<CommissionResponse.Commission>, so each element goes through whatever adapter Moshi
 * supplies for Commission. fromJson requires both keys with non-null values and ignores any other
 * key; toJson writes both keys.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommissionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CommissionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "commissions_list")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "total")

  /**
   * Types.newParameterizedType keeps the element type, which a lookup with plain List::class.java
   * would lose to erasure.
   */
  private val listOfCommissionAdapter: JsonAdapter<List<CommissionResponse.Commission>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommissionResponse.Commission::class.java),
      emptySet(), "commissions")

  override fun toString(): String {
    return buildString(40) {
      append("GeneratedJsonAdapter(")
      append("CommissionResponse")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): CommissionResponse {
    // Both locals start as null so that a key that never appears is reported by missingProperty
    // after endObject. A key that is present with a JSON null value is a different case:
    // unexpectedNull rejects it inside the loop.
    var total: Long? = null
    var commissions: List<CommissionResponse.Commission>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total =
            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        1 -> commissions = listOfCommissionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissions",
            "commissions_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommissionResponse(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        commissions = commissions ?: throw Util.missingProperty("commissions", "commissions_list",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CommissionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    longAdapter.toJson(writer, value.total)
    writer.name("commissions_list")
    listOfCommissionAdapter.toJson(writer, value.commissions)
    writer.endObject()
  }
}
