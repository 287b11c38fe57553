/*
 * Plain list adapter that shows each feature string as one row of R.layout.item_account_feature.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemAccountFeatureBinding

class FeaturesAdapter : RecyclerView.Adapter<FeaturesAdapter.Holder>() {

    private val items = mutableListOf<String>()

    /**
     * Replaces the whole list and redraws every row; an empty list shows no rows.
     */
    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_account_feature, parent, false)

        return Holder(view = view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(item = items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Taken from the holder's itemView through the viewBinding delegate, so bind only sets the
         * text.
         */
        private val binding: ItemAccountFeatureBinding by viewBinding { ItemAccountFeatureBinding.bind(it.itemView) }

        fun bind(item: String) {
            binding.accountFeature.text = item
        }
    }
}
