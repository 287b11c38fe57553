/*
 * Loads the account description for the contract type in its arguments Bundle as soon as it is
 * constructed, and publishes the mapped result as a view output.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription

import android.os.Bundle

import com.pelvalin.septem.accounts.data.AccountDescriptionRepository

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class NewAccountDescriptionViewModel @Inject constructor(
    accountDescription: AccountDescriptionRepository,
    mapper: NewAccountDescriptionMapper,
    errorAdapter: RxViewOutput.ErrorAdapter,
    arguments: Bundle
) : RxViewModel() {

    private val description = RxViewOutput<AccountDescription>(this)

    init {
        // A missing key makes getInt return 0. Failures of the stream are passed through
        // errorAdapter.
        description.source(
            accountDescription.description(arguments.getInt(CONTRACT_TYPE_KEY))
                .map { mapper.map(it) },
            errorAdapter
        )
    }

    fun info(): ViewOutput<AccountDescription> = description.asOutput()

    private companion object {

        // Must match the key under which NewAccountDescriptionActivity stores the contract type.
        private const val CONTRACT_TYPE_KEY = "CONTRACT_TYPE_KEY"
    }
}
