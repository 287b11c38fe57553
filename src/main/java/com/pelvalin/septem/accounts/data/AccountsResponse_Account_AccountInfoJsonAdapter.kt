/*
 * Converts an account_info object, holding contract details, a full name and a cash usage flag, to
 * and from AccountsResponse.Account.AccountInfo. One String adapter serves contract_number,
 * contract_date and full_name, so contract_date stays raw text with no date parsing. Reading
 * gathers fields into nullable locals until the object ends and then requires every one; writing
 * emits the same five snake_case keys in option order. The account adapter obtains its AccountInfo
 * adapter from Moshi and calls it for the account_info key.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AccountsResponse_Account_AccountInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<AccountsResponse.Account.AccountInfo>() {
    /**
     * selectName returns the position of a matched key here, 0 for contract_number up to 4 for
     * cash_usage_confirmed, which the when branches below depend on; unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contract_number",
            "contract_type", "contract_date", "full_name", "cash_usage_confirmed")
    /**
     * The last argument is the Kotlin property name Moshi reports if lookup fails; the adapter
     * itself is shared by all three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "contractNumber")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "contractType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "cashUsageConfirmed")

    /**
     * 58 is the exact length: 21 characters of prefix, 36 of type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("AccountsResponse.Account.AccountInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountsResponse.Account.AccountInfo {
        var contractNumber: String? = null
        var contractType: Int? = null
        var contractDate: String? = null
        var fullName: String? = null
        var cashUsageConfirmed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key throws immediately instead of leaving the local
                // empty, so null is never accepted even though the locals are nullable.
                0 -> contractNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contractNumber", "contract_number", reader)
                1 -> contractType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contractType", "contract_type", reader)
                2 -> contractDate = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("contractDate", "contract_date", reader)
                3 -> fullName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fullName", "full_name", reader)
                4 -> cashUsageConfirmed = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cashUsageConfirmed", "cash_usage_confirmed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array as well, so extra keys of
                    // any shape are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, in argument order; for example an object with just
        // contract_number and full_name fails on contract_type, the first absent one checked.
        return AccountsResponse.Account.AccountInfo(
                contractNumber = contractNumber ?: throw Util.missingProperty("contractNumber",
                        "contract_number", reader),
                contractType = contractType ?: throw Util.missingProperty("contractType",
                        "contract_type", reader),
                contractDate = contractDate ?: throw Util.missingProperty("contractDate",
                        "contract_date", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "full_name", reader),
                cashUsageConfirmed = cashUsageConfirmed ?: throw
                        Util.missingProperty("cashUsageConfirmed", "cash_usage_confirmed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountsResponse.Account.AccountInfo?) {
        // The parameter is nullable, but a null value throws instead of being written, and
        // nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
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
        writer.name("cash_usage_confirmed")
        booleanAdapter.toJson(writer, value.cashUsageConfirmed)
        writer.endObject()
    }
}
