/*
 * Supplies the header or footer row that a paged preorders list shows while pages load. Each load
 * state is passed to the holder, which shows its progress bar only for Loading.
 */
package com.pelvalin.septem.preorders.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemLoadingBinding

class PreordersLoadingAdapter : LoadStateAdapter<PreordersLoadingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemLoadingBinding::bind)

        fun bind(loadState: LoadState) {
            // Error and NotLoading both hide the bar, so an error row, which LoadStateAdapter
            // shows by default, stays blank.
            binding.progressBar.isVisible = loadState == LoadState.Loading
        }
    }
}
