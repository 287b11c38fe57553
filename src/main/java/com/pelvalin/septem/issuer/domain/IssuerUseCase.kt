/*
 * Loads the issuer for a security id through the API and turns the API's response into an
 * Observable.
 */
package com.pelvalin.septem.issuer.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.issuer.data.SecurityIssuer
import io.reactivex.Observable
import javax.inject.Inject

class IssuerUseCase @Inject constructor(private val api: SeptemApi) {

    fun securityIssuer(securityId: Int): Observable<SecurityIssuer> =
        api.securityIssuer(securityId).toObservable()
}
