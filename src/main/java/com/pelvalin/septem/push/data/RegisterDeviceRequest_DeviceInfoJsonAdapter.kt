/*
 * Converts DeviceInfo to and from JSON for Moshi, mapping each of its four String properties to a
 * snake_case key through one shared String adapter. Reading fills a nullable local for each name
 * as it arrives, in any order, and skips unknown names. Afterwards any local still null throws
 * missingProperty, so all four keys are required. Writing emits the keys in declaration order and
 * rejects a null value.
 */
package com.pelvalin.septem.push.data

import com.pelvalin.septem.push.data.RegisterDeviceRequest.DeviceInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegisterDeviceRequest_DeviceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceInfo>() {
    /**
     * The order here fixes the selectName indices used in fromJson: 0 is registration_id, 1 is
     * device_id, 2 is device_type and 3 is build_number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("registration_id",
            "device_id", "device_type", "build_number")

    /**
     * Reused for all four fields, even though it is created with the registrationId name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "registrationId")

    /**
     * Names the adapter in debug output, and 54 only sets the builder's starting capacity.
     */
    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(")
        append("RegisterDeviceRequest.DeviceInfo")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): DeviceInfo {
        var registrationId: String? = null
        var deviceId: String? = null
        var deviceType: String? = null
        var buildNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws
                // unexpectedNull instead of counting as missing.
                0 -> registrationId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("registrationId", "registration_id", reader)
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("deviceId", "device_id", reader)
                2 -> deviceType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("deviceType", "device_type", reader)
                3 -> buildNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("buildNumber", "build_number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"registration_id":"a","device_id":"b"} leaves deviceType null, so this
        // throws missingProperty for deviceType before buildNumber is checked.
        return DeviceInfo(
            registrationId = registrationId ?: throw Util.missingProperty("registrationId",
                "registration_id", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            deviceType = deviceType ?: throw Util.missingProperty("deviceType", "device_type",
                reader),
            buildNumber = buildNumber ?: throw Util.missingProperty("buildNumber", "build_number",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: DeviceInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registration_id")
        stringAdapter.toJson(writer, value.registrationId)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("build_number")
        stringAdapter.toJson(writer, value.buildNumber)
        writer.endObject()
    }
}
