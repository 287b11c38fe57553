/*
 * Converts the JSON object for an operations list to and from OperationsResponse through Moshi.
 * fromJson walks the object's names once and matches each against options by index. It hands each
 * value to the adapter built for its type, skips unknown names, and checks only after endObject
 * that both fields were seen. toJson writes the same two keys in fixed order through the same
 * delegate adapters.
 */
package com.pelvalin.septem.operationsHistory.data

import com.pelvalin.septem.operationsHistory.data.OperationsResponse.Operation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OperationsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OperationsResponse>() {
    /**
     * selectName returns the position in this list, so 0 means operations and 1 means total, and
     * reordering these names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operations", "total")

    private val listOfOperationAdapter: JsonAdapter<List<Operation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Operation::class.java),
            emptySet(),
            "operations",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "total")

    override fun toString(): String = "GeneratedJsonAdapter($OP_RESP_STRING)"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): OperationsResponse {
        var operations: List<Operation>? = null
        var total: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for a known field fails at once with unexpectedNull, while a field that
            // never appears fails later with missingProperty. If a name repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 ->
                    operations =
                        listOfOperationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operations", "operations", reader)

                1 ->
                    total =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("total", "total", reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName then skipValue
                    // consume the whole pair and the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return OperationsResponse(
            operations = operations ?: throw Util.missingProperty("operations", "operations", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: OperationsResponse?,
    ) {
        // A null value is rejected rather than written, so this adapter alone cannot emit a null
        // response.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("operations")
        listOfOperationAdapter.toJson(writer, value.operations)
        writer.name("total")
        longAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    private companion object {
        const val OP_RESP_STRING = "OperationsResponse"
    }
}
