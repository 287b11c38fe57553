/*
 * Converts NewClientSmevRequest to and from a JSON object with the keys client_info, sms_code and
 * device_id, all three required. fromJson walks the object once and keeps each matched value in a
 * local. It builds the request only after endObject, so an absent key is reported after the whole
 * object has been consumed. toJson writes the same three keys in a fixed order through the same
 * delegate adapters.
 */
package com.pelvalin.septem.model.requests

import com.pelvalin.septem.model.responses.ClientInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewClientSmevRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewClientSmevRequest>() {

    /**
     * The index order here is what the when branches in fromJson match on: 0 is client_info, 1 is
     * sms_code and 2 is device_id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("client_info", "sms_code", "device_id")
    private val clientInfoAdapter: JsonAdapter<ClientInfo> =
        moshi.adapter(ClientInfo::class.java, emptySet(), "clientInfo")
    /**
     * This one String adapter is shared by both sms_code and device_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "smsCode")

    override fun toString(): String = "GeneratedJsonAdapter(NewClientSmevRequest)"

    override fun fromJson(reader: JsonReader): NewClientSmevRequest = reader.run {
        var clientInfo: ClientInfo? = null
        var smsCode: String? = null
        var deviceId: String? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null fails here as an unexpected null, while an absent key
                // fails later as a missing property. If a key repeats, the last value wins.
                0 -> clientInfo = clientInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "clientInfo",
                    "client_info",
                    reader,
                )
                1 -> smsCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCode", "sms_code", reader)
                2 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceId",
                    "device_id",
                    reader,
                )
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    skipValue()
                }
            }
        }
        endObject()
        NewClientSmevRequest(
            clientInfo ?: throw Util.missingProperty("clientInfo", "client_info", reader),
            smsCode ?: throw Util.missingProperty("smsCode", "sms_code", reader),
            deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: NewClientSmevRequest?): Unit = writer.run {
        if (value == null) {
            // This adapter does not accept null itself; a caller that needs null must wrap it with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        writer.name("client_info")
        clientInfoAdapter.toJson(writer, value.clientInfo)
        writer.name("sms_code")
        stringAdapter.toJson(writer, value.smsCode)
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        endObject()
    }
}
