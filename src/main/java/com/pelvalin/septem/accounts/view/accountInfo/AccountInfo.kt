/*
 * Holds display-ready data for one account screen; each document is either plain link text or a
 * signed entry identified by an id and a name.
 */
package com.pelvalin.septem.accounts.view.accountInfo

import android.text.Spanned
import androidx.annotation.DrawableRes

data class AccountInfo(
    @DrawableRes val icon: Int,
    val name: String,
    val numberAndDate: String,
    val endDate: Spanned?,
    val tariff: Spanned,
    val features: List<String>,
    val documentsText: String?,
    val documents: List<Document>,
) {
    sealed class Document {
        data class Common(val link: Spanned) : Document()
        data class Signed(
            val id: Int,
            val name: String,
        ) : Document()
    }
}
