/*
 * Converts ChangePhoneRequest to and from JSON with Moshi's streaming reader and writer. Reading
 * walks the object's keys, keeps only "number" and skips the rest, while writing emits a
 * single-key object. Both directions hand the string value to a String adapter obtained from
 * Moshi.
 */
package com.pelvalin.septem.changePhone.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePhoneRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangePhoneRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "number")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChangePhoneRequest").append(')')
    }

    /**
     * The number is required: an explicit JSON null throws unexpectedNull and an absent key throws
     * missingProperty, so a returned request always has a number.
     */
    override fun fromJson(reader: JsonReader): ChangePhoneRequest {
      var number: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName gives 0 for "number" and -1 for any other key; a repeated key overwrites the
        // earlier value.
        when (reader.selectName(options)) {
          0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
              "number", reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return ChangePhoneRequest(
          number = number ?: throw Util.missingProperty("number", "number", reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: ChangePhoneRequest?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("number")
      stringAdapter.toJson(writer, value.number)
      writer.endObject()
    }
}
