/*
 * Supplies ZenvirenCredentials through the shared Repository base, configured with a 30-minute
 * timed expiration.
 */
package com.pelvalin.septem.zenviren.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.cylevik.architecture.data.Expiration
import ru.cylevik.architecture.data.Repository

class ZenvirenCredentialsRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<ZenvirenCredentials>(Expiration.Timed(30, TimeUnit.MINUTES)) {

    /**
     * Loading is a direct SeptemApi request with no local transformation or fallback.
     */
    override fun load(): Single<ZenvirenCredentials> {
        return api.getZenvirenCredentials()
    }
}
