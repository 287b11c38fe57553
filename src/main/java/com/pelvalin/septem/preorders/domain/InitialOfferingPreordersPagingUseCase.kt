/*
 * Builds a Paging pager over InitialOfferingPreordersPagingSource, which reads one account's
 * initial offering preorders from the API, and exposes its PagingData as an RxJava Observable.
 */
package com.pelvalin.septem.preorders.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.observable

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.preorders.data.InitialOfferingPreordersPagingSource
import com.pelvalin.septem.preorders.data.InitialOfferingPreordersResponse

import io.reactivex.Observable

import javax.inject.Inject

class InitialOfferingPreordersPagingUseCase @Inject constructor(private val api: SeptemApi) {

    /**
     * The factory makes a new source each time Paging invalidates the old one.
     */
    operator fun invoke(
            accountId: Int
    ): Observable<PagingData<InitialOfferingPreordersResponse.InitialPreorder>> =
            Pager(
                    config = PagingConfig(pageSize = PAGE_SIZE),
                    pagingSourceFactory = { InitialOfferingPreordersPagingSource(api, accountId) }
            ).observable

    companion object {
        /**
         * Page size; the initial load defaults to three pages.
         */
        private const val PAGE_SIZE = 20
    }
}
