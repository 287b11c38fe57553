/*
 * Streams the signed documents that belong to one account. For each accounts emission it finds the
 * account by id, then filters the signed-documents stream to entries whose account number equals
 * that account's contract number.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.documents.data.SignedDocument
import com.pelvalin.septem.documents.data.SignedDocumentsRepository
import io.reactivex.Observable
import javax.inject.Inject

class AccountInfoSignedDocumentUseCase @Inject constructor(
    private val accounts: AccountsRepository,
    private val signedDocuments: SignedDocumentsRepository
) {

    operator fun invoke(accountId: Int): Observable<List<SignedDocument>> {
        // switchMap drops the previous documents subscription whenever a new accounts snapshot
        // arrives; if the id is absent, the thrown Error ends the stream with an error.
        return accounts.data().switchMap { response ->
            val account = response.accounts
                .firstOrNull { it.id == accountId }
                ?: throw Error("Account not founded")

            signedDocuments.data().map {
                it.documents.filter {
                    it.accountNumber == account.accountInfo.contractNumber
                }
            }
        }
    }
}
