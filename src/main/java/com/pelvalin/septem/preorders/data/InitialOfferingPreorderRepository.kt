/*
 * Fetches one initial offering preorder by id through SeptemApi, building on the Repository base
 * class. preorder(id) records the id, calls invalidate() when it changes and returns data();
 * load() reads that same id.
 */
package com.pelvalin.septem.preorders.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class InitialOfferingPreorderRepository @Inject constructor(
    private val api: SeptemApi,
) : Repository<InitialOfferingPreorderResponse>() {

    private var id: Int? = null

    /**
     * Until preorder has set an id, load emits an Error instead of calling the API.
     */
    override fun load(): Single<InitialOfferingPreorderResponse> {
        return id?.let {
            api.getInitialOfferingPreorder(it)
        } ?: Single.error(Error("Id cannot be null"))
    }

    fun preorder(id: Int): Observable<InitialOfferingPreorderResponse> {
        // invalidate() is called only when the id changes; asking again for the same id just
        // returns data().
        if (this.id != id) {
            this.id = id
            invalidate()
        }
        return data()
    }

}
