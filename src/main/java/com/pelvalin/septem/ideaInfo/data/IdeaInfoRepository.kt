/*
 * Fetches idea info from SeptemApi for an idea and account pair stored in the repository. idea()
 * records the ids, calls invalidate() when either id changes, and returns data(). load() makes the
 * request with the stored ids and returns an error Single while either id is unset.
 */
package com.pelvalin.septem.ideaInfo.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class IdeaInfoRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<IdeaInfoResponse>() {

    private var ideaId: Int? = null
    private var accountId: Int? = null

    override fun load(): Single<IdeaInfoResponse> {
        // Local copies let the nullable mutable properties smart-cast to Int.
        val ideaId = ideaId
        if (ideaId != null) {
            val accountId = accountId
            if (accountId != null) {
                return api.idea(ideaId, accountId)
            } else {
                return Single.error(Error("AccountId is not set"))
            }
        } else {
            return Single.error(Error("IdeaId is not set"))
        }
    }

    fun idea(ideaId: Int, accountId: Int): Observable<IdeaInfoResponse> {
        val oldIdeaId = this.ideaId
        val oldAccountId = this.accountId
        // E.g. calling idea(5, 7) twice invalidates only on the first call, and a later idea(5, 8)
        // invalidates again.
        if (oldIdeaId == null || oldIdeaId != ideaId || oldAccountId == null || oldAccountId != accountId) {
            this.ideaId = ideaId
            this.accountId = accountId
            invalidate()
        }
        return data()
    }
}
