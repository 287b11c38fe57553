/*
 * Reads and writes ApplicationSettings.TelegramSupportSettings as a JSON object whose three string
 * keys are all optional and nullable. fromJson never fails over a missing key: absent keys and
 * explicit nulls both leave the property null, unknown keys are skipped, and a repeated key keeps
 * its last value. toJson names the three keys in the options order and passes each value, null or
 * not, to the shared nullable String adapter.
 */
package com.pelvalin.septem.support.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ApplicationSettings_TelegramSupportSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApplicationSettings.TelegramSupportSettings>() {
  /**
   * Positions 0–2 are the indices matched by the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default_hello_message",
      "support_telegram_phone", "support_telegram_nick")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultHelloMessage")

  override fun fromJson(reader: JsonReader): ApplicationSettings.TelegramSupportSettings =
      reader.run {
    var defaultHelloMessage: String? = null
    var supportTelegramPhone: String? = null
    var supportTelegramNick: String? = null
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> defaultHelloMessage = nullableStringAdapter.fromJson(this)
        1 -> supportTelegramPhone = nullableStringAdapter.fromJson(this)
        2 -> supportTelegramNick = nullableStringAdapter.fromJson(this)
        -1 -> {
          // Unknown keys are dropped together with their whole value.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // There are no missingProperty checks here, so an empty object {} yields an instance with all
    // three properties null.
    ApplicationSettings.TelegramSupportSettings(
        defaultHelloMessage = defaultHelloMessage,
        supportTelegramPhone = supportTelegramPhone,
        supportTelegramNick = supportTelegramNick
    )
  }

  override fun toJson(writer: JsonWriter, value: ApplicationSettings.TelegramSupportSettings?) {
    // A null instance is rejected unless the adapter is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default_hello_message")
    nullableStringAdapter.toJson(writer, value.defaultHelloMessage)
    writer.name("support_telegram_phone")
    nullableStringAdapter.toJson(writer, value.supportTelegramPhone)
    writer.name("support_telegram_nick")
    nullableStringAdapter.toJson(writer, value.supportTelegramNick)
    writer.endObject()
  }

  /**
   * The capacity of 65 equals 21 + 43 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("ApplicationSettings.TelegramSupportSettings").append(')') }
}
