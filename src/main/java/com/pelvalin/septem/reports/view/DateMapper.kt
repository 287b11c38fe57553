/*
 * Converts calendar dates between text in a caller-given pattern and epoch milliseconds, treating
 * every date as midnight UTC so both directions agree on the same day.
 */
package com.pelvalin.septem.reports.view

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import javax.inject.Inject

class DateMapper @Inject constructor() {
    fun fromStringToLong(dateInput: String, dateFormat: String): Long {
        val date = try {
            LocalDate.parse(dateInput, DateTimeFormatter.ofPattern(dateFormat))
        } catch (e: Exception) {
            // Text that the pattern cannot parse yields today's date instead of an error.
            LocalDate.now()
        }
        return date.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
    }

    fun fromLongToString(dateInput: Long, dateFormat: String): String =
        Instant.ofEpochMilli(dateInput)
            .atZone(ZoneId.of("UTC"))
            .toLocalDate()
            .format(DateTimeFormatter.ofPattern(dateFormat))

    /**
     * Unlike the millisecond conversion, a date that fails to parse here propagates the exception.
     */
    fun stringFromFormatToFormat(
        inputDate: String,
        inputFormat: String,
        outputFormat: String
    ): String =
        LocalDate.parse(inputDate, DateTimeFormatter.ofPattern(inputFormat))
            .format(DateTimeFormatter.ofPattern(outputFormat))
}
