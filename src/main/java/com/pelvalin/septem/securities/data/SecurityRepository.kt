/*
 * Supplies the Security fetched from SeptemApi for the id last passed to security(id); load reads
 * that stored id, so until security is called it yields an error Single.
 */
package com.pelvalin.septem.securities.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class SecurityRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<Security>() {

    private var id: Int? = null

    override fun load(): Single<Security> {
        // Copying to a local val lets Kotlin smart-cast it, which the mutable property cannot be.
        val id = id

        return if (id != null) {
            api.security(id)
        }
        else {
            Single.error(Error("Id is not set"))
        }
    }

    fun security(id: Int): Observable<Security> {
        if (this.id == null || this.id != id) {
            this.id = id
            invalidate()
        }

        return data()
    }
}
