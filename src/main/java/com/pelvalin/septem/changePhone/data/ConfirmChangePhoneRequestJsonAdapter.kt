/*
 * Reads and writes ConfirmChangePhoneRequest as a JSON object with one string field, "code",
 * delegating the value itself to a String adapter from Moshi.
 */
package com.pelvalin.septem.changePhone.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfirmChangePhoneRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfirmChangePhoneRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "code")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ConfirmChangePhoneRequest").append(')')
    }

    /**
     * Unknown keys are skipped, name and value, so {"code":"1234","x":1} yields code "1234"; a
     * null code throws unexpectedNull, and a missing one throws missingProperty after the object
     * closes.
     */
    override fun fromJson(reader: JsonReader): ConfirmChangePhoneRequest {
      var code: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return ConfirmChangePhoneRequest(
          code = code ?: throw Util.missingProperty("code", "code", reader)
      )
    }

    /**
     * Writing always produces exactly one "code" entry; a null request throws instead of being
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ConfirmChangePhoneRequest?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("code")
      stringAdapter.toJson(writer, value.code)
      writer.endObject()
    }
}
