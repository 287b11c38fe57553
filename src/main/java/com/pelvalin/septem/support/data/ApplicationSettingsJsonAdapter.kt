/*
 * Converts ApplicationSettings to and from a JSON object with snake_case keys, using Moshi
 * adapters fetched once per instance for the string, nested-settings and int properties. fromJson
 * reads keys in any order into locals and skips unknown ones. It then builds the object through a
 * reflected constructor that takes an extra bitmask and marker, so an absent err_code falls back
 * to the class's own default. That constructor is looked up on the first decode and kept in a
 * volatile field that later calls reuse. toJson writes all eight keys back in a fixed order.
 */
package com.pelvalin.septem.support.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ApplicationSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ApplicationSettings>() {
  /**
   * The position of each key here is the index matched in fromJson's when branches, so reordering
   * or inserting a key means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "support_telegram_nick",
      "support_telegram_phone", "default_hello_message", "telegram_support_settings",
      "whatsapp_support_settings", "sub_broker_settings", "err_code")

  /**
   * One String adapter serves all four top-level string keys; the "message" label does not tie it
   * to that key alone.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableTelegramSupportSettingsAdapter:
      JsonAdapter<ApplicationSettings.TelegramSupportSettings?> =
          moshi.adapter(ApplicationSettings.TelegramSupportSettings::class.java, emptySet(),
          "telegramSupportSettings")

  /**
   * Unlike the Telegram adapter, this adapter and the sub-broker one are typed non-null, and
   * fromJson turns a JSON null for either key into an unexpectedNull error.
   */
  private val whatsAppSupportSettingsAdapter:
      JsonAdapter<ApplicationSettings.WhatsAppSupportSettings> =
          moshi.adapter(ApplicationSettings.WhatsAppSupportSettings::class.java, emptySet(),
          "whatsAppSupportSettings")

  private val subBrokerSettingsAdapter: JsonAdapter<ApplicationSettings.SubBrokerSettings> =
      moshi.adapter(ApplicationSettings.SubBrokerSettings::class.java, emptySet(),
          "subBrokerSettings")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errCode")

  @Volatile
  private var constructorRef: Constructor<ApplicationSettings>? = null

  override fun fromJson(reader: JsonReader): ApplicationSettings = reader.run {
    var message: String? = null
    var supportTelegramNick: String? = null
    var supportTelegramPhone: String? = null
    var defaultHelloMessage: String? = null
    var telegramSupportSettings: ApplicationSettings.TelegramSupportSettings? = null
    var whatsAppSupportSettings: ApplicationSettings.WhatsAppSupportSettings? = null
    var subBrokerSettings: ApplicationSettings.SubBrokerSettings? = null
    // This 0 matters only as a placeholder when err_code is absent: bit 7 of mask0 then stays set
    // and the constructor substitutes the class's default for it.
    var errCode: Int = 0
    // A set bit means the constructor uses the default value for that parameter
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      // Repeated keys overwrite earlier values, so the last occurrence wins.
      when (selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(this)
        1 -> supportTelegramNick = nullableStringAdapter.fromJson(this)
        2 -> supportTelegramPhone = nullableStringAdapter.fromJson(this)
        3 -> defaultHelloMessage = nullableStringAdapter.fromJson(this)
        4 -> telegramSupportSettings = nullableTelegramSupportSettingsAdapter.fromJson(this)
        5 -> {
          whatsAppSupportSettings = whatsAppSupportSettingsAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("whatsAppSupportSettings", "whatsapp_support_settings", this)
        }
        6 -> {
          subBrokerSettings = subBrokerSettingsAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("subBrokerSettings", "sub_broker_settings", this)
        }
        7 -> {
          errCode = intAdapter.fromJson(this) ?: throw
              Util.unexpectedNull("errCode", "err_code", this)
          // Clears bit 7, the errCode parameter position: -1 and ~0x80 gives -129 (0xFFFFFF7F),
          // which tells the constructor to take the parsed value; no other bit is cleared anywhere
          // in this method.
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Consumes the unknown name together with its whole value, nested objects included, so
          // extra fields do not break parsing.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // The argument types must match the seven properties, errCode, the mask int and the marker
    // exactly, or getDeclaredConstructor throws NoSuchMethodException.
    val constructorRef = this@ApplicationSettingsJsonAdapter.constructorRef ?:
        ApplicationSettings::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
        ApplicationSettings.TelegramSupportSettings::class.java,
        ApplicationSettings.WhatsAppSupportSettings::class.java,
        ApplicationSettings.SubBrokerSettings::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this@ApplicationSettingsJsonAdapter.constructorRef = it }
    // A key that never appeared leaves its local null, which for the two required settings throws
    // missingProperty here; this is distinct from the unexpectedNull raised when the key was
    // present with null. The trailing null fills the marker parameter.
    constructorRef.newInstance(
        message,
        supportTelegramNick,
        supportTelegramPhone,
        defaultHelloMessage,
        telegramSupportSettings,
        whatsAppSupportSettings ?: throw Util.missingProperty("whatsAppSupportSettings",
            "whatsapp_support_settings", reader),
        subBrokerSettings ?: throw Util.missingProperty("subBrokerSettings",
            "sub_broker_settings", reader),
        errCode,
        mask0,
        null
    )
  }

  /**
   * Names all eight keys in the options order whatever their values; whether a null value is
   * actually emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ApplicationSettings?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("support_telegram_nick")
    nullableStringAdapter.toJson(writer, value.supportTelegramNick)
    writer.name("support_telegram_phone")
    nullableStringAdapter.toJson(writer, value.supportTelegramPhone)
    writer.name("default_hello_message")
    nullableStringAdapter.toJson(writer, value.defaultHelloMessage)
    writer.name("telegram_support_settings")
    nullableTelegramSupportSettingsAdapter.toJson(writer, value.telegramSupportSettings)
    writer.name("whatsapp_support_settings")
    whatsAppSupportSettingsAdapter.toJson(writer, value.whatsAppSupportSettings)
    writer.name("sub_broker_settings")
    subBrokerSettingsAdapter.toJson(writer, value.subBrokerSettings)
    writer.name("err_code")
    intAdapter.toJson(writer, value.errCode)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length of the built text: 21 + 19 + 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApplicationSettings").append(')') }
}
