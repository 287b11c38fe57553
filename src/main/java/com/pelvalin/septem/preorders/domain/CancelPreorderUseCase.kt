/*
 * Cancels a preorder by sending its SMS code to the API and, on success, reloads both preorder
 * repositories so later reads see the change.
 */
package com.pelvalin.septem.preorders.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.preorders.data.CancelPreorderRequest
import com.pelvalin.septem.preorders.data.PreorderRepository
import com.pelvalin.septem.preorders.data.PreordersRepository

import io.reactivex.Observable

import javax.inject.Inject

class CancelPreorderUseCase @Inject constructor(
        private val api: SeptemApi,
        private val preOrders: PreordersRepository,
        private val preOrder: PreorderRepository,
) {
    /**
     * An API error skips the reloads and reaches the subscriber; after they run, one placeholder
     * Any is emitted.
     */
    operator fun invoke(id: Int, smsCode: String): Observable<Any> = api
            .cancelPreorder(body = CancelPreorderRequest(smsCode), preorderId = id)
            .doOnComplete {
                //refresh preorders
                preOrders.reload()
                preOrder.reload()
            }
            .andThen(Observable.just(Any()))
}
