/*
 * Maps HandleEsiaCodeRequest to and from a JSON object holding two required strings, state and
 * code. fromJson accepts the keys in any order, ignores unknown ones and builds the request only
 * after the object closes. toJson writes state, then code, and throws on a null request.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HandleEsiaCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HandleEsiaCodeRequest>() {
    /**
     * state is index 0 and code is index 1, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "state")

    /**
     * Capacity 43 is the exact length of the text: 21 prefix characters, 21 for the type name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("HandleEsiaCodeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): HandleEsiaCodeRequest {
        var state: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for a known key throws here instead of leaving the variable unset.
                0 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                        reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and both are strings, so state must stay first and code second;
        // {"code":"c"} with no state throws missingProperty here.
        return HandleEsiaCodeRequest(
                state ?: throw Util.missingProperty("state", "state", reader),
                code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HandleEsiaCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
