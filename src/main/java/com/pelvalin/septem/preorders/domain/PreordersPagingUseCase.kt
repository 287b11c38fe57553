/*
 * Builds a Paging pager over PreordersPagingSource for one account, feeding it the shared
 * PreordersRepository instead of the API, and exposes PagingData as an RxJava Observable.
 */
package com.pelvalin.septem.preorders.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.observable

import com.pelvalin.septem.preorders.data.PreordersPagingSource
import com.pelvalin.septem.preorders.data.PreordersRepository
import com.pelvalin.septem.preorders.data.PreordersResponse

import io.reactivex.Observable

import javax.inject.Inject

class PreordersPagingUseCase @Inject constructor(private val preorders: PreordersRepository) {

    /**
     * Each invalidation gets a fresh source from the factory, built on the same repository
     * instance.
     */
    operator fun invoke(
            accountId: Int
    ): Observable<PagingData<PreordersResponse.Preorder>> =
            Pager(
                    config = PagingConfig(pageSize = PAGE_SIZE),
                    pagingSourceFactory = { PreordersPagingSource(preorders, accountId) }
            ).observable

    companion object {
        /**
         * Page size, the same as the initial offering pager.
         */
        private const val PAGE_SIZE = 20
    }
}
