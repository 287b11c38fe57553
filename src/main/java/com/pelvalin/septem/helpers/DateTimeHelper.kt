package com.pelvalin.septem.helpers

import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Dates as the app shows them (Russian month names, Joda patterns) and reads them back (in the
 * phone's locale, as the screens write them).
 */
object DateTimeHelper {

    private val locale = Locale("ru")

    @JvmStatic
    fun DateToString(date: Date, pattern: String): String = DateToString(DateTime(date), pattern)

    @JvmStatic
    fun DateToString(date: DateTime, pattern: String): String =
        DateTimeFormat.forPattern(pattern).withLocale(locale).print(date)

    /**
     * Null when src does not match the pattern.
     */
    @JvmStatic
    fun StrToDate(src: String?, pattern: String): Date? = try {
        DateTimeFormat.forPattern(pattern).withLocale(Locale.getDefault()).parseDateTime(src).toDate()
    } catch (e: Exception) {
        null
    }

    /**
     * src re-written from inputFormat to outputFormat; empty when it does not match.
     */
    @JvmStatic
    fun StringToDate(src: String?, inputFormat: String, outputFormat: String): String =
        StrToDate(src, inputFormat)?.let { DateToString(it, outputFormat) } ?: ""

    /**
     * Like StringToDate, but today's and yesterday's dates read "Сегодня" and "Вчера".
     */
    @JvmStatic
    fun StringToDateWithTodayYesterday(src: String?, inputFormat: String, outputFormat: String): String {
        val date = StrToDate(src, inputFormat) ?: return ""
        return when (LocalDate(date)) {
            LocalDate.now() -> "Сегодня"
            LocalDate.now().minusDays(1) -> "Вчера"
            else -> DateToString(date, outputFormat)
        }
    }

    /**
     * Milliseconds from first to second: negative when second comes before first.
     */
    @JvmStatic
    fun getDateInterval(first: Date, second: Date): Long = second.time - first.time
}
