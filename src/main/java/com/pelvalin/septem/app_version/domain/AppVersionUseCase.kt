/*
 * Fetches the server's version info and maps it to one of three results for the version passed in.
 * The minimum version is checked first, so a forced update wins over a release reminder. The
 * reminder is considered only when the running version is behind the server's current version. It
 * is throttled through a date kept in preferences as yyyy-MM-dd text, which is written whenever
 * the reminder is returned and read on the next call.
 */
package com.pelvalin.septem.app_version.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.app_version.data.AppVersionPreferences
import com.pelvalin.septem.app_version.view.AppVersionResult
import io.reactivex.Observable
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class AppVersionUseCase @Inject constructor(
    private val preferences: AppVersionPreferences,
    private val api: SeptemApi
) {
    operator fun invoke(versionName: String): Observable<AppVersionResult> {
        return api.appVersion()
            .toObservable()
            .map {
                // A missing stored date becomes empty, which is read as never having reminded.
                val appVersionDate = preferences.appVersionDate.get() ?: ""
                // Each dot-separated part goes through toInt, so a non-numeric part throws inside
                // map and the Observable ends with an error instead of a result.
                val currentAppVersion = versionName.toIntList()

                // A field not made only of digits and dots skips its check rather than failing.
                if (it.minVersion.containsOnlyDigits()) {
                    val minAppVersion = createIntList(it.minVersion)

                    if (currentAppVersion.isLessThan(minAppVersion)) {
                        return@map AppVersionResult.APP_NEED_TO_UPDATE
                    }
                }

                if (it.currentVersion.containsOnlyDigits()) {
                    val currentAppVersionFromResponse =
                        createIntList(it.currentVersion)

                    if (currentAppVersion.isLessThan(currentAppVersionFromResponse)) {
                        // The first time the app is found behind, today's date is stored and the
                        // reminder is returned at once.
                        return@map if (appVersionDate.isEmpty()) {
                            preferences.appVersionDate.set(
                                LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                            )
                            AppVersionResult.NEW_APP_RELEASED
                        } else {
                            val savedTime = LocalDate.parse(
                                appVersionDate,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd")
                            )

                            // Counts whole days from the stored date to today: a date six days
                            // back gives 6 and stays silent, while seven days back gives 7 and
                            // reminds again.
                            val daysBetween = ChronoUnit.DAYS.between(savedTime, LocalDate.now())

                            // Remind about a new release at most once a week
                            if (daysBetween >= 7) {

                                preferences.appVersionDate.set(
                                    LocalDate.now()
                                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                                )
                                AppVersionResult.NEW_APP_RELEASED
                            } else {
                                AppVersionResult.NOTHING_TO_DO
                            }
                        }
                    }
                }

                return@map AppVersionResult.NOTHING_TO_DO
            }
    }

    /**
     * Compares components from the left, and the first differing pair decides. Equal versions give
     * false. For example, [1, 2, 9] against [1, 3, 0] is true at index 1. Walks the longer list's
     * length, a missing component counting as 0.
     */
    private fun List<Int>.isLessThan(other: List<Int>): Boolean {
        for (index in 0 until maxOf(size, other.size)) {
            val el = getOrElse(index) { 0 }
            if (el < other.getOrElse(index) { 0 }) {
                return true
            }
            if (el > other.getOrElse(index) { 0 }) {
                return false
            }
        }
        return false
    }

    private fun String.toIntList(): List<Int> {
        // Parts are not padded here, but isLessThan treats missing parts as 0, so 1.2 compares
        // equal to 1.2.0.
        return this.split(".").map { it.toInt() }
    }

    private fun String.containsOnlyDigits(): Boolean {
        // matches needs the whole string to fit, and the plus needs at least one character, so
        // letters or an empty value fail.
        val regex = Regex("[0-9.]+")
        return regex.matches(this)
    }

    // Pads missing version components with zeros up to three parts
    private fun createIntList(version: String): List<Int> {
        val presentAppVersion = version.split(".")
            .map { it.toInt() }
            .toMutableList()

        // For example, 2 becomes [2, 0, 0], and a four-part version keeps all four parts.
        while (presentAppVersion.size < 3) {
            presentAppVersion.add(0)
        }

        return presentAppVersion.toList()
    }
}
