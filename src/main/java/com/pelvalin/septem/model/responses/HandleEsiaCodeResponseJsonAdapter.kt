/*
 * Converts HandleEsiaCodeResponse to and from JSON, and on input any of its six keys may be
 * absent. fromJson records which keys were present in a bit mask and passes the mask to a
 * constructor that fills defaulted parameters, so a missing key takes the parameter's default
 * rather than the local variable's initial value. That constructor is found by reflection on first
 * use and cached in constructorRef. client_info, message, e_id and key accept JSON null, but
 * trusted and err_code do not. toJson writes all six keys in the options order.
 */
package com.pelvalin.septem.model.responses

import com.pelvalin.septem.model.responses.ClientInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "unused")
class HandleEsiaCodeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<HandleEsiaCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client_info",
      "trusted", "message", "err_code", "e_id", "key")

  private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
      moshi.adapter(ClientInfo::class.java, emptySet(), "clientInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "trusted")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "errCode")

  /**
   * Marked volatile so that a constructor cached by one thread is visible to other threads; if two
   * threads miss at once, each does the lookup and stores its result.
   */
  @Volatile
  private var constructorRef: Constructor<HandleEsiaCodeResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HandleEsiaCodeResponse").append(')') }

  override fun fromJson(reader: JsonReader): HandleEsiaCodeResponse {
    var clientInfo: ClientInfo? = null
    var trusted: Boolean? = false
    var message: String? = null
    var errCode: Int? = 0
    var eId: String? = null
    var key: String? = null
    // Each read property clears its bit, so the default constructor keeps only the values read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clientInfo = nullableClientInfoAdapter.fromJson(reader)
          // Bit 0 is client_info, and bits 1 to 5 follow the options order; for example, input
          // with only trusted and err_code clears bits 1 and 3 and leaves 0xfffffff5.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          trusted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trusted",
              "trusted", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          errCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errCode",
              "err_code", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the six property types followed by an int for the mask and the marker
    // type, and it must match the class's constructor exactly or getDeclaredConstructor throws.
    val localConstructor: Constructor<HandleEsiaCodeResponse> = this.constructorRef ?:
        HandleEsiaCodeResponse::class.java.getDeclaredConstructor(ClientInfo::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker parameter, and the mask tells the constructor which of the
    // preceding arguments to replace with defaults.
    return localConstructor.newInstance(
        clientInfo,
        trusted,
        message,
        errCode,
        eId,
        key,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value: HandleEsiaCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_info")
    nullableClientInfoAdapter.toJson(writer, value.clientInfo)
    writer.name("trusted")
    booleanAdapter.toJson(writer, value.trusted)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("err_code")
    intAdapter.toJson(writer, value.errCode)
    writer.name("e_id")
    nullableStringAdapter.toJson(writer, value.eId)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
