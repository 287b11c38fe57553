/*
 * Converts ReceiptDataResponse to and from JSON, letting absent keys fall back to the data class
 * defaults. Reading stores each recognized key in a local and clears that key's bit in mask0.
 * After the object ends, the Kotlin synthetic defaults constructor is looked up by reflection
 * once, cached, and called with all ten values plus the mask. Every property whose bit stayed set
 * then gets its declared default. Only err_code rejects an explicit null, since the string fields
 * accept null. Writing emits all ten keys in declaration order.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [ReceiptDataResponse]
 */
class ReceiptDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReceiptDataResponse>() {

    /**
     * Holds the synthetic constructor, which is filled on the first fromJson call. Because it is
     * volatile, other threads see the stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReceiptDataResponse>? = null

    /**
     * A key's position in this list is both its when branch and the mask bit it clears; for
     * example, bic is 3 and clears bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "correspondent_account",
        "purpose",
        "bank_name",
        "bic",
        "kpp",
        "settlement_account",
        "recipient",
        "bank_inn",
        "err_code",
        "message"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "correspondentAccount")
    /**
     * This adapter returns a nullable result, so a JSON null for err_code is caught below rather
     * than stored.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "errCode")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReceiptDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ReceiptDataResponse {
        var correspondentAccount: String? = null
        var purpose: String? = null
        var bankName: String? = null
        var bic: String? = null
        var kpp: String? = null
        var settlementAccount: String? = null
        var recipient: String? = null
        var bankInn: String? = null
        // These initial values only fill argument slots; where a bit stays set, the constructor
        // uses the property's default instead of the passed value.
        var errCode = 0
        var message: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    correspondentAccount = nullableStringAdapter.fromJson(reader)
                    // Each mask clears only this key's bit. If the object holds just bic and
                    // err_code, mask0 ends as 0xfffffef7 with bits 3 and 8 cleared, so those two
                    // come from JSON and the other eight take their defaults.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A present key clears its bit even when its value is JSON null, and null is
                    // then passed, which here matches the default for these strings.
                    purpose = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bankName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    kpp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    settlementAccount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    recipient = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    bankInn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // An explicit null fails here, while an absent err_code leaves bit 8 set and
                    // becomes 0.
                    errCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errCode", "err_code", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped without touching the mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types must match the data class order: the ten property types, then the
        // Int mask, then the marker type. If the class's properties change, this list must change
        // with them, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<ReceiptDataResponse> = this.constructorRef
            ?: ReceiptDataResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 chooses which arguments are replaced by defaults, and the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            correspondentAccount,
            purpose,
            bankName,
            bic,
            kpp,
            settlementAccount,
            recipient,
            bankInn,
            errCode,
            message,
            mask0,
            null
        )
    }

    /**
     * Every key is written, even when its value is null or a default; whether null strings appear
     * in the output depends on the writer's own null setting.
     */
    override fun toJson(writer: JsonWriter, value: ReceiptDataResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("correspondent_account")
        nullableStringAdapter.toJson(writer, value.correspondentAccount)
        writer.name("purpose")
        nullableStringAdapter.toJson(writer, value.purpose)
        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value.bankName)
        writer.name("bic")
        nullableStringAdapter.toJson(writer, value.bic)
        writer.name("kpp")
        nullableStringAdapter.toJson(writer, value.kpp)
        writer.name("settlement_account")
        nullableStringAdapter.toJson(writer, value.settlementAccount)
        writer.name("recipient")
        nullableStringAdapter.toJson(writer, value.recipient)
        writer.name("bank_inn")
        nullableStringAdapter.toJson(writer, value.bankInn)
        writer.name("err_code")
        intAdapter.toJson(writer, value.errCode)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
