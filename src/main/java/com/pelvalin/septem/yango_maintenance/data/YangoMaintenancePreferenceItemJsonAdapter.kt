/*
 * Reads and writes YangoMaintenancePreferenceItem as a JSON object with integer keys "user_id" and
 * "maintenance_id". Both fields go through one Int adapter from Moshi. fromJson collects each
 * value as it appears, in any key order, and constructs the item only once the object closes.
 * toJson writes user_id first.
 */
package com.pelvalin.septem.yango_maintenance.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YangoMaintenancePreferenceItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YangoMaintenancePreferenceItem>() {

    /**
     * Index 0 is user_id and 1 is maintenance_id, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "maintenance_id")

    /**
     * One adapter serves both fields because both are Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "userId"
    )

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("YangoMaintenancePreferenceItem").append(')')
    }


    override fun fromJson(reader: JsonReader): YangoMaintenancePreferenceItem {
        var userId: Int? = null
        var maintenanceId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userId",
                    "user_id",
                    reader
                )
                // A null for either key throws, naming the Kotlin property and the JSON key.
                1 -> maintenanceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "maintenanceId",
                    "maintenance_id",
                    reader
                )
                -1 -> {
                    // Unrecognized keys are skipped along with their values, so extra fields in
                    // the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must appear; for example {"user_id":5} throws for maintenance_id.
        return YangoMaintenancePreferenceItem(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            maintenanceId = maintenanceId ?: throw Util.missingProperty(
                "maintenanceId",
                "maintenance_id",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: YangoMaintenancePreferenceItem?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("maintenance_id")
        intAdapter.toJson(writer, value.maintenanceId)
        writer.endObject()
    }
}
