/*
 * Builds the API request for a page of operations from the last parameters given, behind the base
 * Repository's data and load calls. Each call to operations packs its arguments into a
 * LoadParameters value. When that value differs from the stored one, it is stored before
 * invalidate is called, because load reads the stored value.
 */
package com.pelvalin.septem.operationsHistory.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class OperationsRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<OperationsResponse>() {

    private var loadParameters: LoadParameters? = null

    fun operations(
        accounts: String,
        operationTypes: String,
        dateBegin: String,
        dateEnd: String,
        offset: Int,
        ordering: String
    ): Observable<OperationsResponse> {
        val parameters = LoadParameters(accounts, operationTypes, dateBegin, dateEnd, offset, ordering)
        // Data class equality compares all six fields, so a new offset alone counts as a change.
        if (parameters != loadParameters) {
            loadParameters = parameters
            invalidate()
        }
        return data()
    }

    override fun load(): Single<OperationsResponse> {
        // This is copied to a local so the null check smart-casts, which the mutable property
        // cannot do.
        val loadParameters = loadParameters

        if (loadParameters != null) {
            return api.operations(
                loadParameters.accounts,
                loadParameters.operationTypes,
                loadParameters.dateBegin,
                loadParameters.dateEnd,
                loadParameters.offset,
                loadParameters.ordering
            )
        }

        // This is reached only if load runs before operations has stored any parameters, since
        // nothing resets the field to null.
        return Single.error(Error("Load parameters cannot be null"))
    }

    private data class LoadParameters(
        val accounts: String,
        val operationTypes: String,
        val dateBegin: String,
        val dateEnd: String,
        val offset: Int,
        val ordering: String
    )
}
