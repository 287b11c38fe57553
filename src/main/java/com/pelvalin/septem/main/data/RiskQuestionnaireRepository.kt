/*
 * Supplies the client finance-risk response from SeptemApi to the base Repository, which is
 * constructed with a timed expiration of 15 minutes.
 */
package com.pelvalin.septem.main.data

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.financeRisk.data.ClientFinanceRiskResponse

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.cylevik.architecture.data.Expiration
import ru.cylevik.architecture.data.Repository

class RiskQuestionnaireRepository @Inject constructor(
        private val api: SeptemApi
) : Repository<ClientFinanceRiskResponse>(Expiration.Timed(15, TimeUnit.MINUTES)) {

    /**
     * Returns the API's Single directly, with no mapping, retry or error handling here.
     */
    override fun load(): Single<ClientFinanceRiskResponse> {
        return api.clientFinanceRisk()
    }
}
