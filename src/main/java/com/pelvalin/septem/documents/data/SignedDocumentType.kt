/*
 * Lists the kinds of signed document, each paired with its lowercase string code.
 */
package com.pelvalin.septem.documents.data

enum class SignedDocumentType(val value: String) {
    OFFER_EDO("offer_edo"),
    JOIN_STATEMENT("join_statement"),
    INVESTMENT_PROFILE("investment_profile"),
    TERMINATION_NOTICE("termination_notice")
}
