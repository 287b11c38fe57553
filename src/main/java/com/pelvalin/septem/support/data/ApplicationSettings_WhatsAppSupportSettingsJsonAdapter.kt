/*
 * Reads and writes WhatsApp support settings as a JSON object whose only known key is
 * support_phone, mapped to the whatsAppPhone property. fromJson matches each key against
 * jsonOptions and hands the value to stringAdapter. toJson writes the same key back through that
 * adapter, so both directions share one key spelling.
 */
package com.pelvalin.septem.support.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter of [ApplicationSettings.WhatsAppSupportSettings].
 */
class ApplicationSettings_WhatsAppSupportSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplicationSettings.WhatsAppSupportSettings>() {

    //Readers
    private val jsonOptions = JsonReader.Options.of("support_phone")

    //Adapters
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "whatsAppPhone"
    )

    /**
     * Unknown keys are skipped. If support_phone appears more than once, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ApplicationSettings.WhatsAppSupportSettings {
        var whatsAppPhone: String? = null
        reader.beginObject()

        while(reader.hasNext()){
            when(reader.selectName(jsonOptions)){
                // Index 0 is support_phone, the only entry in jsonOptions. An explicit JSON null
                // fails here, before the missing-property check.
                0 -> whatsAppPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("whatsAppPhone", "support_phone", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A key absent from the object leaves whatsAppPhone null, which raises missingProperty.
        return ApplicationSettings.WhatsAppSupportSettings(
            whatsAppPhone = whatsAppPhone
                ?: throw Util.missingProperty("whatsAppPhone", "support_phone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApplicationSettings.WhatsAppSupportSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("support_phone")
        stringAdapter.toJson(writer, value.whatsAppPhone)
        writer.endObject()
    }

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(")
        append("ApplicationSettings.WhatsAppSupportSettings")
        append(')')
    }
}
