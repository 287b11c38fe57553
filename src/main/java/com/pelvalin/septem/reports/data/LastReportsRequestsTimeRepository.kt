/*
 * Keeps a Long per report type string in an in-memory HashMap; set overwrites an entry, and load
 * emits that same mutable map, not a snapshot.
 */
package com.pelvalin.septem.reports.data

import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class LastReportsRequestsTimeRepository @Inject constructor() : Repository<Map<String, Long>>() {

    private val timeMap = HashMap<String, Long>()

    override fun load(): Single<Map<String, Long>> = Single.just(timeMap)

    operator fun set(reportType: String, time: Long) {
        timeMap[reportType] = time
    }

}
