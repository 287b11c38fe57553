/*
 * Loads an account's initial-offering preorders page by page for the Paging library, keyed by item
 * offset, with each page fetched through the API as an Rx Single.
 */
package com.pelvalin.septem.preorders.data

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single

class InitialOfferingPreordersPagingSource(
    private val api: SeptemApi,
    private val accountId: Int
) : RxPagingSource<Int, InitialOfferingPreordersResponse.InitialPreorder>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, InitialOfferingPreordersResponse.InitialPreorder>> {
        // The first load has no key, so it starts at offset 0.
        val offset = params.key ?: 0
        return api.getInitialOfferingPreorders(accountId, offset)
            .map { response ->
                LoadResult.Page(
                    data = response.initialPreorders,
                    prevKey = null,
                    nextKey = if (response.total > offset + response.initialPreorders.size) {
                        // The next offset skips the items just received: offset 20 with 10 items
                        // and total 45 gives 30, while total 30 gives null and stops appending.
                        offset + response.initialPreorders.size
                    } else {
                        null
                    }
                ) as LoadResult<Int, InitialOfferingPreordersResponse.InitialPreorder>
            }
            .onErrorReturn { e -> LoadResult.Error(e) }
    }

    /**
     * A refresh always reloads from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, InitialOfferingPreordersResponse.InitialPreorder>): Int? = 0
}
