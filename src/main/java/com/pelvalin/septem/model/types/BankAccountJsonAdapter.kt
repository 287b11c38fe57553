/*
 * Converts a bank account between its snake_case JSON object and BankAccount using Moshi's
 * streaming reader and writer. fromJson reads the object in one pass. It matches each key against
 * a fixed options table and hands the value to one of four field-typed adapters that the Moshi
 * instance supplied at construction. Values collect in nullable locals, and required ones are
 * checked for absence only after the object closes. toJson writes all eight keys in one fixed
 * order through the same adapters, and the operations list is handled by whatever adapter the
 * Moshi instance provides for BankAccount.Operation.
 */
package com.pelvalin.septem.model.types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BankAccountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BankAccount>() {
    /**
     * The position of each key is the number selectName returns, so the branches in fromJson
     * depend on this order: "bank_name" is index 3 and feeds bankName. Inserting or moving a key
     * shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "settlement_account",
            "bic",
            "bank_name",
            "bank_location",
            "correspondent_account",
            "purpose",
            "last_two_operations",
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "id",
        )
    /**
     * One instance serves settlement_account, bic and purpose; the nullable adapter below is
     * looked up for the same Java class and differs only in how fromJson treats its result.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "settlementAccount",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "bankName",
        )
    private val nullableListOfOperationAdapter: JsonAdapter<List<BankAccount.Operation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BankAccount.Operation::class.java,
            ),
            emptySet(),
            "lastTwoOperations",
        )

    /**
     * Keys may arrive in any order; if a key occurs twice, its last value wins, since each branch
     * simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): BankAccount {
        var id: Int? = null
        var settlementAccount: String? = null
        var bic: String? = null
        var bankName: String? = null
        var bankLocation: String? = null
        var correspondentAccount: String? = null
        var purpose: String? = null
        var lastTwoOperations: List<BankAccount.Operation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A key not in options yields -1; both the name and its whole value, nested or
                    // not, must be skipped so the reader stops at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // For a required field, a JSON null is rejected at once through unexpectedNull,
                // which names both the Kotlin property and the JSON key.
                0 ->
                    id =
                        this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                1 ->
                    settlementAccount =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "settlementAccount",
                                "settlement_account",
                                reader,
                            )
                2 ->
                    bic =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bic",
                                "bic",
                                reader,
                            )
                // The three optional strings accept JSON null and stay null when their keys are
                // absent.
                3 -> bankName = this.nullableStringAdapter.fromJson(reader)
                4 -> bankLocation = this.nullableStringAdapter.fromJson(reader)
                5 -> correspondentAccount = this.nullableStringAdapter.fromJson(reader)
                6 ->
                    purpose =
                        this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "purpose",
                                "purpose",
                                reader,
                            )
                // A null or absent list leaves lastTwoOperations null; each element is decoded by
                // the Operation adapter Moshi resolves for this parameterized type.
                7 -> lastTwoOperations = this.nullableListOfOperationAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Missing required keys surface only here through missingProperty: an object lacking
        // "purpose" is read completely and then throws for purpose. The arguments are positional,
        // so their order must match BankAccount's constructor.
        return BankAccount(
                id
                    ?: throw Util.missingProperty("id", "id", reader),
                settlementAccount
                    ?: throw Util.missingProperty(
                        "settlementAccount",
                        "settlement_account",
                        reader,
                    ),
                bic
                    ?: throw Util.missingProperty("bic", "bic", reader),
            bankName,
            bankLocation,
            correspondentAccount,
                purpose
                    ?: throw Util.missingProperty(
                        "purpose",
                        "purpose",
                        reader,
                    ),
            lastTwoOperations,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BankAccount?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when an optional value is null; whether such a null pair
        // reaches the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("settlement_account")
        this.stringAdapter.toJson(writer, value.settlementAccount)
        writer.name("bic")
        this.stringAdapter.toJson(writer, value.bic)
        writer.name("bank_name")
        this.nullableStringAdapter.toJson(writer, value.bankName)
        writer.name("bank_location")
        this.nullableStringAdapter.toJson(writer, value.bankLocation)
        writer.name("correspondent_account")
        this.nullableStringAdapter.toJson(writer, value.correspondentAccount)
        writer.name("purpose")
        this.stringAdapter.toJson(writer, value.purpose)
        writer.name("last_two_operations")
        this.nullableListOfOperationAdapter.toJson(writer, value.lastTwoOperations)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"BankAccount"})"
}
