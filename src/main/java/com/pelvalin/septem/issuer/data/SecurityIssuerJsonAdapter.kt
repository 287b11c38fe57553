/*
 * Converts SecurityIssuer to and from JSON by reading one wrapping object and handing the
 * issuer_info value to the IssuerInfo adapter obtained from Moshi.
 */
package com.pelvalin.septem.issuer.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class SecurityIssuerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SecurityIssuer>() {
  /**
   * selectName returns 0 for issuer_info and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("issuer_info")

  private val issuerInfoAdapter: JsonAdapter<SecurityIssuer.IssuerInfo> =
      moshi.adapter(SecurityIssuer.IssuerInfo::class.java, emptySet(), "issuerInfo")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SecurityIssuer").append(')')
  }

  override fun fromJson(reader: JsonReader): SecurityIssuer {
    var issuerInfo: SecurityIssuer.IssuerInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under issuer_info throws at once instead of leaving the field unset.
        0 -> issuerInfo = issuerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuerInfo",
            "issuer_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If issuer_info never appeared, a missing-property error is thrown; if it appeared twice, the
    // last value wins.
    return SecurityIssuer(
        issuerInfo = issuerInfo ?: throw Util.missingProperty("issuerInfo", "issuer_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SecurityIssuer?) {
    // Nulls are rejected, so this adapter must be wrapped with nullSafe() to accept them.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("issuer_info")
    issuerInfoAdapter.toJson(writer, value.issuerInfo)
    writer.endObject()
  }
}
