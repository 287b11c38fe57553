/*
 * Converts RegisterDeviceRequest to and from JSON for Moshi. It handles only the device_info key
 * itself and passes the nested object to the DeviceInfo adapter obtained from the same Moshi
 * instance. Reading walks the object's names and skips unknown ones, and it fails if device_info
 * is null or absent. Writing rejects a null request.
 */
package com.pelvalin.septem.push.data

import com.pelvalin.septem.push.data.RegisterDeviceRequest.DeviceInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegisterDeviceRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterDeviceRequest>() {
    /**
     * In selectName, device_info maps to index 0 and any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_info")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfo> =
        moshi.adapter(DeviceInfo::class.java, emptySet(), "deviceInfo")

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("RegisterDeviceRequest")
        append(')')
    }

    public override fun fromJson(reader: JsonReader): RegisterDeviceRequest {
        var deviceInfo: DeviceInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once instead of leaving deviceInfo unset, and a
                // repeated key overwrites the earlier value.
                0 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("deviceInfo", "device_info", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Still null here only when the key never appeared, which throws missingProperty.
        return RegisterDeviceRequest(
            deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "device_info",
                reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: RegisterDeviceRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_info")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }
}
