/*
 * Caches account asset data per account id, keeping one inner Repository for each id in a map.
 * assets(accountId) creates the inner repository on first use, binds it to that id and returns its
 * data stream. invalidate and reload forward to the cached entry and do nothing for an id that was
 * never requested.
 */
package com.pelvalin.septem.assets.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import ru.cylevik.architecture.data.Repository
import javax.inject.Inject

class AssetsRepository @Inject constructor(
    private val api: SeptemApi
) {
    inner class AssetsInnerRepository(private val api: SeptemApi) :
        Repository<AssetsResponse>() {

        /**
         * Stays null until assets() is called; while it is null, load() emits an "AccountId is not
         * set" error instead of calling the API.
         */
        private var accountId: Int? = null

        override fun load(): Single<AssetsResponse> = accountId?.let { accountId ->
            api.assets(accountId)
        } ?: Single.error(Error("AccountId is not set"))

        fun assets(accountId: Int): Observable<AssetsResponse> {
            // On the first call this changes the id from null, so the repository is invalidated
            // before data() is read.
            if (accountId != this.accountId) {
                this.accountId = accountId
                invalidate()
            }
            return data()
        }
    }

    private val assets: MutableMap<Int, AssetsInnerRepository> = mutableMapOf()

    /**
     * Each map entry is only ever called with its own key, so its inner accountId is set once and
     * then never changes.
     */
    fun assets(accountId: Int): Observable<AssetsResponse> = (assets[accountId] ?: AssetsInnerRepository(api).also {
        assets[accountId] = it
    }).assets(accountId)

    fun invalidate(accountId: Int) {
        assets[accountId]?.invalidate()
    }

    fun reload(accountId: Int) {
        assets[accountId]?.reload()
    }
}
