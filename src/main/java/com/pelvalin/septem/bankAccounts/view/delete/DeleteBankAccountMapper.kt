/*
 * Picks one account out of a bank-accounts response by its id and flattens it into a
 * DeleteBankAccountItem, joining the bank name and location into one label.
 */
package com.pelvalin.septem.bankAccounts.view.delete

import com.pelvalin.septem.api.exceptions.BankAccountNotFoundException
import com.pelvalin.septem.model.responses.BankAccountsResponse
import javax.inject.Inject

class DeleteBankAccountMapper @Inject constructor() {

    fun map(bankAccountsResponse: BankAccountsResponse, bankAccountId: Int): DeleteBankAccountItem =
        bankAccountsResponse.bankAccounts?.find { it.id == bankAccountId }?.let {
            DeleteBankAccountItem(
                id = it.id,
                bankRepresentationName = bankRepresentationName(it.bankName, it.bankLocation),
                bic = it.bic,
                correspondentAccount = it.correspondentAccount ?: "",
                settlement = it.settlementAccount
            )
        } ?: throw BankAccountNotFoundException(bankAccountId)

    // "<name>, <location>", each part trimmed of control characters and spaces
    private fun bankRepresentationName(name: String?, location: String?) =
        name?.trim { it <= ' ' }.orEmpty().let { trimmedName ->
            location?.let {
                // The comma appears only when a name is left after trimming: " A " and " B " give
                // "A, B", while a blank name gives just "B".
                if (trimmedName.isNotEmpty()) "$trimmedName, ${it.trim { char -> char <= ' ' }}"
                else it.trim { char -> char <= ' ' }
            } ?: trimmedName
        }
}
