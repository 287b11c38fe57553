/*
 * Fetches address suggestions for a query and keeps only those whose info map holds a non-null
 * "postal_code". Entries with a null info are dropped too, so fewer than count may come back.
 */
package com.pelvalin.septem.dadata.domain

import com.pelvalin.septem.dadata.data.DaDataApi
import com.pelvalin.septem.dadata.data.DaDataReply
import com.pelvalin.septem.dadata.data.SuggestionRequest
import io.reactivex.Observable
import javax.inject.Inject

class DaDataUseCase @Inject constructor(private val api: DaDataApi) {

    fun addresses(query: String, count: Int): Observable<List<DaDataReply.Address>> {
        return api.suggestions(SuggestionRequest(query, count))
            .map { reply -> reply.suggestions.filter { it.info?.get("postal_code") != null } }
            .toObservable()
    }

}
