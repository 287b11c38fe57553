/*
 * Serves operation history to the Paging library one page at a time, keyed by item offset. Each
 * load passes the fixed filters, ordering and page offset to the repository, takes its first
 * emission and turns it into a page, or into an error result on any failure.
 */
package com.pelvalin.septem.operationsHistory.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single

class OperationsPagingSource(
    private val accounts: String,
    private val operationTypes: String,
    private val dateBegin: String,
    private val dateEnd: String,
    private val ordering: String,
    private val operations: OperationsRepository
) : RxPagingSource<Int, OperationsResponse.Operation>() {

    override fun getRefreshKey(state: PagingState<Int, OperationsResponse.Operation>): Int? {
        // Paging runs forward only, so a refresh reloads from the first item.
        return null
    }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, OperationsResponse.Operation>> {
        // A null key marks the initial load, which starts at offset 0.
        val offset = params.key ?: 0
        return operations
            .operations(
                accounts, operationTypes, dateBegin, dateEnd, offset, ordering
            )
            .firstOrError()
            .map<LoadResult<Int, OperationsResponse.Operation>> {
                // The next key is the offset plus the items received, or null once the total is
                // reached: offset 20, 10 items and total 30 give null, while total 45 gives 30.
                LoadResult.Page(
                    data = it.operations,
                    prevKey = null,
                    nextKey = when {
                        (it.total <= offset + it.operations.size) -> null
                        else -> offset + it.operations.size
                    }
                )
            }
            .onErrorReturn { error -> LoadResult.Error(error) }
    }
}
