/*
 * Fetches a security's issuer from the API for the security id last requested; securityIssuer()
 * stores the id and calls invalidate() when it is new or changed, then returns data().
 */
package com.pelvalin.septem.issuer.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class SecurityIssuerRepository @Inject constructor(private val api: SeptemApi) :
    Repository<SecurityIssuer>() {

    private var id: Int? = null

    override fun load(): Single<SecurityIssuer> {
        // Before any securityIssuer() call, no id is set and an error Single is returned without
        // calling the API.
        id?.let {
            return api.securityIssuer(it)
        } ?: return Single.error(Error("SecurityId is not set"))
    }

    fun securityIssuer(securityId: Int): Observable<SecurityIssuer> {
        id?.let {
            if (it != securityId) {
                id = securityId
                invalidate()
            }
        } ?: run {
            id = securityId
            invalidate()
        }

        return data()
    }
}
