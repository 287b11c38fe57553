/*
 * Reads and writes QuizResponse as a JSON object with a single "url" string member, and hands the
 * string itself to an adapter obtained from Moshi. fromJson walks every member, keeps the last
 * "url" value and skips the rest, then builds the response. toJson always writes exactly that one
 * member.
 */
package com.pelvalin.septem.quiz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuizResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizResponse>() {

    /**
     * selectName returns index 0 for "url" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "quizUrl"
    )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("QuizResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): QuizResponse {
        var quizUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for url throws here rather than being stored.
                0 -> quizUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("quizUrl", "url", reader)
            }
        }
        reader.endObject()

        // An object with no url member, for example {}, fails here as a missing property.
        return QuizResponse(
            quizUrl = quizUrl ?: throw Util.missingProperty("quizUrl", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuizResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.quizUrl)
        writer.endObject()

    }
}
