/*
 * Turns a SignedDocumentsResponse into list rows. It picks a localized title for each document
 * type and formats each ISO-8601 instant as a UTC day-month-year date.
 */
package com.pelvalin.septem.documents.view

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.documents.data.SignedDocumentType
import com.pelvalin.septem.documents.data.SignedDocumentsResponse
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class SignedDocumentsMapper @Inject constructor(
    private val resources: Resources
) {

    fun map(response: SignedDocumentsResponse): List<Document> {
        // signDateTime must be an instant such as 2021-03-05T10:00:00Z, which becomes "05 March
        // 2021" in an English default locale; any other format throws DateTimeParseException.
        return response.documents.map { Document(it.id, name(it.docType, it.accountNumber), Instant.parse(it.signDateTime).atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))) }
    }

    /**
     * Unknown type values fall back to a generic title. The join-statement and termination-notice
     * titles insert accountNumber, which may be null.
     */
    private fun name(type: String, accountNumber: String?) = when (type) {
        SignedDocumentType.OFFER_EDO.value -> resources.getString(R.string.signed_documents_offer_edo)
        SignedDocumentType.JOIN_STATEMENT.value -> resources.getString(R.string.signed_documents_join_statement, accountNumber)
        SignedDocumentType.INVESTMENT_PROFILE.value -> resources.getString(R.string.signed_documents_investment_profile)
        SignedDocumentType.TERMINATION_NOTICE.value -> resources.getString(R.string.signed_documents_termination_notice, accountNumber)
        else -> resources.getString(R.string.signed_documents_document)
    }
}
