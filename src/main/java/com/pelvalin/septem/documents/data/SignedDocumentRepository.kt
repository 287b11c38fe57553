/*
 * Fetches one signed document from SeptemApi for the id most recently passed to document().
 * document() stores the id, calls reload() only when the id changes, and returns the base class's
 * data() stream. load() uses the stored id and yields an error Single if no id has been set.
 */
package com.pelvalin.septem.documents.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class SignedDocumentRepository @Inject constructor(private val api: SeptemApi): Repository<SignedDocument>() {

    private var documentId : Int? = null

    override fun load(): Single<SignedDocument> {
        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val documentId = documentId
        if (documentId != null) {
            return api.signedDocument(documentId)
        }
        return Single.error(Error("DocumentId is not set"))
    }

    fun document(documentId: Int) : Observable<SignedDocument> {
        this.documentId.let {
            // Asking again for the same id skips reload(), so callers share the already-loaded
            // result.
            if (it == null || it != documentId) {
                this.documentId = documentId
                reload()
            }
        }
        return data()
    }
}
