/*
 * Adapts PreordersRepository to Paging with offset keys. The first page uses offset 0, and each
 * next key advances by the size of the page returned until the reported total is reached. Paging
 * only goes forward, because prevKey is always null.
 */
package com.pelvalin.septem.preorders.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single

class PreordersPagingSource(
    private val preorders: PreordersRepository,
    private val accountId: Int
) : RxPagingSource<Int, PreordersResponse.Preorder>() {

    override fun loadSingle(
        params: LoadParams<Int>
    ): Single<LoadResult<Int, PreordersResponse.Preorder>> {
        val offset = params.key ?: 0
        return preorders
            .preorders(accountId, offset)
            .firstOrError()
            .map {
                LoadResult.Page<Int, PreordersResponse.Preorder>(
                    data = it.preorders,
                    nextKey = if (it.total <= offset + it.preorders.size) null
                    else offset + it.preorders.size,
                    prevKey = null
                ) as LoadResult<Int, PreordersResponse.Preorder>
            }
            .onErrorReturn {
                // Failures become an error result instead of a failed Single, so the Paging
                // library can report them and allow a retry.
                LoadResult.Error(it)
            }
    }

    override fun getRefreshKey(state: PagingState<Int, PreordersResponse.Preorder>): Int? {
        // A refresh always restarts from the first page, whatever position was being viewed.
        return 0
    }
}
