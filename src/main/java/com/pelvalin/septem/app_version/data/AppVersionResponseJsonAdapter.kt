/*
 * Reads and writes AppVersionResponse as a JSON object with two string fields, following the shape
 * of Moshi's code-generated adapters. fromJson matches each key against a precomputed Options
 * table and fills two nullable locals. It skips unknown keys, then checks that both values were
 * present before building the object. toJson writes the same two keys in a fixed order.
 */
package com.pelvalin.septem.app_version.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppVersionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppVersionResponse>() {
  /**
   * The position in this list is what selectName returns: 0 for the min version, 1 for the current
   * version and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min_version_android", "current_version_android")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "minVersion")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AppVersionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AppVersionResponse {
    var minVersion: String? = null
    var currentVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known key fails here at once, instead of being treated as a
        // missing key.
        0 -> minVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minVersion",
            "min_version_android", reader)
        1 -> currentVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentVersion",
            "current_version_android", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so a missing key is caught here. For example,
    // {"min_version_android":"1.0"} passes this line but throws at the next check for
    // currentVersion.
    minVersion = minVersion ?: throw Util.missingProperty("minVersion", "min_version_android",
        reader)
    currentVersion = currentVersion ?: throw Util.missingProperty("currentVersion", "current_version_android",
        reader)
    return AppVersionResponse(
        minVersion = minVersion,
        currentVersion = currentVersion
    )
  }

  override fun toJson(writer: JsonWriter, value: AppVersionResponse?) {
    // This adapter accepts only non-null values; nullSafe() wraps it to handle null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_version_android")
    stringAdapter.toJson(writer, value.minVersion)
    writer.name("current_version_android")
    stringAdapter.toJson(writer, value.currentVersion)
    writer.endObject()
  }
}
