/*
 * Renders a load-state row for a paged list, showing a progress bar only while a page is loading.
 * Paging's LoadStateAdapter creates and binds holders whenever the load state changes. Each holder
 * inflates item_loading and binds its views lazily through a view-binding delegate.
 */
package com.pelvalin.septem.operationsHistory.view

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

class OperationsLoadingAdapter : LoadStateAdapter<OperationsLoadingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_loading, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    class ViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        private val binding by viewBinding(ItemLoadingBinding::bind)

        fun bind(loadState: LoadState) {
            with(binding) {
                // LoadState.Loading is compared by equality, so NotLoading and Error both hide the
                // progress bar.
                progressBar.isVisible = loadState == LoadState.Loading
            }
        }
    }
}
