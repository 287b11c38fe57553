/*
 * Turns an account info response and the account's signed documents into the AccountInfo shown on
 * screen, with all text taken from Android string resources. Dates arrive as ISO strings and are
 * reformatted to day.month.year. The end date, tariff and common document links are parsed from
 * HTML into styled text. The contract type picks the icon and, when the response has no type name,
 * the fallback name. An unknown contract type or signed document type throws
 * IllegalArgumentException and fails the whole mapping.
 */
package com.pelvalin.septem.accounts.view.accountInfo

import android.content.res.Resources
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Html
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountInfoResponse
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.DocumentPreview
import com.pelvalin.septem.accounts.view.accountInfo.AccountInfo.Document
import com.pelvalin.septem.documents.data.SignedDocument
import com.pelvalin.septem.documents.data.SignedDocumentType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * The suppression covers the single-argument Html.fromHtml, which is still called below API level
 * N.
 */
@Suppress("DEPRECATION")
class AccountInfoMapper @Inject constructor(
    private val resources: Resources
) {

    fun map(info: AccountInfoResponse, signedDocuments: List<SignedDocument>): AccountInfo {
        // A null or empty typeName falls back to a name derived from contractType, so this path
        // can throw for an unknown type.
        val name = if (info.typeName.isNullOrEmpty()) accountName(info.contractType)
        else info.typeName

        // LocalDate.parse expects yyyy-MM-dd, which is reordered to dd.MM.yyyy and inserted into
        // the string next to the contract number; any other input format throws.
        val numberAndDate = LocalDate.parse(info.contractDate)
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            .let { date ->
                resources.getString(R.string.account_info_number_and_date, info.contractNumber, date)
            }

        // endDate stays null when the response has none; otherwise the formatted date goes through
        // the same HTML parsing as the tariff.
        val endDate = info.endDate?.let { endDate ->
            resources.getString(
                R.string.account_info_end_date,
                LocalDate.parse(endDate).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            ).let { text ->
                if (SDK_INT >= Build.VERSION_CODES.N) {
                    // From API level N the legacy mode flag keeps the older parsing behaviour;
                    // below it the deprecated overload is the only one available.
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(text)
                }
            }
        }

        // A missing tariff yields an empty string that is still parsed, so tariff is never null,
        // only empty.
        val tariff = (if (info.tariff.isNullOrEmpty()) ""
        else resources.getString(R.string.account_info_tariff, info.tariff))
            .let { text ->
                if (SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(text)
                }
            }

        // Each documentsList entry becomes one link built from DocumentPreview.preview of its
        // value plus its key; a null map gives no common documents.
        val commonDocuments = info.documentsList?.map { entry ->
            Document.Common(
                resources.getString(
                    R.string.account_info_document_link,
                    DocumentPreview.preview(entry.value),
                    entry.key
                ).let { text ->
                    if (SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(text)
                    }
                }
            )
        } ?: emptyList()

        // docType is compared with each enum's value, and the document's accountNumber fills the
        // matching string.
        val signedSocuments = signedDocuments.map {
            when (it.docType) {
                SignedDocumentType.JOIN_STATEMENT.value -> {
                    Document.Signed(
                        it.id,
                        resources.getString(
                            R.string.account_info_join_statement,
                            it.accountNumber
                        )
                    )
                }
                SignedDocumentType.TERMINATION_NOTICE.value -> {
                    Document.Signed(
                        it.id,
                        resources.getString(
                            R.string.account_info_termination_notice,
                            it.accountNumber
                        )
                    )
                }
                else -> {
                    // One unsupported docType aborts mapping for the whole screen rather than
                    // skipping that document.
                    throw IllegalArgumentException("Document type is not supported")
                }
            }
        }

        // icon is called whether or not typeName was present, so an unknown contractType throws
        // here even when a name was supplied; common documents are listed before signed ones.
        return AccountInfo(
            icon = icon(info.contractType),
            name = name,
            numberAndDate = numberAndDate,
            endDate = endDate,
            tariff = tariff,
            features = info.featuresList ?: emptyList(),
            documentsText = info.documentsText,
            documents = commonDocuments + signedSocuments
        )
    }

    /**
     * DU and IIS_DU share one icon, while accountName gives them separate names.
     */
    private fun icon(contractType: Int): Int {
        return when (contractType) {
            AccountType.BO.type -> {
                R.drawable.ic_bo_black
            }
            AccountType.IIS.type -> {
                R.drawable.ic_iis_black
            }
            AccountType.DU.type, AccountType.IIS_DU.type -> {
                R.drawable.ic_du_black
            }
            else -> {
                throw IllegalArgumentException("Unsupported contractType")
            }
        }
    }

    private fun accountName(contractType: Int): String {
        return when (contractType) {
            AccountType.BO.type -> {
                resources.getString(R.string.account_info_bo_account)
            }
            AccountType.IIS.type -> {
                resources.getString(R.string.account_info_iis_account)
            }
            AccountType.DU.type -> {
                resources.getString(R.string.account_info_du_account)
            }
            AccountType.IIS_DU.type -> {
                resources.getString(R.string.account_info_iis_du_account)
            }
            else -> {
                throw IllegalArgumentException("Unsupported contract type")
            }
        }
    }

}
