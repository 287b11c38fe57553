/*
 * Builds a paged stream of operations, filtered by accounts, operation types and dates, for Rx
 * consumers. Each page load goes through an OperationsPagingSource, which gets the filters, a
 * fixed ordering and the repository.
 */
package com.pelvalin.septem.operationsHistory.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.PagingRx
import com.pelvalin.septem.operationsHistory.data.OperationsPagingSource
import com.pelvalin.septem.operationsHistory.data.OperationsRepository
import com.pelvalin.septem.operationsHistory.data.OperationsResponse
import io.reactivex.Observable
import javax.inject.Inject

class OperationsPagingUseCase @Inject constructor(private val operations: OperationsRepository) {

    companion object {
        private const val ORDERING = "-date"
        private const val PAGE_SIZE = 20
    }

    operator fun invoke(
        accounts: String,
        operationTypes: String,
        dateBegin: String,
        dateEnd: String
    ): Observable<PagingData<OperationsResponse.Operation>> {
        return PagingRx.getObservable(
            Pager(
                config = PagingConfig(pageSize = PAGE_SIZE),
                pagingSourceFactory = {
                    OperationsPagingSource(
                        accounts, operationTypes, dateBegin, dateEnd, ORDERING, operations
                    )
                })
        )
    }
}
