/*
 * Fetches the whole signed-document list from SeptemApi. load() issues a new request each time the
 * Repository base calls it.
 */
package com.pelvalin.septem.documents.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class SignedDocumentsRepository @Inject constructor(private val api: SeptemApi) : Repository<SignedDocumentsResponse>() {

    override fun load(): Single<SignedDocumentsResponse> {
        return api.signedDocuments()
    }
}
