/*
 * Turns a bank accounts response into the display item for one account, picking the account by id
 * and throwing when it is absent. Text fields are trimmed or given empty defaults, and each
 * operation goes through small helpers. These format its date relative to today, choose an icon
 * and description from its numeric type, and render its amount with a sign and a ruble suffix. The
 * same incoming-type test decides both the icon and the sign. All localized text comes from the
 * injected Resources.
 */
package com.pelvalin.septem.bankAccounts.view.info

import android.content.res.Resources
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.view.View
import com.pelvalin.septem.R
import com.pelvalin.septem.api.exceptions.BankAccountNotFoundException
import com.pelvalin.septem.model.responses.BankAccountsResponse
import com.pelvalin.septem.model.types.BankAccount
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

class BankAccountInfoMapper @Inject constructor(private val resources: Resources) {

    /**
     * Uses the first account whose id matches. A null account list and a missing id both end in
     * BankAccountNotFoundException, so callers get a failure rather than an empty item.
     */
    fun map(bankAccountsResponse: BankAccountsResponse, bankAccountId: Int):
            BankAccountInfoItem {
        val bankAccount = bankAccountsResponse.bankAccounts?.find { bankAccount ->
            bankAccount.id == bankAccountId
        }
        if (bankAccount != null) {
            // A null bank name or correspondent account becomes an empty string, while bic,
            // settlement and purpose are passed through unchanged.
            return BankAccountInfoItem(
                    id = bankAccount.id,
                    title = bankAccount.bankName?.trim() ?: "",
                    bankRepresentationName = bankRepresentationName(
                            bankAccount.bankName,
                            bankAccount.bankLocation
                    ),
                    bic = bankAccount.bic,
                    correspondentAccount = bankAccount.correspondentAccount ?: "",
                    settlement = bankAccount.settlementAccount,
                    purpose = bankAccount.purpose,
                    operations = lastOperations(bankAccount.lastTwoOperations)
            )
        } else {
            throw BankAccountNotFoundException(bankAccountId)
        }
    }

    /**
     * Joins the trimmed name and location with a comma only when the name is non-empty. For
     * example " Bank " and "City" give "Bank, City", a null name with "City" gives "City", and a
     * null location leaves just the name.
     */
    private fun bankRepresentationName(bankName: String?, bankLocation: String?): String {
        var bankRepresentationName = bankName?.trim() ?: ""
        bankLocation?.let {
            if (bankRepresentationName.isNotEmpty()) {
                bankRepresentationName += ", "
            }
            bankRepresentationName += bankLocation.trim()
        }
        return bankRepresentationName
    }

    /**
     * A null list yields an empty list. The index is passed on so the separator value can depend
     * on position.
     */
    private fun lastOperations(operations: List<BankAccount.Operation>?): List<BankAccountInfoItem.Operation> {
        return operations?.mapIndexed { index, operation ->
            BankAccountInfoItem.Operation(
                    date = operationDate(operation.details.orderDate),
                    icon = operationIcon(operation.type),
                    description = operationDescription(
                            operation.type,
                            operation.accountNumber
                    ),
                    amount = amountDescription(operation.amount, operation.type),
                    separatorVisibility = separatorVisibility(index, operations)
            )
        } ?: emptyList()
    }

    /**
     * Starts from the unknown-date text, which is what comes back whenever parsing fails.
     */
    private fun operationDate(operationDate: String): String {
        var result = resources.getString(R.string.bank_account_info_operation_date_unknown)
        // The input must be a timestamp ending in a literal Z. The parser's zone is set to UTC so
        // the instant is read correctly, while the calendars below compare in the device's default
        // zone.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        parser.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = parser.parse(operationDate)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        date?.let {
            val dateCalendar = Calendar.getInstance()
            dateCalendar.time = date
            val currentCalendar = Calendar.getInstance()
            // Same-year dates are shown relative to today. With today at day 45 of the year, day
            // 45 gives the today text, day 44 gives yesterday, and other days give day and month
            // only. Because the yesterday test requires the same year, an operation on the last
            // day of the previous year is shown with its full date.
            when {
                currentCalendar[Calendar.YEAR] == dateCalendar[Calendar.YEAR] -> {
                    result = when {
                        currentCalendar[Calendar.DAY_OF_YEAR] ==
                                dateCalendar[Calendar.DAY_OF_YEAR] -> {
                            resources.getString(R.string.bank_account_info_operation_date_today)
                        }
                        currentCalendar[Calendar.DAY_OF_YEAR] -
                                dateCalendar[Calendar.DAY_OF_YEAR] == 1 -> {
                            resources.getString(R.string.bank_account_info_operation_date_yesterday)
                        }
                        else -> {
                            val formatter = SimpleDateFormat("dd MMMM", Locale.getDefault())
                            formatter.format(date)
                        }
                    }
                }
                else -> {
                    val formatter = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                    result = formatter.format(date)
                }
            }
        }
        return result
    }

    private fun operationIcon(operationType: Int) =
            if (isPositive(operationType)) R.drawable.wallet_up_icon else R.drawable.wallet_down_icon

    /**
     * Types 0 and 1 insert the counterpart account number into the text. Any type outside 0 to 9
     * gets the empty-description string.
     */
    private fun operationDescription(operationType: Int, accountNumber: String) =
            when (operationType) {
                0 -> resources.getString(R.string.bank_account_info_operation_description_transfer_to_account,
                        accountNumber)
                1 -> resources.getString(R.string.bank_account_info_operation_description_receipt_from_account,
                        accountNumber)
                2 -> resources.getString(R.string.bank_account_info_operation_description_buy_idea)
                3 -> resources.getString(R.string.bank_account_info_operation_description_sell_idea)
                4 -> resources.getString(R.string.bank_account_info_operation_description_amortization_payment)
                5 -> resources.getString(R.string.bank_account_info_operation_description_coupon_payout)
                6 -> resources.getString(R.string.bank_account_info_operation_description_repayment)
                7 -> resources.getString(R.string.bank_account_info_operation_description_commission)
                8 -> resources.getString(R.string.bank_account_info_operation_description_tax)
                9 -> resources.getString(R.string.bank_account_info_operation_description_tax_refund)
                else -> resources.getString(R.string.bank_account_info_operation_description_empty)
            }

    /**
     * Amounts above one billion are replaced by a fixed text with no sign. Otherwise the sign
     * comes from the operation type, and the number uses a space for grouping and a comma for
     * decimals, so 1234567.5 of type 1 gives "＋1 234 567,50 ₽".
     */
    private fun amountDescription(amount: Double, operationType: Int): String {
        var result = if (amount > 1_000_000_000)
            resources.getString(R.string.bank_account_info_amount_description_more_1_billion)
        else {
            val typeSymbol = if (isPositive(operationType)) "＋" else "－"
            val decimalSymbols = DecimalFormatSymbols()
            decimalSymbols.decimalSeparator = ','
            decimalSymbols.groupingSeparator = ' '
            val formatter = DecimalFormat("#,##0.00", decimalSymbols)
            formatter.isGroupingUsed = true
            "$typeSymbol${formatter.format(amount)}"
        }
        // On Lollipop and newer the ruble sign is appended; on older versions the abbreviated word
        // is used instead.
        result += if (SDK_INT >= LOLLIPOP) " ₽" else " руб."
        return result
    }

    /**
     * Only the last operation in the list gets VISIBLE. Every earlier one gets INVISIBLE, so its
     * separator still keeps its space in the layout.
     */
    private fun separatorVisibility(index: Int, operations: List<BankAccount.Operation>): Int {
        return if (index == operations.size - 1) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Types 1, 3, 4, 5, 6 and 9 count as incoming. This drives both the plus sign and the up icon.
     */
    private fun isPositive(operationType: Int) = operationType == 1 || operationType == 3
            || operationType == 4 || operationType == 5 || operationType == 6 || operationType == 9
}
