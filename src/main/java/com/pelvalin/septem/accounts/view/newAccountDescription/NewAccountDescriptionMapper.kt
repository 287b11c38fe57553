/*
 * Turns an AccountDescriptionResponse into the AccountDescription the screen displays. The tariff
 * and each document are formatted through string resources and the results are parsed as HTML.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned

import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountDescriptionResponse
import com.pelvalin.septem.accounts.view.DocumentPreview

import javax.inject.Inject

class NewAccountDescriptionMapper @Inject constructor(private val resources: Resources) {

    fun map(description: AccountDescriptionResponse): AccountDescription {
        // Each documentsList entry is destructured as title and URL. The URL goes through
        // DocumentPreview.preview, and both fill the document link string.
        return AccountDescription(
            name = description.typeName,
            tariff = resources.getString(R.string.new_account_description_tariff, description.tariff).toHtml(),
            features = description.featuresList,
            documentsText = description.documentsText,
            // Map keys are document titles, values are document URLs
            documents = description.documentsList.map { (title, url) ->
                AccountDescription.Document(
                    resources.getString(R.string.new_account_description_document_link, DocumentPreview.preview(url), title).toHtml()
                )
            }
        )
    }

    @Suppress("DEPRECATION")
    private fun String.toHtml(): Spanned {
        // API 24 and above use the flag-taking overload in legacy mode. Older versions fall back
        // to the deprecated one-argument call, which the suppression covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
    }
}
