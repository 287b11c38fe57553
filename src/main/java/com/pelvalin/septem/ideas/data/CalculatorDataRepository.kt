/*
 * Loads calculator data for one idea and optional account, and reloads only when that pair
 * changes; otherwise it returns the cached stream from data().
 */
package com.pelvalin.septem.ideas.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class CalculatorDataRepository @Inject constructor(
    private val api: SeptemApi
): Repository<CalculatorDataResponse>() {

    /**
     * Hold the current request key; load() reads these fields, so calculatorData must set them
     * first.
     */
    private var ideaId: Int? = null
    private var accountId: Int? = null

    override fun load(): Single<CalculatorDataResponse> {
        val ideaId = this.ideaId
        // Without an ideaId, load fails with an Error instead of calling the API.
        return if (ideaId != null) {
            api.calculatorData(ideaId, accountId)
        } else {
            Single.error(Error("IdeaId is not set"))
        }
    }

    fun calculatorData(ideaId: Int, accountId: Int? = null): Observable<CalculatorDataResponse> {
        // Reloads when no idea is set yet, or when either id differs from the last request.
        if (this.ideaId == null || this.ideaId != ideaId || this.accountId != accountId) {
            this.ideaId = ideaId
            this.accountId = accountId
            reload()
        }
        return data()
    }
}
