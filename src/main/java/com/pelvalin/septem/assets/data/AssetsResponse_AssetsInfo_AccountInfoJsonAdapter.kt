/*
 * Maps an AccountInfo to and from a JSON object with the keys contract_number, contract_type,
 * contract_date and full_name. Three of these fields are strings and share one String adapter,
 * while contract_type goes through an Int adapter, and both adapters come from the Moshi instance
 * given to the constructor. Parsing accepts the keys in any order and ignores extra ones, but
 * throws if any of the four is null or absent.
 */
package com.pelvalin.septem.assets.data

import com.pelvalin.septem.assets.data.AssetsResponse.AssetsInfo.AccountInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AssetsResponse_AssetsInfo_AccountInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountInfo>() {
  /**
   * Each key's index here matches a when branch from 0 to 3, and contract_date is read with the
   * String adapter, so it stays unparsed text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contract_number",
      "contract_type", "contract_date", "full_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contractNumber")

  /**
   * Asking for the primitive int type means a JSON number such as 2.5 fails to read instead of
   * being rounded.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "contractType")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AssetsResponse.AssetsInfo.AccountInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AccountInfo {
    var contractNumber: String? = null
    var contractType: Int? = null
    var contractDate: String? = null
    var fullName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contractNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contractNumber", "contract_number", reader)
        1 -> contractType = intAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("contractType", "contract_type", reader)
        2 -> contractDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("contractDate", "contract_date", reader)
        3 -> fullName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fullName", "full_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so an unknown
          // key holding a structure does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked only after the object has closed, and arguments are evaluated in the
    // order written, so with several keys missing the error names contract_number first.
    return AccountInfo(
        contractNumber = contractNumber ?: throw Util.missingProperty("contractNumber",
            "contract_number", reader),
        contractType = contractType ?: throw Util.missingProperty("contractType", "contract_type",
            reader),
        contractDate = contractDate ?: throw Util.missingProperty("contractDate", "contract_date",
            reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader)
    )
  }

  /**
   * Key order in the output is fixed here and does not depend on the order in which the keys were
   * read.
   */
  public override fun toJson(writer: JsonWriter, value: AccountInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contract_number")
    stringAdapter.toJson(writer, value.contractNumber)
    writer.name("contract_type")
    intAdapter.toJson(writer, value.contractType)
    writer.name("contract_date")
    stringAdapter.toJson(writer, value.contractDate)
    writer.name("full_name")
    stringAdapter.toJson(writer, value.fullName)
    writer.endObject()
  }
}
