/*
 * Converts NewUserRequest to and from JSON with four optional keys, using the class's Kotlin
 * default parameter values for any key that is absent. fromJson records which keys were seen in a
 * bit mask. It passes that mask and the values to the synthetic defaults constructor, which is
 * looked up by reflection once and cached in constructorRef. toJson writes all four keys every
 * time, in a fixed order.
 */
package com.pelvalin.septem.model.requests

import com.pelvalin.septem.model.responses.ClientInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewUserRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewUserRequest>() {

    @Volatile
    private var constructorRef: Constructor<NewUserRequest>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("client_info", "e_id", "request_id", "sms_code")
    private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
        moshi.adapter(ClientInfo::class.java, emptySet(), "clientInfo")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eId")

    override fun toString(): String = "GeneratedJsonAdapter(NewUserRequest)"

    override fun fromJson(reader: JsonReader): NewUserRequest = reader.run {
        var _reader = reader
        var clientInfo: ClientInfo? = null
        var eId: String? = null
        var requestId: String? = null
        var smsCode: String? = null
        // Each property read clears its bit; set bits tell the constructor to use the default value.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null still clears its bit, so the null
                    // replaces the default instead of falling back to it.
                    clientInfo = nullableClientInfoAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    eId = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    requestId = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    smsCode = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        endObject()
        // The parameter list matches the synthetic constructor that Kotlin generates for default
        // arguments: the four properties, an int bit mask, and a trailing marker parameter.
        val localConstructor: Constructor<NewUserRequest> = constructorRef
            ?: NewUserRequest::class.java.getDeclaredConstructor(
                ClientInfo::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker slot. For each bit still set in mask0, the
        // constructor uses the default value in place of the null passed for that property.
        localConstructor.newInstance(
            clientInfo,
            eId,
            requestId,
            smsCode,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: NewUserRequest?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        writer.name("client_info")
        nullableClientInfoAdapter.toJson(writer, value.clientInfo)
        writer.name("e_id")
        nullableStringAdapter.toJson(writer, value.eId)
        writer.name("request_id")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.name("sms_code")
        nullableStringAdapter.toJson(writer, value.smsCode)
        endObject()
    }
}
