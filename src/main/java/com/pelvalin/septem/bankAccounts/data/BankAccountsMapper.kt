/*
 * Turns a bank accounts response into list items. A null account list gives an empty list, and a
 * null bankName gives an empty name.
 */
package com.pelvalin.septem.bankAccounts.data

import com.pelvalin.septem.bankAccounts.view.BankAccountItem
import com.pelvalin.septem.model.responses.BankAccountsResponse

class BankAccountsMapper {
    fun map(response: BankAccountsResponse): List<BankAccountItem> {
        return response.bankAccounts?.map {
            BankAccountItem(
                it.id,
                it.bankName ?: "",
                it.settlementAccount
            )
        } ?: emptyList()
    }
}
