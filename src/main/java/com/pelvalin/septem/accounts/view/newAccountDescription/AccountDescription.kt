package com.pelvalin.septem.accounts.view.newAccountDescription

import android.text.Spanned

/**
 * Description of an account type before it is opened; documents are ready-made links.
 */
data class AccountDescription(
    val name: String,
    val tariff: Spanned,
    val features: List<String>,
    val documentsText: String?,
    val documents: List<Document>,
) {
    data class Document(val link: Spanned)
}
