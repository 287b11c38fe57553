/*
 * Asks the API whether an idea is allowed, looked up by ISIN or by registration number, and
 * returns only the response's allowed flag.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.api.SeptemApi

import io.reactivex.Single

import javax.inject.Inject

class IdeaAllowedUseCase @Inject constructor(
    val api: SeptemApi,
) {
    fun byIsin(isin: String): Single<Boolean> = invoke(isin)

    fun byRegNo(regNo: String): Single<Boolean> = invoke(regNo = regNo)

    /**
     * Each public entry point fills exactly one identifier; the other goes to the API as null.
     */
    private operator fun invoke(
        isin: String? = null,
        regNo: String? = null,
    ): Single<Boolean> =
        api
            .getIdeaAllowedInfo(
                isin = isin,
                regNo = regNo,
            )
            .map { it.allowed }
}
