/*
 * Converts UserInfoResponse to and from JSON with Moshi, mapping each snake_case key to its
 * property. fromJson reads keys in any order into locals and records which defaulted fields were
 * present in a bit mask. It then builds the object through Kotlin's defaults-aware constructor,
 * found by reflection once and cached. toJson writes every property back in a fixed key order.
 */
package com.pelvalin.septem.profile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoResponse>() {
    /**
     * The order here sets the indices that selectName returns (0 to 5), which the branches in
     * fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("client_info", "demo_mode", "renew_pnd_30_days", "block_pnd", "smev_pnd_status", "smev_pnd_error")
    private val clientInfoAdapter: JsonAdapter<ClientInfo> =
        moshi.adapter(ClientInfo::class.java, emptySet(), "clientInfo")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "demoMode")
    /**
     * This one Int adapter serves both renewPnd30Days and blockPnd.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "renewPnd30Days")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "smevPndStatus")

    /**
     * Volatile makes a cached lookup visible to other threads; concurrent first calls may each
     * look the constructor up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfoResponse>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("UserInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): UserInfoResponse {
        var clientInfo: ClientInfo? = null
        var demoMode = false
        // These zeros are placeholders: if the key never appears, its mask bit stays set and the
        // constructor uses the declared default of -1 instead.
        var renewPnd30Days = 0
        var blockPnd = 0
        var smevPndStatus: String? = null
        var smevPndError: String? = null
        // A set bit tells the constructor to use that parameter's default value
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped; a repeated key overwrites the earlier value,
            // so the last one wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected for this non-null field rather than
                    // treated as absent.
                    clientInfo = clientInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientInfo", "client_info", reader)
                }
                1 -> {
                    demoMode = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("demoMode", "demo_mode", reader)
                    // Clearing bit 1 marks demoMode as supplied; with only demo_mode present, the
                    // mask is 0xFFFFFFFD, so both Int fields fall back to -1.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    renewPnd30Days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("renewPnd30Days", "renew_pnd_30_days", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    blockPnd = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blockPnd", "block_pnd", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                // A null or absent value leaves the string null, and no mask bit is cleared
                // because these parameters have no default.
                4 -> smevPndStatus = nullableStringAdapter.fromJson(reader)
                5 -> smevPndError = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The two trailing parameters are the mask Int and the marker type Kotlin adds to
            // constructors that have default arguments.
            localConstructor = UserInfoResponse::class.java.getDeclaredConstructor(ClientInfo::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }

        // A missing client_info fails only here, after the whole object has been consumed.
        return localConstructor.newInstance(
            clientInfo ?: throw Util.missingProperty("clientInfo", "client_info", reader),
            demoMode,
            renewPnd30Days,
            blockPnd,
            smevPndStatus,
            smevPndError,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserInfoResponse?) {
        // Nulls are refused here, so callers that need them must wrap the adapter with nullSafe.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.apply {
            beginObject()
            // All six keys are written, including default values, so output never relies on
            // defaults when read back.
            name("client_info")
            clientInfoAdapter.toJson(writer, value.clientInfo)
            name("demo_mode")
            booleanAdapter.toJson(writer, value.demoMode)
            name("renew_pnd_30_days")
            intAdapter.toJson(writer, value.renewPnd30Days)
            name("block_pnd")
            intAdapter.toJson(writer, value.blockPnd)
            name("smev_pnd_status")
            nullableStringAdapter.toJson(writer, value.smevPndStatus)
            name("smev_pnd_error")
            nullableStringAdapter.toJson(writer, value.smevPndError)
            endObject()
        }
    }
}
