/*
 * Defines the two row models for the preorder list as a sealed class, plus the DiffUtil callback
 * that the paging adapter uses to match and compare them. Because the class is sealed, the `when`
 * expressions in the callback and in the adapter cover every row kind without an else branch.
 */
package com.pelvalin.septem.preorders.view.list

import android.text.SpannableString
import androidx.recyclerview.widget.DiffUtil

sealed class PreordersContent {
    data class PreorderItem(
        val id: Int,
        val iconUrl: String?,
        val iconPlaceholder: Int,
        val type: String,
        val price: String,
        val status: SpannableString,
        val date: String
    ) : PreordersContent()

    data class InitialOfferingPreorderItem(
        val id: Int,
        val numberAndDate: String,
        val iconUrl: String?,
        val price: String,
        val status: SpannableString
    ) : PreordersContent()

    companion object DiffCallback : DiffUtil.ItemCallback<PreordersContent>() {
        override fun areItemsTheSame(
            oldItem: PreordersContent,
            newItem: PreordersContent,
        ): Boolean {
            // Rows match only when they are the same subclass with the same id. A PreorderItem
            // with id 5 and an InitialOfferingPreorderItem with id 5 are treated as different
            // rows.
            return when (oldItem) {
                is PreorderItem -> newItem is PreorderItem && oldItem.id == newItem.id
                is InitialOfferingPreorderItem -> newItem is InitialOfferingPreorderItem && oldItem.id == newItem.id
            }
        }

        override fun areContentsTheSame(
            oldItem: PreordersContent,
            newItem: PreordersContent,
        ): Boolean {
            // Data-class equality compares every constructor field, so a change to any displayed
            // value triggers a rebind.
            return oldItem == newItem
        }
    }
}
