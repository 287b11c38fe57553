/*
 * Converts NewClientSmevCompleteRequest to and from a JSON object with the keys client_info,
 * request_id and sms_code. The nested client_info object is handed to Moshi's adapter for
 * ClientInfo, and both strings share one String adapter. fromJson fills three locals in whatever
 * order the keys arrive, skips unknown keys and builds the object only after the closing brace is
 * consumed, failing if any key was absent. toJson writes the keys back in a fixed order.
 */
package com.pelvalin.septem.model.requests

import com.pelvalin.septem.model.responses.ClientInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class NewClientSmevCompleteRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewClientSmevCompleteRequest>() {
  /**
   * Indices 0, 1 and 2 map to client_info, request_id and sms_code in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_info", "request_id",
      "sms_code")

  private val clientInfoAdapter: JsonAdapter<ClientInfo> = moshi.adapter(ClientInfo::class.java,
      emptySet(), "clientInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NewClientSmevCompleteRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): NewClientSmevCompleteRequest {
    var clientInfo: ClientInfo? = null
    var requestId: String? = null
    var smsCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws unexpectedNull, naming both the Kotlin
        // property and the JSON key.
        0 -> clientInfo = clientInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientInfo",
            "client_info", reader)
        1 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "request_id", reader)
        2 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are positional, so their order must follow the constructor's parameters.
    return NewClientSmevCompleteRequest(
        clientInfo ?: throw Util.missingProperty("clientInfo", "client_info", reader),
        requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
        smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NewClientSmevCompleteRequest?) {
    // Rejects null rather than writing JSON null, so callers wanting nullable output must wrap the
    // adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_info")
    clientInfoAdapter.toJson(writer, value.clientInfo)
    writer.name("request_id")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("sms_code")
    stringAdapter.toJson(writer, value.smsCode)
    writer.endObject()
  }
}
