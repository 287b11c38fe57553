/*
 * Turns a paged stream of server operation records into rows for an operations history list. Each
 * record is matched to its account to choose an icon. It is then sent by operation type to a
 * builder that formats the title, signed ruble sum, date, status and type-specific fields. The
 * rows are filtered by a case-insensitive search query, and date header rows are inserted wherever
 * the day changes. All builders share the injected Resources and one DecimalFormat. Purchase and
 * sale rows keep a date-time string, so the header step cuts them back to a day string before
 * comparing.
 */
package com.pelvalin.septem.operationsHistory.view

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.customServer.domain.ServerPreferences
import com.pelvalin.septem.operationsHistory.data.OperationsResponse
import com.pelvalin.septem.operationsHistory.domain.OperationStatus
import com.pelvalin.septem.operationsHistory.domain.OperationType
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Stateless apart from the formatter, so one instance can map any number of pages; the
 * ServerPreferences base address is read at mapping time for each logo URL.
 */
class OperationsMapper @Inject constructor(
    private val resources: Resources,
    private val server: ServerPreferences,
) {

    /**
     * Prints at most two fraction digits and drops trailing zeros, with a space for grouping and a
     * comma for decimals, so 1234567.5 prints as "1 234 567,5" and 10.0 as "10".
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The getter returns a copy of the symbols, so they must be changed and then assigned back
        // for the separators to take effect.
        decimalFormatSymbols = (decimalFormatSymbols).apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    /**
     * The order of map, then filter, then insertSeparators matters: headers are computed only
     * between rows that survived the query, so no header is left above an empty day. An operation
     * whose accountId matches no account gets a null contractType and therefore the empty-account
     * icon.
     */
    fun map(
        operations: PagingData<OperationsResponse.Operation>,
        accounts: AccountsResponse,
        query: String
    ): PagingData<UiItem> = operations
        .map { operation ->
            val contractType = accounts.accounts
                .firstOrNull { it.id == operation.accountId }
                ?.accountInfo?.contractType

            // The when is the lambda's value and so must cover every OperationType; a new type
            // needs a builder here and a branch in the filter below.
            val operationType = OperationType.from(operation.type)
            when (operationType) {
                OperationType.REFILL -> refillItem(operation, contractType)
                OperationType.WITHDRAWAL -> withdrawalItem(operation, contractType)
                OperationType.PURCHASE -> purchaseItem(operation, contractType)
                OperationType.SALE -> saleItem(operation, contractType)
                OperationType.AMORTIZATION_PAYMENT -> amortizationPaymentItem(operation, contractType)
                OperationType.COUPON_PAYMENT -> couponPaymentItem(operation, contractType)
                OperationType.REPAYMENT -> repaymentItem(operation, contractType)
                OperationType.COMMISSION -> commissionItem(operation, contractType)
                OperationType.TAX -> taxItem(operation, contractType)
                OperationType.TAX_REFUND -> taxRefundItem(operation, contractType)
            }
        }
        .filter {
            // An empty query keeps every row, so no field is checked.
            if (query.isEmpty()) return@filter true

            // Matching runs on the already formatted display strings, so a sum query must use the
            // shown form, such as "1 234" with a space. Security operations also match on idea
            // name and ISIN. Separators cannot exist yet at this stage; their branch only
            // completes the when.
            when (it) {
                is UiItem.OperationItem.Refill -> containsQuery(query, it.name, it.sum)
                is UiItem.OperationItem.Withdrawal -> containsQuery(query, it.name, it.sum)
                is UiItem.OperationItem.Purchase -> containsQuery(query, it.name, it.sum, it.ideaName, it.isin)
                is UiItem.OperationItem.Sale -> containsQuery(query, it.name, it.sum, it.ideaName, it.isin)
                is UiItem.OperationItem.AmortizationPayment -> containsQuery(query, it.name, it.sum, it.ideaName, it.isin)
                is UiItem.OperationItem.CouponPayment -> containsQuery(query, it.name, it.sum, it.ideaName, it.isin)
                is UiItem.OperationItem.Repayment -> containsQuery(query, it.name, it.sum, it.ideaName, it.isin)
                is UiItem.OperationItem.Commission -> containsQuery(query, it.name, it.sum)
                is UiItem.OperationItem.Tax -> containsQuery(query, it.name, it.sum)
                is UiItem.OperationItem.TaxRefund -> containsQuery(query, it.name, it.sum)
                is UiItem.Separator -> true
            }
        }.insertSeparators { before, after ->
            // A date header goes wherever the day changes, including above the first item
            if (after == null) return@insertSeparators null
            // This guard keeps a header row away from the cast of after on the next lines, which
            // would otherwise throw for a Separator.
            if (before is UiItem.Separator || after is UiItem.Separator) return@insertSeparators null

            // At the top of the list before is null, so beforeDate is null and any non-null day of
            // the first row differs, producing the first header.
            val beforeDate = formatMappedDate(before as? UiItem.OperationItem)
            val afterFormatted = formatMappedDate(after as UiItem.OperationItem)

            // Both values are "dd.MM.yyyy" strings, so two rows of the same day compare equal even
            // when one came from a purchase date-time. A header is added only when the day string
            // changes.
            if (afterFormatted != null && beforeDate != afterFormatted) {
                dateItem(afterFormatted)
            } else {
                null
            }
        }

    /**
     * Expects the "dd.MM.yyyy" string from formatMappedDate. Today and yesterday are judged
     * against the device clock at the moment each header is built. Other days get the full month
     * name in the default locale.
     */
    private fun dateItem(date: String): UiItem.Separator {
        val parsedDate = LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        val title = when (parsedDate) {
            // These branch subjects are not constants, so each is compared to parsedDate by
            // equality in order.
            LocalDate.now() -> resources.getString(R.string.operations_history_today_title)
            LocalDate.now().minusDays(1) -> resources.getString(R.string.operations_history_yesterday_title)
            else -> parsedDate.format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))
        }

        return UiItem.Separator(title)
    }

    /**
     * Refill shows the amount with the positive ruble format and only the day of the operation.
     */
    private fun refillItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Refill(
            name = resources.getString(R.string.operations_history_refill_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status),
        )

    /**
     * The title is filled with the bank name and masked settlement account. All listed commissions
     * are summed into one figure. A missing order text becomes an empty string, so the row never
     * holds null there.
     */
    private fun withdrawalItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Withdrawal(
            name = resources.getString(
                R.string.operations_history_withdrawal_title,
                operation.details.bankName,
                operation.details.maskedSettlementAccount,
            ),
            sum = resources.getString(
                R.string.operations_history_negative_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            commission = commission(operation.details.commissions ?: emptyList()),
            order = operation.details.orderDateAndNumberText ?: "",
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * Purchase keeps the full date and time, unlike most other rows. formatMappedDate and
     * toLocalDateFromUI rely on this exact pattern to rebuild the day for headers. The sum uses
     * the negative ruble format.
     */
    private fun purchaseItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Purchase(
            iconUrl = operation.details.issuerLogoUrl?.let {
                // Plain string concatenation: no slash is added between the server base and the
                // logo path, and a null path leaves iconUrl null.
                server.server() + it
            },
            name = resources.getString(R.string.operations_history_purchase_title),
            sum = resources.getString(
                R.string.operations_history_negative_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = LocalDateTime.parse(operation.date)
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")),
            volume = resources.getString(
                R.string.operations_history_volume_value,
                operation.details.volume
            ),
            ideaName = operation.details.ideaName ?: "",
            isin = operation.details.isin ?: "",
            fullPrice = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.price)
            ),
            netPrice = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.clearPrice)
            ),
            commission = commission(operation.details.commissions ?: emptyList()),
            nkd = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.accruedInterest)
            ),
            order = operation.details.orderDateAndNumberText ?: "",
            preorderId = operation.details.preorder?.id?.toString(),
            preorderCreationDate = operation.details.preorder?.creationDate?.let { formatDateToUI(it) },
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * Built like a purchase, including the date-time string and preorder fields, but the sum uses
     * the positive ruble format.
     */
    private fun saleItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Sale(
            iconUrl = operation.details.issuerLogoUrl?.let {
                server.server() + it
            },
            name = resources.getString(R.string.operations_history_sale_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = LocalDateTime.parse(operation.date)
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")),
            volume = resources.getString(
                R.string.operations_history_volume_value,
                operation.details.volume
            ),
            ideaName = operation.details.ideaName ?: "",
            isin = operation.details.isin ?: "",
            fullPrice = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.price)
            ),
            netPrice = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.clearPrice)
            ),
            commission = commission(operation.details.commissions ?: emptyList()),
            nkd = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.accruedInterest)
            ),
            order = operation.details.orderDateAndNumberText ?: "",
            preorderId = operation.details.preorder?.id?.toString(),
            preorderCreationDate = operation.details.preorder?.creationDate?.let { formatDateToUI(it) },
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * A security payout row. It shows only the day and formats details.price as the price field.
     */
    private fun amortizationPaymentItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.AmortizationPayment(
            iconUrl = operation.details.issuerLogoUrl?.let {
                server.server() + it
            },
            name = resources.getString(R.string.operations_history_amortization_payment_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            ideaName = operation.details.ideaName ?: "",
            isin = operation.details.isin ?: "",
            volume = resources.getString(
                R.string.operations_history_volume_value,
                operation.details.volume
            ),
            price = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.price)
            ),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * A coupon row with the positive ruble format. Its date uses the day-only pattern, so headers
     * need no re-parsing for it.
     */
    private fun couponPaymentItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.CouponPayment(
            iconUrl = operation.details.issuerLogoUrl?.let {
                server.server() + it
            },
            name = resources.getString(R.string.operations_history_coupon_payment_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            ideaName = operation.details.ideaName ?: "",
            isin = operation.details.isin ?: "",
            volume = resources.getString(
                R.string.operations_history_volume_value,
                operation.details.volume
            ),
            nkd = resources.getString(
                R.string.operations_history_neutral_amount_with_ruble,
                decimalFormatter.format(operation.details.price)
            ),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * Same shape as a coupon row without a price field. The sum is positive and the date is
     * day-only.
     */
    private fun repaymentItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Repayment(
            iconUrl = operation.details.issuerLogoUrl?.let {
                server.server() + it
            },
            name = resources.getString(R.string.operations_history_repayment_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            ideaName = operation.details.ideaName ?: "",
            isin = operation.details.isin ?: "",
            volume = resources.getString(
                R.string.operations_history_volume_value,
                operation.details.volume
            ),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * The server's commission type name is used unless it is null or empty; then the generic
     * commission title is used.
     */
    private fun commissionItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Commission(
            name = operation.details.commissionTypeName.takeUnless { it.isNullOrEmpty() }
                ?: resources.getString(R.string.operations_history_commission_title),
            sum = resources.getString(
                R.string.operations_history_negative_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * Tax is shown with the negative ruble format and the day only.
     */
    private fun taxItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.Tax(
            name = resources.getString(R.string.operations_history_tax_title),
            sum = resources.getString(
                R.string.operations_history_negative_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * Tax refund is shown with the positive ruble format and the day only.
     */
    private fun taxRefundItem(operation: OperationsResponse.Operation, contractType: Int?): UiItem =
        UiItem.OperationItem.TaxRefund(
            name = resources.getString(R.string.operations_history_tax_refund_title),
            sum = resources.getString(
                R.string.operations_history_positive_amount_with_ruble,
                decimalFormatter.format(operation.amount)
            ),
            date = formatToDate(operation.date),
            accountIconResource = accountIcon(contractType),
            account = operation.accountNumber,
            status = status(operation.status)
        )

    /**
     * LocalDateTime.parse without a formatter accepts only ISO local date-time text, so a string
     * carrying an offset or zone throws and stops the mapping of that page.
     */
    private fun formatToDate(date: String): String =
        LocalDateTime
            .parse(date)
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /**
     * Returns a drawable id, and always one: the empty-account icon unless the contract type maps
     * to a known account type.
     */
    @DrawableRes
    private fun accountIcon(contractType: Int?): Int {
        // This stays the result when contractType is null or AccountType.from yields a type not
        // listed below.
        var iconRes = R.drawable.ic_account_empty
        contractType?.let {
            when (AccountType.from(it)) {
                // Both DU kinds share one icon.
                AccountType.DU, AccountType.IIS_DU -> iconRes = R.drawable.ic_du_black
                AccountType.BO -> iconRes = R.drawable.ic_bo_black
                AccountType.IIS -> iconRes = R.drawable.ic_iis_black
                else -> {}
            }
        }

        return iconRes
    }

    /**
     * Each status code becomes a localized label. The when is the return value, so every
     * OperationStatus must have a branch.
     */
    private fun status(status: Int): String {
        val operationStatus = OperationStatus.from(status)
        return when (operationStatus) {
            OperationStatus.IN_PROCESSING -> resources.getString(R.string.operations_history_status_in_processing)
            OperationStatus.EXECUTED -> resources.getString(R.string.operations_history_status_executed)
            OperationStatus.CANCELED -> resources.getString(R.string.operations_history_status_canceled)
        }
    }

    /**
     * An empty commission list sums to zero and still renders as a zero amount in the neutral
     * ruble format.
     */
    private fun commission(commissions: List<OperationsResponse.Operation.Details.Commission>): String {
        val totalCommission = commissions.sumOf { it.amount }
        return resources.getString(
            R.string.operations_history_neutral_amount_with_ruble,
            decimalFormatter.format(totalCommission)
        )
    }

    /**
     * Reduces any operation row to a "dd.MM.yyyy" day string for header comparison. Purchase and
     * sale dates include the time and are re-parsed. Other rows already hold the day string. A
     * null item yields null.
     */
    private fun formatMappedDate(operationItem: UiItem.OperationItem?): String? =
        when (operationItem) {
            is UiItem.OperationItem.Purchase,
            is UiItem.OperationItem.Sale ->
                operationItem!!.date
                    .toLocalDateFromUI()
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

            else ->
                operationItem?.date
        }

    /**
     * Used for preorder creation dates. The server value is turned into a full month-name day in
     * the default locale.
     */
    private fun formatDateToUI(date: String): String =
        date.toLocalDate().format(DateTimeFormatter.ofPattern("dd MMMM yyyy"))

    /**
     * The pattern ends in a zone name ('z'). The zone is parsed but then dropped, so the day is
     * taken from the string's own clock fields without converting time zones.
     */
    private fun String.toLocalDate(): LocalDate =
        LocalDateTime
            .parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssz"))
            .toLocalDate()

    /**
     * The exact inverse of the purchase and sale display pattern. If that pattern changes, header
     * grouping breaks with a parse exception.
     */
    private fun String.toLocalDateFromUI(): LocalDate =
        LocalDateTime
            .parse(this, DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss"))
            .toLocalDate()

    /**
     * True when any field contains the query, ignoring case. Called with no fields, it would
     * return false.
     */
    private fun containsQuery(query: String, vararg fields: String) =
        fields.any { it.contains(query, ignoreCase = true) }
}
