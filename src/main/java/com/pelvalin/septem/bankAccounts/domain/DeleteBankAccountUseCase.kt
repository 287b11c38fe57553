/*
 * Deletes a bank account through the API, confirmed with an SMS code.
 */
package com.pelvalin.septem.bankAccounts.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.bankAccounts.data.DeleteBankAccountRequest
import io.reactivex.Completable
import javax.inject.Inject

class DeleteBankAccountUseCase @Inject constructor(private val api: SeptemApi) {

    operator fun invoke(bankAccountId: Int, smsCode: String): Completable {
        // The request takes the account id as a string, so an id of 42 is sent as "42".
        val deleteRequest = DeleteBankAccountRequest(bankAccountId.toString(), smsCode)
        return api.deleteBankAccount(deleteRequest)
    }

}
