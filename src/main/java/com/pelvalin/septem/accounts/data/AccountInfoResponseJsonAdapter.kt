/*
 * Converts AccountInfoResponse to and from a JSON object with snake_case keys. fromJson reads keys
 * in any order and matches each one by its index in the options table. It stores each value in a
 * local variable, then checks the required fields and builds the object. toJson writes all ten
 * keys in one fixed order. The per-value work is done by delegate adapters, taken from the Moshi
 * instance when the adapter is constructed.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AccountInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountInfoResponse>() {
  /**
   * Position matters because selectName returns the index of the matched name: type_name is 0 and
   * documents_list is 9. The when branches in fromJson depend on exactly these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type_name", "contract_type",
      "contract_number", "contract_date", "end_date", "status", "tariff_description",
      "features_list", "documents_text", "documents_list")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "typeName")

  /**
   * Shared by contract_type and status; if either holds a JSON null, fromJson turns it into an
   * unexpectedNull exception.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "contractType")

  /**
   * Used for contract_number and contract_date, which are both required and must not be null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contractNumber")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "featuresList")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "documentsList")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AccountInfoResponse").append(')') }

  /**
   * Each local starts as null, so after the loop a null means the key never appeared. Missing
   * required keys fail with missingProperty, while an explicit JSON null fails earlier with
   * unexpectedNull. Example: {"contract_type":1} with no contract_number fails with
   * missingProperty for contractNumber.
   */
  override fun fromJson(reader: JsonReader): AccountInfoResponse {
    var typeName: String? = null
    var contractType: Int? = null
    var contractNumber: String? = null
    var contractDate: String? = null
    var endDate: String? = null
    var status: Int? = null
    var tariffDescription: String? = null
    var featuresList: List<String>? = null
    var documentsText: String? = null
    var documentsList: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> typeName = nullableStringAdapter.fromJson(reader)
        1 -> contractType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contractType",
            "contract_type", reader)
        2 -> contractNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contractNumber", "contract_number", reader)
        3 -> contractDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contractDate", "contract_date", reader)
        4 -> endDate = nullableStringAdapter.fromJson(reader)
        5 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        6 -> tariffDescription = nullableStringAdapter.fromJson(reader)
        // Optional collections stay null in the result when the key is absent or null.
        7 -> featuresList = nullableListOfStringAdapter.fromJson(reader)
        8 -> documentsText = nullableStringAdapter.fromJson(reader)
        9 -> documentsList = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the unknown key and skipValue consumes its whole
          // value, including nested arrays or objects. The next hasNext then sees the following
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in this order: contractType, contractNumber, contractDate,
    // status, and only the first missing one is reported. The value read from tariff_description
    // goes into the tariff property.
    return AccountInfoResponse(
        typeName = typeName,
        contractType = contractType ?: throw Util.missingProperty("contractType", "contract_type",
            reader),
        contractNumber = contractNumber ?: throw Util.missingProperty("contractNumber",
            "contract_number", reader),
        contractDate = contractDate ?: throw Util.missingProperty("contractDate", "contract_date",
            reader),
        endDate = endDate,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        tariff = tariffDescription,
        featuresList = featuresList,
        documentsText = documentsText,
        documentsList = documentsList
    )
  }

  /**
   * Writes every key, optional ones included, in the same order as options; tariff_description is
   * filled from the tariff property.
   */
  override fun toJson(writer: JsonWriter, value: AccountInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type_name")
    nullableStringAdapter.toJson(writer, value.typeName)
    writer.name("contract_type")
    intAdapter.toJson(writer, value.contractType)
    writer.name("contract_number")
    stringAdapter.toJson(writer, value.contractNumber)
    writer.name("contract_date")
    stringAdapter.toJson(writer, value.contractDate)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("tariff_description")
    nullableStringAdapter.toJson(writer, value.tariff)
    writer.name("features_list")
    nullableListOfStringAdapter.toJson(writer, value.featuresList)
    writer.name("documents_text")
    nullableStringAdapter.toJson(writer, value.documentsText)
    writer.name("documents_list")
    nullableMapOfStringStringAdapter.toJson(writer, value.documentsList)
    writer.endObject()
  }
}
