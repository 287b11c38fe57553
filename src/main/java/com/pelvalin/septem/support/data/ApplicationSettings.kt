/*
 * Maps a settings JSON object with snake_case keys onto Kotlin models, parsed by Moshi's generated
 * adapters, with nested Telegram, WhatsApp and sub-broker blocks.
 */
package com.pelvalin.septem.support.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nullable fields become null when their key is absent, and err_code falls back to 0. The WhatsApp
 * and sub-broker blocks are non-null, so the parse fails if either is missing.
 */
@JsonClass(generateAdapter = true)
data class ApplicationSettings(
    @Json(name = "message") val message: String?,
    @Json(name = "support_telegram_nick") val supportTelegramNick: String?,
    @Json(name = "support_telegram_phone") val supportTelegramPhone: String?,
    @Json(name = "default_hello_message") val defaultHelloMessage: String?,
    @Json(name = "telegram_support_settings") val telegramSupportSettings: TelegramSupportSettings?,
    @Json(name = "whatsapp_support_settings") val whatsAppSupportSettings: WhatsAppSupportSettings,
    @Json(name = "sub_broker_settings") val subBrokerSettings: SubBrokerSettings,

    @Json(name = "err_code") val errCode: Int = 0
) {
    /**
     * Repeats the three top-level Telegram keys inside a nested object, and each one is nullable.
     */
    @JsonClass(generateAdapter = true)
    data class TelegramSupportSettings(
        @Json(name = "default_hello_message") val defaultHelloMessage: String?,
        @Json(name = "support_telegram_phone") val supportTelegramPhone: String?,
        @Json(name = "support_telegram_nick") val supportTelegramNick: String?
    )

    @JsonClass(generateAdapter = true)
    data class WhatsAppSupportSettings(
        @Json(name = "support_phone") val whatsAppPhone: String
    )

    /**
     * Every field is a non-null String, so one missing key fails the parse of the whole settings
     * object.
     */
    @JsonClass(generateAdapter = true)
    data class SubBrokerSettings(
        @Json(name = "support_phone") val supportPhone: String,
        @Json(name = "support_email") val supportEmail: String,
        @Json(name = "application_description") val applicationDescription: String,
        @Json(name = "work_hours") val workHours: String
    )
}
