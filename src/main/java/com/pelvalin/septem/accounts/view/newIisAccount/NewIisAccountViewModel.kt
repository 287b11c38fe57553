/*
 * Supplies the IIS account description to the screen. The repository's IIS stream is mapped to
 * AccountDescription and published through a view output, and update asks the repository to
 * refresh the same account type.
 */
package com.pelvalin.septem.accounts.view.newIisAccount

import com.pelvalin.septem.accounts.data.AccountDescriptionRepository
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.newAccountDescription.AccountDescription
import com.pelvalin.septem.accounts.view.newAccountDescription.NewAccountDescriptionMapper
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class NewIisAccountViewModel @Inject constructor(
    private val accountDescription: AccountDescriptionRepository,
    mapper: NewAccountDescriptionMapper,
    errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    private val description = RxViewOutput<AccountDescription>(this)

    /**
     * The source is attached once, at construction, with errorAdapter handling failures from the
     * stream.
     */
    init {
        description.source(
            accountDescription.description(AccountType.IIS.type).map(mapper::map),
            errorAdapter
        )
    }

    fun info(): ViewOutput<AccountDescription> {
        return description.asOutput()
    }

    fun update() {
        accountDescription.update(AccountType.IIS.type)
    }
}
