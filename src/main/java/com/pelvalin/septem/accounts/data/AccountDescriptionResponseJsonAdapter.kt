/*
 * Converts AccountDescriptionResponse to and from JSON for Moshi. fromJson reads the object once,
 * matches each key to options by index and keeps the values in nullable locals. Only after the
 * object closes does it check that all six were present and build the response. toJson writes the
 * same six keys in a fixed order. The field adapters are resolved once from the Moshi instance and
 * reused on every call, and stringAdapter serves all three String properties.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountDescriptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccountDescriptionResponse>() {
    /**
     * The order here must match the when branches in fromJson, from 0 for type_name to 5 for
     * documents_list. Reordering one without the other puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type_name", "contract_type", "tariff_description", "features_list", "documents_text", "documents_list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "typeName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "contractType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "featuresList")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "documentsList")

    override fun toString(): String {
        // This produces "GeneratedJsonAdapter(AccountDescriptionResponse)".
        val sb = StringBuilder(48)
        sb.append("GeneratedJsonAdapter(").append("AccountDescriptionResponse")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): AccountDescriptionResponse {
        var typeName: String? = null
        var contractType: Int? = null
        var tariff: String? = null
        var featuresList: List<String>? = null
        var documentsText: String? = null
        var documentsList: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for a key that is not in options. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once. For example, "type_name": null raises
                    // unexpectedNull, naming both the property and its key.
                    typeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName", "type_name", reader);
                }
                1 -> {
                    contractType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contractType", "contract_type", reader)
                }
                2 -> {
                    tariff = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariff", "tariff_description", reader)
                }
                3 -> {
                    featuresList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featuresList", "features_list", reader)
                }
                4 -> {
                    documentsText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentsText", "documents_text", reader)
                }
                5 -> {
                    documentsList = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentsList", "documents_list", reader)
                }
                -1 -> {
                    // Unknown keys such as "extra": 5 are skipped together with their value, so
                    // extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only after the whole object has been read. A missing
        // documents_list is therefore reported at the end, not where it would have appeared.
        reader.endObject()
        // Check init requirements
        if (typeName == null) {
            throw Util.missingProperty("typeName", "type_name", reader)
        }
        if (contractType == null) {
            throw Util.missingProperty("contractType", "contract_type", reader)
        }
        if (tariff == null) {
            throw Util.missingProperty("tariff", "tariff_description", reader)
        }
        if (featuresList == null) {
            throw Util.missingProperty("featuresList", "features_list", reader)
        }
        if (documentsText == null) {
            throw Util.missingProperty("documentsText", "documents_text", reader)
        }
        if (documentsList == null) {
            throw Util.missingProperty("documentsList", "documents_list", reader)
        }
        // The checks above smart-cast every local to non-null.
        return AccountDescriptionResponse(typeName, contractType, tariff, featuresList, documentsText, documentsList)
    }

    override fun toJson(writer: JsonWriter, value: AccountDescriptionResponse?) {
        if (value == null) {
            // Null cannot be written directly, so callers must use the nullSafe wrapper named in
            // the message.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type_name")
        stringAdapter.toJson(writer, value.typeName)
        writer.name("contract_type")
        intAdapter.toJson(writer, value.contractType)
        writer.name("tariff_description")
        stringAdapter.toJson(writer, value.tariff)
        writer.name("features_list")
        listOfStringAdapter.toJson(writer, value.featuresList)
        writer.name("documents_text")
        stringAdapter.toJson(writer, value.documentsText)
        writer.name("documents_list")
        mapOfStringStringAdapter.toJson(writer, value.documentsList)
        writer.endObject()
    }
}
