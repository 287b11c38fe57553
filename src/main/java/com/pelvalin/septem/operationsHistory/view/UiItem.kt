/*
 * Models the rows of an operations-history list as one sealed type: date separators and expandable
 * operation entries, whose fields are display-ready strings plus an icon resource id. The
 * companion object is the DiffUtil callback a list adapter uses to diff old and new lists of these
 * rows. Each operation subtype is a data class, so its equality, hashing and copy come from its
 * constructor properties, including the mutable isExpanded flag.
 */
package com.pelvalin.septem.operationsHistory.view

import androidx.recyclerview.widget.DiffUtil

/**
 * Being sealed, all subtypes are declared here, so a when over UiItem can be exhaustive without an
 * else branch.
 */
sealed class UiItem {
    /**
     * Holds only the date text, so two separators with equal text are equal and count as the same
     * item in the diff.
     */
    data class Separator(
        val date: String
    ) : UiItem()
    /**
     * Declares date on the parent so callers can read it from any operation without knowing the
     * subtype; each subtype overrides it and passes the same value up.
     */
    sealed class OperationItem(
        open val date: String
    ) : UiItem() {
        /**
         * As in every operation kind, isExpanded is a constructor var, so toggling it changes
         * equals and hashCode, while an instance toggled in place still equals itself.
         */
        data class Refill(
            val name: String,
            val sum: String,
            override val date: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        data class Withdrawal(
            val name: String,
            val sum: String,
            override val date: String,
            val commission: String,
            val order: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        /**
         * Purchase and Sale declare the same fields in the same order, yet as distinct data
         * classes they never compare equal.
         */
        data class Purchase(
            val iconUrl: String?,
            val name: String,
            val sum: String,
            override val date: String,
            val volume: String,
            val ideaName: String,
            val isin: String,
            val fullPrice: String,
            val netPrice: String,
            val commission: String,
            val nkd: String,
            val order: String,
            val preorderId: String?,
            val preorderCreationDate: String?,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        data class Sale(
            val iconUrl: String?,
            val name: String,
            val sum: String,
            override val date: String,
            val volume: String,
            val ideaName: String,
            val isin: String,
            val fullPrice: String,
            val netPrice: String,
            val commission: String,
            val nkd: String,
            val order: String,
            val preorderId: String?,
            val preorderCreationDate: String?,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        /**
         * AmortizationPayment, CouponPayment and Repayment share their common fields and differ
         * only in the extra amount: price, nkd or none.
         */
        data class AmortizationPayment(
            val iconUrl: String?,
            val name: String,
            val sum: String,
            override val date: String,
            val ideaName: String,
            val isin: String,
            val volume: String,
            val price: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        data class CouponPayment(
            val iconUrl: String?,
            val name: String,
            val sum: String,
            override val date: String,
            val ideaName: String,
            val isin: String,
            val volume: String,
            val nkd: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        data class Repayment(
            val iconUrl: String?,
            val name: String,
            val sum: String,
            override val date: String,
            val ideaName: String,
            val isin: String,
            val volume: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        /**
         * Commission, Tax and TaxRefund have identical fields, so only the class tells them apart.
         */
        data class Commission(
            val name: String,
            val sum: String,
            override val date: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

        data class Tax(
            val name: String,
            val sum: String,
            override val date: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)
        data class TaxRefund(
            val name: String,
            val sum: String,
            override val date: String,
            val accountIconResource: Int,
            val account: String,
            val status: String,
            var isExpanded: Boolean = false
        ) : OperationItem(date)

    }

    /**
     * Both checks use full structural equality, so any changed field, isExpanded included, makes
     * DiffUtil treat the row as removed and reinserted rather than updated.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<UiItem>() {
        override fun areItemsTheSame(oldItem: UiItem, newItem: UiItem): Boolean {
            return oldItem == newItem
        }

        /**
         * DiffUtil calls this only after areItemsTheSame returned true, so with the same equality
         * it always returns true.
         */
        override fun areContentsTheSame(oldItem: UiItem, newItem: UiItem): Boolean {
            return oldItem == newItem
        }
    }
}
