/*
 * Reads and writes SecurityIssuer.IssuerInfo as a JSON object, matching keys by index against a
 * fixed option list and passing each value to a Moshi adapter for its type. Parsed values collect
 * in local nullable variables; once the object closes, name and text_description are checked and
 * the object is built. Writing names every field in the order of the option list.
 */
package com.pelvalin.septem.issuer.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class SecurityIssuer_IssuerInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SecurityIssuer.IssuerInfo>() {

    /**
     * Order matters: selectName returns a position in this list, so 0 is id and 5 is
     * credit_ratings, as the when branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "industry",
        "text_description",
        "url",
        "credit_ratings")

    /**
     * The boxed Long class is requested so that id can be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * Used for both name and text_description; a null result from it is turned into an error by
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "industry")

    private val nullableListOfCreditRatingAdapter: JsonAdapter<List<SecurityIssuer.IssuerInfo
    .CreditRating>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SecurityIssuer.IssuerInfo.CreditRating::class.java), emptySet(), "creditRatings")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SecurityIssuer.IssuerInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SecurityIssuer.IssuerInfo {
        var id: Long? = null
        var name: String? = null
        var industry: String? = null
        var textDescription: String? = null
        var url: String? = null
        var creditRatings: List<SecurityIssuer.IssuerInfo.CreditRating>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> industry = nullableStringAdapter.fromJson(reader)
                3 -> textDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "textDescription", "text_description", reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                // credit_ratings may be absent, null or a list whose elements are read by the
                // adapter Moshi provides for CreditRating.
                5 -> creditRatings = nullableListOfCreditRatingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional fields stay null when their key is absent; for example,
        // {"name":"A","text_description":"B"} gives null id, industry, url and creditRatings.
        return SecurityIssuer.IssuerInfo(
            id = id,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            industry = industry,
            textDescription = textDescription ?: throw Util.missingProperty("textDescription",
                "text_description", reader),
            url = url,
            creditRatings = creditRatings
        )
    }

    override fun toJson(writer: JsonWriter, value: SecurityIssuer.IssuerInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null optional values also go through their adapters; whether they show up as null in the
        // output depends on how the writer handles nulls.
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("industry")
        nullableStringAdapter.toJson(writer, value.industry)
        writer.name("text_description")
        stringAdapter.toJson(writer, value.textDescription)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("credit_ratings")
        nullableListOfCreditRatingAdapter.toJson(writer, value.creditRatings)
        writer.endObject()
    }
}
