/*
 * Models a form task as a form id plus an ordered list of typed fields, each holding either free
 * text or a set of chosen ids, matching the JSON shown below.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * // Task
 * {
 *   "form_id": 123,
 *   "fields": [
 *     [Field.Text],
 *     [Field.MultipleChoice]
 *   ]
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class Task(
    @Json(name = "form_id") val formId: Int,
    @Json(name = "fields") val fields: List<Field>
) {
    /**
     * Each subclass passes a constant type to this base, so a Field's type always matches its
     * concrete class.
     */
    sealed class Field(val type: Type) {
        @JsonClass(generateAdapter = true)
        data class Text(
            @Json(name = "id") val id: Int,
            @Json(name = "value") val value: String
        ) : Field(type = Type.TEXT)

        @JsonClass(generateAdapter = true)
        data class MultipleChoice(
            @Json(name = "id") val id: Int,
            @Json(name = "value") val value: ChoiceIds
        ) : Field(type = Type.MULTIPLE_CHOICE) {
            /**
             * Wraps the ids under a choice_ids key, e.g. {"choice_ids": [1, 4]}.
             */
            @JsonClass(generateAdapter = true)
            data class ChoiceIds(
                @Json(name = "choice_ids") val ids: List<Int>
            )
        }

        enum class Type {
            TEXT, MULTIPLE_CHOICE
        }
    }
}
