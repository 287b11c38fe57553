/*
 * Lists every kind of item the ideas list holds as subtypes of one sealed type. DiffCallback
 * compares these items when the list is updated.
 */
package com.pelvalin.septem.ideas.view

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.pelvalin.septem.accounts.view.Accounts

sealed class IdeasContent{

    data class Idea(
        val id: Int,
        val name: String,
        val placementPeriod: String,
        val yieldPercent: String,
        val issuerSeptemCreditRating: Float,
        val imageUrl: String?
    ) : IdeasContent()

    data class InitialOfferingIdea(
        val id: Int,
        val name: String,
        val imageUrl: String?,
        val yieldPercent: String,
        val toRepaymentDate: String,
        val septemCreditRating:Float
    ) : IdeasContent()

    data class YieldFilter(
        val isChecked: Boolean
    ) : IdeasContent()

    data class YangoMaintenanceInfoItem(
        val id: Int,
        val message: String
    ) : IdeasContent()

    /**
     * Holds a string resource id, not the text itself.
     */
    data class Title(
        @StringRes val title: Int
    ) : IdeasContent()


    data class AccountsInfo(
        val accounts: Accounts,
        val selectedAccountId: Int
    ) : IdeasContent()

    /**
     * Both checks use data-class equality, so an item with any changed field is treated as a
     * different item. It is not treated as the same item with new contents.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<IdeasContent>() {
        override fun areItemsTheSame(oldItem: IdeasContent, newItem: IdeasContent): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: IdeasContent, newItem: IdeasContent): Boolean {
            return oldItem == newItem
        }
    }

}
