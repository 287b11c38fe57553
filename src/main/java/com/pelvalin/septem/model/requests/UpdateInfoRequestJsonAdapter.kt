/*
 * Reads and writes UpdateInfoRequest as a JSON object with optional client_info and sms_code keys.
 * Both delegate adapters are nullable, so an explicit JSON null is accepted. A key left out of the
 * JSON lets the class's own default value apply. fromJson records which keys appeared in a bit
 * mask. It then calls the default-argument constructor, found reflectively and cached, with the
 * collected values, that mask and a marker argument. toJson always writes both keys in a fixed
 * order.
 */
package com.pelvalin.septem.model.requests

import com.pelvalin.septem.model.responses.ClientInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateInfoRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateInfoRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_info", "sms_code")

    private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
        moshi.adapter(ClientInfo::class.java, emptySet(), "clientInfo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "smsCode")

    @Volatile
    private var constructorRef: Constructor<UpdateInfoRequest>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UpdateInfoRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateInfoRequest {
        var clientInfo: ClientInfo? = null
        var smsCode: String? = null
        reader.beginObject()
        // Each bit still set marks a parameter that takes its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the default.
                    clientInfo = nullableClientInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    smsCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<UpdateInfoRequest> = this.constructorRef
            ?: UpdateInfoRequest::class.java.getDeclaredConstructor(ClientInfo::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only serves to select this
        // constructor's signature.
        return localConstructor.newInstance(
            clientInfo,
            smsCode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_info")
        nullableClientInfoAdapter.toJson(writer, value.clientInfo)
        writer.name("sms_code")
        nullableStringAdapter.toJson(writer, value.smsCode)
        writer.endObject()
    }
}
