/*
 * Supplies user info from SeptemApi.userInfo through the Repository base, created with a 30-minute
 * timed expiration.
 */
package com.pelvalin.septem.profile.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.cylevik.architecture.data.Expiration
import ru.cylevik.architecture.data.Repository

class ProfileRepository @Inject constructor(private val api: SeptemApi) : Repository<UserInfoResponse>(Expiration.Timed(30L, TimeUnit.MINUTES)) {
    override fun load(): Single<UserInfoResponse> {
        // Returns the API's Single as it is, with no mapping or error handling here.
        return api.userInfo()
    }
}
