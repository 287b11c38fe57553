/*
 * Loads the accounts response from the injected API and returns it as a Single through the
 * Repository base class.
 */
package com.pelvalin.septem.accounts.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class AccountsRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<AccountsResponse>() {

    override fun load(): Single<AccountsResponse> =
        api.accounts()
}
