/*
 * Shows a list of Asset rows in a RecyclerView. setItems replaces the whole list, and each row is
 * inflated from item_asset and bound by Holder. Holder fills the text, indicator and icon, and
 * forwards a click on the row to onClick with that row's Asset.
 */
package com.pelvalin.septem.accounts.view.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemAssetBinding
import com.squareup.picasso.Picasso

class AssetsAdapter(
    val onClick: (Asset) -> Unit
) : RecyclerView.Adapter<AssetsAdapter.Holder>() {

    private val items = mutableListOf<Asset>()

    /**
     * Copies into its own list and redraws every row, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    fun setItems(items: List<Asset>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_asset, parent, false),
            onClick
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class Holder(
        view: View,
        private val onClick: (Asset) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemAssetBinding::bind)

        fun bind(item: Asset) {
            with(binding) {
                assetName.text = item.name
                totalValue.text = item.totalValue
                assetIndicator.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        item.iconIndicatorResource
                    )
                )
                assetIncome.text = item.income
                assetIncomePercent.text = item.incomePercent

                // A null iconUrl loads the placeholder directly; a URL that fails to load also
                // falls back to it.
                item.iconUrl?.let {
                    Picasso.get().load(it).error(R.drawable.idea_placeholder).into(assetIcon)
                } ?: kotlin.run { Picasso.get().load(R.drawable.idea_placeholder).into(assetIcon) }

                // Set on every bind so a recycled row reports its current item.
                root.setOnClickListener {
                    onClick.invoke(item)
                }
            }
        }
    }
}
