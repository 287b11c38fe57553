/*
 * Supplies bank accounts loaded from the API through the Repository base class and looks up a
 * single account by id.
 */
package com.pelvalin.septem.bankAccounts.data

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.model.responses.BankAccountsResponse
import com.pelvalin.septem.model.types.BankAccount

import io.reactivex.Single

import java.util.Optional

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class BankAccountsRepository @Inject constructor(private val api: SeptemApi) : Repository<BankAccountsResponse>() {

    override fun load(): Single<BankAccountsResponse> {
        return api.bankAccounts()
    }

    /**
     * Uses only the first emission of data(). Yields an empty Optional when the list is null, when
     * no id matches, or when loading fails.
     */
    fun byId(bankAccountId: Int): Single<Optional<BankAccount>> {
        return data().firstOrError().map { response ->
            Optional.ofNullable(response.bankAccounts?.find { it.id == bankAccountId })
        }.onErrorReturn { Optional.empty() }
    }
}
