/*
 * Supplies the last available deposit report date by delegating load to the injected SeptemApi
 * call, with no caching or transformation of its own.
 */
package com.pelvalin.septem.reports.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

/**
 * Repository for deposit report last available date
 */
class LastDepoReportDateRepository @Inject constructor(
        private val api: SeptemApi
) : Repository<LastDepoReportDateResponse>() {

    override fun load(): Single<LastDepoReportDateResponse> = api.getLastDepoReportDate()

}
