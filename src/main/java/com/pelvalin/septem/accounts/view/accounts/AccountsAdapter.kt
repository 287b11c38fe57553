/*
 * Shows each account as a row whose ring diagram segment is sized by that account's share of the
 * combined value of all listed accounts. onBindViewHolder derives the segment's start angle and
 * the overall total from the whole list and passes both to Holder.bind, which fills the row and
 * routes clicks back through onClick.
 */
package com.pelvalin.septem.accounts.view.accounts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.databinding.ItemAccountWithYieldBinding
import kotlin.math.roundToLong

class AccountsAdapter(
    val onClick: (Accounts.Account) -> Unit,
) : RecyclerView.Adapter<AccountsAdapter.Holder>() {

    private val items: MutableList<Accounts.Account> = mutableListOf()

    /**
     * Replaces the whole list and redraws every row, since each row's angle depends on the values
     * of all rows, not only its own.
     */
    fun setItems(items: List<Accounts.Account>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_account_with_yield, parent, false)
        return Holder(view, onClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Summed again on every bind; if the total is zero, the division below yields NaN, which
        // toInt turns into 0.
        val summaryTotal = items.sumOf { it.summary.totalValue }
        // Sum of the accounts before this one; for example, values 100 and 300 give the second row
        // 100 / 400 * 360 - 90 = 0 degrees and the first row -90.
        val startAngle = items.subList(0, position).sumOf { it.summary.totalValue }
        // Each diagram segment starts where the preceding accounts' share ends, counted from the top
        holder.bind(
            item = items[position],
            startAngle = (startAngle / summaryTotal * 360 - 90).toInt(),
            summaryTotal = summaryTotal.toLong(),
        )
    }

    override fun getItemCount(): Int =
        items.size

    class Holder(
        val view: View,
        val onClick: (Accounts.Account) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        private val binding: ItemAccountWithYieldBinding by viewBinding {
            ItemAccountWithYieldBinding.bind(it.itemView)
        }

        fun bind(
            item: Accounts.Account,
            startAngle: Int,
            summaryTotal: Long,
        ) =
            with(binding) {
                with(binding) {
                    accountType.text = item.name

                    with(binding) {
                        accountDiagram.startingDegree = startAngle
                        // The max is the total truncated to Long and progress is this item's value
                        // rounded, so the filled arc is this account's share of the circle.
                        accountDiagram.max = summaryTotal
                        accountDiagram.progress = item.summary.totalValue.roundToLong()
                    }

                    // Rows are recycled, so the closed branch must clear every field the open
                    // branch sets; otherwise a closed account would show another account's
                    // figures.
                    if (item.status != AccountStatus.CLOSED.status) {
                        with(binding) {
                            accountBalance.text = item.summary.totalValueFormatted
                            accountIncomeIndicator.setImageResource(item.summary.indicatorResource)
                            accountIncome.text = item.summary.incomeTotalFormatted
                            accountIncomePercent.text = item.summary.incomeTotalPercent
                        }
                    } else {
                        accountBalance.text = null
                        accountIncomeIndicator.setImageResource(R.drawable.accounts_placeholder)
                        accountIncome.text = null
                        accountIncomePercent.text = null
                    }

                    // Set on every bind so the listener captures the item shown now, not the one
                    // from an earlier position.
                    root.setOnClickListener { onClick(item) }
                }
            }
    }
}
