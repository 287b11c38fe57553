/*
 * Renders a paged operations history in a RecyclerView, giving each UiItem one of eleven row
 * layouts. getItemViewType maps the item's subclass to a layout resource id, and
 * onCreateViewHolder uses that same id both to inflate the row and to choose the holder class.
 * onBindViewHolder then dispatches on the holder's class, casts the item and binds it. Each
 * operation row keeps its expanded state in the item's own isExpanded flag: a tap toggles the flag
 * and requests a rebind, and every holder's bind reads it to set the background and show or hide
 * the details. Purchase and Sale rows also receive the constructor's callback so that a tap on
 * their preorder area reports the preorder id.
 */
package com.pelvalin.septem.operationsHistory.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemHistoryAmortizationPaymentBinding
import com.pelvalin.septem.databinding.ItemHistoryCommissionBinding
import com.pelvalin.septem.databinding.ItemHistoryCouponPaymentBinding
import com.pelvalin.septem.databinding.ItemHistoryDateBinding
import com.pelvalin.septem.databinding.ItemHistoryPurchaseBinding
import com.pelvalin.septem.databinding.ItemHistoryRefillBinding
import com.pelvalin.septem.databinding.ItemHistoryRepaymentBinding
import com.pelvalin.septem.databinding.ItemHistorySaleBinding
import com.pelvalin.septem.databinding.ItemHistoryTaxBinding
import com.pelvalin.septem.databinding.ItemHistoryTaxRefundBinding
import com.pelvalin.septem.databinding.ItemHistoryWithdrawalBinding
import com.squareup.picasso.Picasso

/**
 * Paging adapter for history rows, diffed with UiItem.DiffCallback; clickListener is called with a
 * preorder id only from Purchase and Sale rows.
 */
class OperationsAdapter(
    private val clickListener: (preorderId: String) -> Unit
) : PagingDataAdapter<UiItem, ViewHolder>(UiItem.DiffCallback) {

    /**
     * The viewType is itself a layout resource id, so it is inflated directly and then matched to
     * its holder; every id returned by getItemViewType needs a branch here, and any other id
     * throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the returned row to the parent itself;
        // the parent is passed only so the layout params resolve.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_history_date -> SeparatorHolder(view)
            R.layout.item_history_refill -> RefillHolder(view)
            R.layout.item_history_withdrawal -> WithdrawalHolder(view)
            R.layout.item_history_purchase -> PurchaseHolder(view)
            R.layout.item_history_sale -> SaleHolder(view)
            R.layout.item_history_amortization_payment -> AmortizationPaymentHolder(view)
            R.layout.item_history_coupon_payment -> CouponPaymentHolder(view)
            R.layout.item_history_repayment -> RepaymentHolder(view)
            R.layout.item_history_commission -> CommissionHolder(view)
            R.layout.item_history_tax -> TaxHolder(view)
            R.layout.item_history_tax_refund -> TaxRefundHolder(view)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    /**
     * Each cast relies on getItemViewType having picked this holder from the same item's class. If
     * a holder were paired with a different item type, the cast would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is SeparatorHolder -> {
                val item = getItem(position) as UiItem.Separator
                holder.bind(item)
            }

            is RefillHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Refill
                holder.bind(item)
                // The flag is flipped on the item object kept by the adapter, and
                // notifyItemChanged makes RecyclerView call onBindViewHolder again, which re-reads
                // it. For example, a collapsed refill row gets a tap, isExpanded becomes true, and
                // on rebind the row turns gray and shows its info group; a second tap reverses
                // both. The position captured here is the one from the bind that set this
                // listener.
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is WithdrawalHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Withdrawal
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is PurchaseHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Purchase
                // Only Purchase and Sale binds take clickListener, because only their rows have a
                // preorder clickable area.
                holder.bind(item, clickListener)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is SaleHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Sale
                holder.bind(item, clickListener)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is AmortizationPaymentHolder -> {
                val item = getItem(position) as UiItem.OperationItem.AmortizationPayment
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is CouponPaymentHolder -> {
                val item = getItem(position) as UiItem.OperationItem.CouponPayment
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is RepaymentHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Repayment
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is CommissionHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Commission
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is TaxHolder -> {
                val item = getItem(position) as UiItem.OperationItem.Tax
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }

            is TaxRefundHolder -> {
                val item = getItem(position) as UiItem.OperationItem.TaxRefund
                holder.bind(item)
                holder.itemView.setOnClickListener {
                    item.isExpanded = !item.isExpanded
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * The returned view type is a layout id, so different row kinds never share a type, and
     * onCreateViewHolder can inflate it without a separate lookup table.
     */
    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        // For a null item, such as a paging placeholder, the when falls to else and throws, as
        // does any UiItem subclass not listed below.
        val item = getItem(position)
        return when (item) {
            is UiItem.Separator -> R.layout.item_history_date
            is UiItem.OperationItem.Refill -> R.layout.item_history_refill
            is UiItem.OperationItem.Withdrawal -> R.layout.item_history_withdrawal
            is UiItem.OperationItem.Purchase -> R.layout.item_history_purchase
            is UiItem.OperationItem.Sale -> R.layout.item_history_sale
            is UiItem.OperationItem.AmortizationPayment -> R.layout.item_history_amortization_payment
            is UiItem.OperationItem.CouponPayment -> R.layout.item_history_coupon_payment
            is UiItem.OperationItem.Repayment -> R.layout.item_history_repayment
            is UiItem.OperationItem.Commission -> R.layout.item_history_commission
            is UiItem.OperationItem.Tax -> R.layout.item_history_tax
            is UiItem.OperationItem.TaxRefund -> R.layout.item_history_tax_refund
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    /**
     * Holder for a date separator row; it has no expanded state and no click handling.
     */
    class SeparatorHolder(view: View) : ViewHolder(view) {
        /**
         * The binding is created lazily by the viewBinding delegate on first access, by binding
         * the holder's already-inflated itemView, so no second inflation happens.
         */
        private val binding: ItemHistoryDateBinding by viewBinding { ItemHistoryDateBinding.bind(it.itemView) }

        fun bind(item: UiItem.Separator) = with(binding) {
            date.text = item.date
        }
    }

    /**
     * Holder for a refill row, showing name, sum and date, and account and status as details.
     */
    class RefillHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryRefillBinding by viewBinding { ItemHistoryRefillBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Refill) = with(binding) {
            // Expanded rows get the gray color resource as background and collapsed rows the white
            // one. Both cases are set on every bind, so a recycled row never keeps the previous
            // item's color.
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            refillOperationName.text = item.name
            refillSum.text = item.sum
            refillDate.text = item.date
            refillAccountIcon.setImageResource(item.accountIconResource)
            refillAccount.text = item.account
            refillStatus.text = item.status

            // The info group carries the detail views; its visibility follows isExpanded, so an
            // unexpanded row shows only the summary fields.
            refillInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a withdrawal row; like refill, but its details also include the commission and
     * the order.
     */
    class WithdrawalHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryWithdrawalBinding by viewBinding { ItemHistoryWithdrawalBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Withdrawal) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            withdrawalOperationName.text = item.name
            withdrawalSum.text = item.sum
            withdrawalDate.text = item.date
            withdrawalCommission.text = item.commission
            withdrawalOrder.text = item.order
            withdrawalAccountIcon.setImageResource(item.accountIconResource)
            withdrawalAccount.text = item.account
            withdrawalStatus.text = item.status

            withdrawalInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a purchase row, with an icon loaded from the network, security fields and either
     * order or preorder details.
     */
    class PurchaseHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryPurchaseBinding by viewBinding { ItemHistoryPurchaseBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Purchase, clickListener: (preorderId: String) -> Unit) =
            with(binding) {
                val backgroundResource =
                    if (item.isExpanded) R.color.operations_history_gray_background
                    else R.color.operations_history_white_background
                itemView.setBackgroundResource(backgroundResource)
                // With no icon URL, the bundled placeholder is shown straight away. With a URL,
                // Picasso loads it and falls back to the same placeholder if the load fails.
                if (item.iconUrl == null) {
                    Picasso
                        .get()
                        .load(R.drawable.idea_placeholder)
                        .into(purchaseIcon)
                } else {
                    Picasso
                        .get()
                        .load(item.iconUrl)
                        .error(R.drawable.idea_placeholder)
                        .into(purchaseIcon)
                }
                purchaseOperationName.text = item.name
                purchaseSum.text = item.sum
                purchaseDate.text = item.date
                purchaseVolume.text = item.volume
                purchaseIdeaName.text = item.ideaName
                purchaseIsin.text = item.isin
                purchaseFullPrice.text = item.fullPrice
                purchaseNetPrice.text = item.netPrice
                purchaseCommission.text = item.commission
                purchaseNkd.text = item.nkd
                // A non-null preorder creation date switches the row to preorder mode: the title
                // uses the preorder string, and the order text is formatted from preorderId and
                // the creation date. preorderId is passed even when null.
                if (item.preorderCreationDate != null) {
                    purchaseOrderTitle.text =
                        itemView.resources.getString(R.string.operations_history_preorder)
                    purchaseOrder.text =
                        itemView.resources.getString(
                            R.string.operations_history_preorder_number_and_date,
                            item.preorderId,
                            item.preorderCreationDate
                        )
                    // The preorder tap handler is attached only when there is an id to report, so
                    // clickListener always receives a non-null String.
                    if (item.preorderId != null) {
                        purchasePreorderClickableArea.setOnClickListener {
                            clickListener(item.preorderId)
                        }
                    }
                } else {
                    purchaseOrderTitle.text =
                        itemView.resources.getString(R.string.operations_history_order)
                    purchaseOrder.text = item.order
                }
                purchaseAccountIcon.setImageResource(item.accountIconResource)
                purchaseAccount.text = item.account
                purchaseStatus.text = item.status

                purchaseInfoGroup.isVisible = item.isExpanded
            }
    }

    /**
     * Holder for a sale row; it mirrors PurchaseHolder field for field, with sale-prefixed views
     * and the same preorder logic.
     */
    class SaleHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistorySaleBinding by viewBinding { ItemHistorySaleBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Sale, clickListener: (preorderId: String) -> Unit) =
            with(binding) {
                val backgroundResource =
                    if (item.isExpanded) R.color.operations_history_gray_background
                    else R.color.operations_history_white_background
                itemView.setBackgroundResource(backgroundResource)
                // Same icon rule as purchase: the placeholder for a null URL, and otherwise the
                // URL with the placeholder as error image.
                if (item.iconUrl == null) {
                    Picasso
                        .get()
                        .load(R.drawable.idea_placeholder)
                        .into(saleIcon)
                } else {
                    Picasso
                        .get()
                        .load(item.iconUrl)
                        .error(R.drawable.idea_placeholder)
                        .into(saleIcon)
                }
                saleOperationName.text = item.name
                saleSum.text = item.sum
                saleDate.text = item.date
                saleVolume.text = item.volume
                saleIdeaName.text = item.ideaName
                saleIsin.text = item.isin
                saleFullPrice.text = item.fullPrice
                saleNetPrice.text = item.netPrice
                saleCommission.text = item.commission
                saleNkd.text = item.nkd
                // The presence of preorderCreationDate alone selects preorder or order labeling,
                // as in the purchase row.
                if (item.preorderCreationDate != null) {
                    saleOrderTitle.text =
                        itemView.resources.getString(R.string.operations_history_preorder)
                    saleOrder.text =
                        itemView.resources.getString(
                            R.string.operations_history_preorder_number_and_date,
                            item.preorderId,
                            item.preorderCreationDate
                        )
                    // The listener is attached only for a non-null preorderId, so the callback
                    // never gets null.
                    if (item.preorderId != null) {
                        salePreorderClickableArea.setOnClickListener {
                            clickListener(item.preorderId)
                        }
                    }
                } else {
                    saleOrderTitle.text =
                        itemView.resources.getString(R.string.operations_history_order)
                    saleOrder.text = item.order
                }
                saleAccountIcon.setImageResource(item.accountIconResource)
                saleAccount.text = item.account
                saleStatus.text = item.status

                saleInfoGroup.isVisible = item.isExpanded
            }
    }

    /**
     * Holder for an amortization payment row, with an icon, the security's idea name and ISIN,
     * volume and price.
     */
    class AmortizationPaymentHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryAmortizationPaymentBinding by viewBinding {
            ItemHistoryAmortizationPaymentBinding.bind(
                it.itemView
            )
        }

        /**
         * Sets the background and the info group visibility from isExpanded on every bind, like
         * the other operation holders.
         */
        fun bind(item: UiItem.OperationItem.AmortizationPayment) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            // Null icon URL means the placeholder; otherwise the URL with the placeholder on
            // error.
            if (item.iconUrl == null) {
                Picasso
                    .get()
                    .load(R.drawable.idea_placeholder)
                    .into(amortizationPaymentIcon)
            } else {
                Picasso
                    .get()
                    .load(item.iconUrl)
                    .error(R.drawable.idea_placeholder)
                    .into(amortizationPaymentIcon)
            }
            amortizationPaymentOperationName.text = item.name
            amortizationPaymentSum.text = item.sum
            amortizationPaymentDate.text = item.date
            amortizationPaymentIdeaName.text = item.ideaName
            amortizationPaymentIsin.text = item.isin
            amortizationPaymentVolume.text = item.volume
            amortizationPaymentPrice.text = item.price
            amortizationPaymentAccountIcon.setImageResource(item.accountIconResource)
            amortizationPaymentAccount.text = item.account
            amortizationPaymentStatus.text = item.status

            amortizationPaymentInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a coupon payment row; the same as the amortization row except that it shows nkd
     * instead of price.
     */
    class CouponPaymentHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryCouponPaymentBinding by viewBinding {
            ItemHistoryCouponPaymentBinding.bind(
                it.itemView
            )
        }

        fun bind(item: UiItem.OperationItem.CouponPayment) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            // Icon handling matches the other security rows: the placeholder for a null URL, and
            // the URL with the placeholder as error image otherwise.
            if (item.iconUrl == null) {
                Picasso
                    .get()
                    .load(R.drawable.idea_placeholder)
                    .into(couponPaymentIcon)
            } else {
                Picasso
                    .get()
                    .load(item.iconUrl)
                    .error(R.drawable.idea_placeholder)
                    .into(couponPaymentIcon)
            }
            couponPaymentOperationName.text = item.name
            couponPaymentSum.text = item.sum
            couponPaymentDate.text = item.date
            couponPaymentIdeaName.text = item.ideaName
            couponPaymentIsin.text = item.isin
            couponPaymentVolume.text = item.volume
            couponPaymentNkd.text = item.nkd
            couponPaymentAccountIcon.setImageResource(item.accountIconResource)
            couponPaymentAccount.text = item.account
            couponPaymentStatus.text = item.status

            couponPaymentInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a repayment row: icon, idea name, ISIN and volume, with no price or nkd field.
     */
    class RepaymentHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryRepaymentBinding by viewBinding { ItemHistoryRepaymentBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Repayment) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            // Same null-URL placeholder rule as the other rows that have an icon.
            if (item.iconUrl == null) {
                Picasso
                    .get()
                    .load(R.drawable.idea_placeholder)
                    .into(repaymentIcon)
            } else {
                Picasso
                    .get()
                    .load(item.iconUrl)
                    .error(R.drawable.idea_placeholder)
                    .into(repaymentIcon)
            }
            repaymentOperationName.text = item.name
            repaymentSum.text = item.sum
            repaymentDate.text = item.date
            repaymentIdeaName.text = item.ideaName
            repaymentIsin.text = item.isin
            repaymentVolume.text = item.volume
            repaymentAccountIcon.setImageResource(item.accountIconResource)
            repaymentAccount.text = item.account
            repaymentStatus.text = item.status

            repaymentInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a commission row: text fields and an account icon only, with no network image.
     */
    class CommissionHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryCommissionBinding by viewBinding { ItemHistoryCommissionBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Commission) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            // Background color follows the expanded flag, as in every operation holder.
            itemView.setBackgroundResource(backgroundResource)
            commissionOperationName.text = item.name
            commissionSum.text = item.sum
            commissionDate.text = item.date
            commissionAccountIcon.setImageResource(item.accountIconResource)
            commissionAccount.text = item.account
            commissionStatus.text = item.status

            commissionInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a tax row, with the same field set as the commission row.
     */
    class TaxHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryTaxBinding by viewBinding { ItemHistoryTaxBinding.bind(it.itemView) }

        fun bind(item: UiItem.OperationItem.Tax) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            taxOperationName.text = item.name
            taxSum.text = item.sum
            taxDate.text = item.date
            taxAccountIcon.setImageResource(item.accountIconResource)
            taxAccount.text = item.account
            taxStatus.text = item.status

            taxInfoGroup.isVisible = item.isExpanded
        }
    }

    /**
     * Holder for a tax refund row, with the same field set as the tax row.
     */
    class TaxRefundHolder(view: View) : ViewHolder(view) {
        private val binding: ItemHistoryTaxRefundBinding by viewBinding {
            ItemHistoryTaxRefundBinding.bind(
                it.itemView
            )
        }

        fun bind(item: UiItem.OperationItem.TaxRefund) = with(binding) {
            val backgroundResource =
                if (item.isExpanded) R.color.operations_history_gray_background
                else R.color.operations_history_white_background
            itemView.setBackgroundResource(backgroundResource)
            taxRefundOperationName.text = item.name
            taxRefundSum.text = item.sum
            taxRefundDate.text = item.date
            taxRefundAccountIcon.setImageResource(item.accountIconResource)
            taxRefundAccount.text = item.account
            taxRefundStatus.text = item.status

            // The details become visible only while the item is expanded, and they hide again
            // after the next toggle and rebind.
            taxRefundInfoGroup.isVisible = item.isExpanded
        }
    }
}
