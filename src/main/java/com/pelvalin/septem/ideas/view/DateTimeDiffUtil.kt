/*
 * Turns date and zoned date-time strings into localized remaining-time text and checks whether
 * they are already past. Each parsing method returns a fallback when the string does not match its
 * format: empty text or false. Every result is measured against the device clock and default zone
 * at the moment of the call. Plural and template strings come from the injected Resources, so the
 * texts follow the app's locale.
 */
package com.pelvalin.septem.ideas.view

import android.content.res.Resources
import com.pelvalin.septem.R
import java.time.Duration
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DateTimeDiffUtil @Inject constructor(val resources: Resources) {


    /**
     * Expects yyyy-MM-dd and splits the gap from today into years, months and days. For a gap of 1
     * year, 2 months and 5 days, the days part stays empty; a gap of 20 days gives only the days
     * part. Empty parts are still passed into the template.
     */
    fun toTodayDate(comparingDate: String): String {

        val date: LocalDate
        try {
            date = LocalDate.parse(comparingDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        } catch (ex: DateTimeParseException) {
            return ""
        }

        val dateInterval = Period.between(LocalDate.now(), date)

        var dateYears = ""

        // Testing > 0 leaves years empty for a past date, whose years are negative.
        if (dateInterval.years > 0) {
            dateYears = resources.getQuantityString(
                R.plurals.years,
                dateInterval.years,
                dateInterval.years
            )
        }


        var dateMonth = ""

        // Months count only what remains after whole years, so for a future date they run from 0
        // to 11.
        if (dateInterval.months > 0) {
            dateMonth = resources.getQuantityString(
                R.plurals.months,
                dateInterval.months,
                dateInterval.months
            )
        }

        var dateDays = ""

        // Days are shown only when there are no whole years or months left
        if (dateYears.isEmpty() && dateMonth.isEmpty() && dateInterval.days > 0) {
            dateDays = resources.getQuantityString(R.plurals.days, dateInterval.days, dateInterval.days)
        }


        return resources.getString(
            R.string.initial_offering_ideas_placement_period_date,
            dateYears,
            dateMonth,
            dateDays
        )

    }

    /**
     * Expects an ISO zoned date-time and converts it to the device zone before comparing. Whole
     * minutes are truncated to days: 1500 minutes gives one day, while 150 minutes gives 2 hours
     * and 30 minutes, shown as 02:30. A past moment gives a negative interval, which falls through
     * to 00:00.
     */
    fun toTodayDateTime(comparingDate: String): String {

        val dateTime: ZonedDateTime
        try {
            dateTime = ZonedDateTime.parse(comparingDate, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: DateTimeParseException) {
            return ""
        }
        val todayDate = ZonedDateTime.now()

        val dateTimeInterval = Duration.between(todayDate, dateTime).toMinutes()


        val days = TimeUnit.MINUTES.toDays(dateTimeInterval).toInt()

        return if (days >= 1) {
            resources.getQuantityString(R.plurals.idea_info_days_left, days, days)
        } else {

            val dateHours =
                if (TimeUnit.MINUTES.toHours(dateTimeInterval) > 0) TimeUnit.MINUTES.toHours(
                    dateTimeInterval
                ) else 0

            val dateMinutes =
                if (TimeUnit.MINUTES.toMinutes(dateTimeInterval) - TimeUnit.HOURS.toMinutes(
                        dateHours
                    ) > 0
                ) TimeUnit.MINUTES.toMinutes(dateTimeInterval) -
                        TimeUnit.HOURS.toMinutes(dateHours)
                else 0

            val time = String.format("%02d:%02d", dateHours, dateMinutes)


            resources.getString(R.string.initial_offering_idea_info_time_left, time)
        }

    }

    /**
     * Uses the same split into days, or hours and minutes, as toTodayDateTime, but on a duration
     * given in seconds. For example, 90000 seconds is 1500 minutes, which gives one day.
     */
    fun formatSecondsToDayTime(seconds: Long): String {

        val dateTimeInterval = Duration.ofSeconds(seconds).toMinutes()


        val days = TimeUnit.MINUTES.toDays(dateTimeInterval).toInt()

        return if (days >= 1) {
            resources.getQuantityString(R.plurals.idea_info_days_left, days, days)
        } else {

            val dateHours =
                if (TimeUnit.MINUTES.toHours(dateTimeInterval) > 0) TimeUnit.MINUTES.toHours(
                    dateTimeInterval
                ) else 0

            val dateMinutes =
                if (TimeUnit.MINUTES.toMinutes(dateTimeInterval) - TimeUnit.HOURS.toMinutes(
                        dateHours
                    ) > 0
                ) TimeUnit.MINUTES.toMinutes(dateTimeInterval) -
                        TimeUnit.HOURS.toMinutes(dateHours)
                else 0

            val time = String.format("%02d:%02d", dateHours, dateMinutes)


            resources.getString(R.string.initial_offering_idea_info_time_left, time)
        }

    }

    /**
     * Input that cannot be parsed counts as not over.
     */
    fun isDateTimeIsOver(dateIn: String): Boolean {
        val dateTime: ZonedDateTime
        try {
            dateTime = ZonedDateTime.parse(dateIn, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: DateTimeParseException) {
            return false
        }
        val todayDate = ZonedDateTime.now()

        return dateTime.isBefore(todayDate)
    }

    /**
     * Compares calendar days only, so a date equal to today is not over.
     */
    fun isDateIsOver(dateIn: String): Boolean {
        val date: LocalDate
        try {
            date = LocalDate.parse(dateIn, DateTimeFormatter.ISO_LOCAL_DATE)
        } catch (e: DateTimeParseException) {
            return false
        }

        return date.isBefore(LocalDate.now())

    }

}
