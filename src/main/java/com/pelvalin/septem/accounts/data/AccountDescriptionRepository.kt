/*
 * Holds account descriptions for one contract type at a time, fetched through SeptemApi. The
 * stored contractType is the only state. load builds the request from it and returns an error
 * until a type is set. description and update change it and then call reload.
 */
package com.pelvalin.septem.accounts.data

import com.pelvalin.septem.api.SeptemApi

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class AccountDescriptionRepository @Inject constructor(private val api: SeptemApi) : Repository<AccountDescriptionResponse>() {

    private var contractType: Int? = null

    override fun load(): Single<AccountDescriptionResponse> {
        val type = contractType
        // The field is copied to a local so that the null check and the API call use the same
        // value.
        return if (type == null) Single.error(Error("ContractType is not set")) else api.accountDescription(type)
    }

    fun description(contractType: Int): Observable<AccountDescriptionResponse> {
        // A reload happens only when the type changes. Calling description(2) twice reloads once,
        // and a later description(3) reloads again. data() is returned in every case.
        if (this.contractType == null || this.contractType != contractType) {
            this.contractType = contractType
            reload()
        }
        return data()
    }

    /**
     * Unlike description, this reloads even when the type is the same as before.
     */
    fun update(accountType: Int) {
        this.contractType = accountType
        reload()
    }
}
