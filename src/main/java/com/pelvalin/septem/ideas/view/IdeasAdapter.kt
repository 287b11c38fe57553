/*
 * Shows the ideas screen as one mixed RecyclerView list holding an account pager, a yield filter
 * switch, section titles, two kinds of idea rows and a maintenance notice. getItemViewType maps
 * each IdeasContent subtype to a layout resource, and that resource id is also the view type.
 * onCreateViewHolder therefore inflates it directly and picks the matching holder, and
 * onBindViewHolder casts the item according to the holder's class. User actions leave through the
 * constructor callbacks. The selected account id lives in the adapter, and the accounts holder
 * reads and writes it through lambdas, so the choice outlives any single holder.
 */
package com.pelvalin.septem.ideas.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayoutMediator
import com.pelvalin.septem.R
import com.pelvalin.septem.databinding.ItemIdeaBinding
import com.pelvalin.septem.databinding.ItemIdeaInitialOfferingBinding
import com.pelvalin.septem.databinding.ItemIdeaTitleBinding
import com.pelvalin.septem.databinding.ItemIdeasAccountsPagerBinding
import com.pelvalin.septem.databinding.ItemYangoMaintenanceBinding
import com.pelvalin.septem.databinding.ViewFilterYieldBinding
import com.pelvalin.septem.helpers.UrlHelper
import com.squareup.picasso.Picasso

/**
 * List diffing goes through IdeasContent.DiffCallback. The fragment is passed only to the accounts
 * holder, which needs it to host the pages of its nested pager.
 */
class IdeasAdapter(
    private val onAccountChanged: (accountId: Int?) -> Unit,
    private val onFilterHelpClick: () -> Unit,
    private val onFilterSwitchClick: (isChecked: Boolean) -> Unit,
    private val onIdeaClick: (idea: IdeasContent) -> Unit,
    private val onCheckboxClick: (isChecked: Boolean, yangoInfo: IdeasContent.YangoMaintenanceInfoItem) -> Unit,
    private val fragment: Fragment
) : ListAdapter<IdeasContent, RecyclerView.ViewHolder>(IdeasContent.DiffCallback) {

    /**
     * Null means no account has been resolved yet. AccountsHolder.bind then falls back to the
     * item's own selectedAccountId, and every bind overwrites this value with the id it resolves,
     * or with null.
     */
    private var selectedAccountId: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is a layout id, so it can be inflated before the branch. An id with no
        // matching branch still inflates and then throws.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.item_ideas_accounts_pager
            -> {
                // The holder gets a getter and a setter rather than the value itself, so at bind
                // time it sees the adapter's current choice and not the one from when it was
                // created.
                AccountsHolder(
                    view = view,
                    fragment = fragment,
                    onAccountChanged = onAccountChanged,
                    getSelectedAccountId = { selectedAccountId },
                    setSelectedAccountId = { selectedAccountId = it }
                )
            }

            R.layout.view_filter_yield
            -> {
                YieldFilterHolder(
                    view = view,
                    onFilterHelpClick = onFilterHelpClick,
                    onFilterSwitchClick = onFilterSwitchClick
                )
            }

            R.layout.item_idea
            -> {
                IdeaHolder(
                    view = view,
                    onIdeaClick = onIdeaClick
                )
            }

            R.layout.item_idea_initial_offering
            -> {
                IdeaInitialOfferingHolder(
                    view = view,
                    onIdeaClick = onIdeaClick
                )
            }

            R.layout.item_idea_title
            -> {
                TitleHolder(
                    view = view
                )
            }

            R.layout.item_yango_maintenance
            -> {
                YangoMaintenanceHolder(
                    view = view,
                    onCheckboxClick = onCheckboxClick
                )
            }

            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast can only succeed because getItemViewType and onCreateViewHolder pick the
        // holder from the same item subtype.
        when (holder) {
            is AccountsHolder
            -> holder.bind(currentList[position] as IdeasContent.AccountsInfo)

            is YieldFilterHolder
            -> holder.bind(currentList[position] as IdeasContent.YieldFilter)

            is IdeaHolder
            -> holder.bind(currentList[position] as IdeasContent.Idea)

            is IdeaInitialOfferingHolder
            -> holder.bind(currentList[position] as IdeasContent.InitialOfferingIdea)

            is TitleHolder
            -> holder.bind(currentList[position] as IdeasContent.Title)

            is YangoMaintenanceHolder
            -> holder.bind(currentList[position] as IdeasContent.YangoMaintenanceInfoItem)
        }
    }

    /**
     * Idea rows carry their own id; a title takes its text's id and every other row its layout's,
     * so no two rows share an id (RecyclerView drops a scrapped row whose id another row's type asks for).
     */
    override fun getItemId(position: Int): Long {
        // Title ids are string resource ids, the same value TitleHolder passes to getString.
        return when (val item = currentList[position]) {
            is IdeasContent.Idea -> item.id.toLong()
            is IdeasContent.InitialOfferingIdea -> item.id.toLong()
            is IdeasContent.Title -> item.title.toLong()
            else -> getItemViewType(position).toLong()
        }
    }

    /**
     * The when has no else, so any new IdeasContent subtype must get a branch here and a matching
     * one in onCreateViewHolder, where an unmatched id throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is IdeasContent.Title
            -> R.layout.item_idea_title

            is IdeasContent.AccountsInfo
            -> R.layout.item_ideas_accounts_pager

            is IdeasContent.YieldFilter
            -> R.layout.view_filter_yield

            is IdeasContent.Idea
            -> R.layout.item_idea

            is IdeasContent.InitialOfferingIdea
            -> R.layout.item_idea_initial_offering

            is IdeasContent.YangoMaintenanceInfoItem
            -> R.layout.item_yango_maintenance
        }
    }

    /**
     * Shows one page per account with dot indicators and reports the page the user settles on as
     * the selected account.
     */
    class AccountsHolder(
        val view: View,
        fragment: Fragment,
        private val onAccountChanged: (accountId: Int?) -> Unit,
        private var getSelectedAccountId: () -> Int?,
        private val setSelectedAccountId: (accountId: Int?) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ItemIdeasAccountsPagerBinding>()
        /**
         * The pager adapter is created once per holder and reused. Each bind only swaps its
         * account list.
         */
        private var pagerAdapter = AccountsFragmentPagerAdapter(fragment)
        /**
         * Holds the last registered callback so the next bind can remove it. Without this,
         * callbacks would stack up on rebinds and report through stale items.
         */
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        init {
            binding.viewPager.adapter = pagerAdapter
            // The empty configuration block leaves each tab blank, which gives one plain dot per
            // page.
            TabLayoutMediator(binding.dotsTabLayout, binding.viewPager) { _, _ -> }
                .attach()
        }

        fun bind(item: IdeasContent.AccountsInfo) {
            pagerAdapter.accounts = item.accounts

            // A choice stored in the adapter wins over the item's default. If the stored id is
            // missing from the new list, the item default is not tried. For example, stored id 7
            // with account ids [3, 5] resolves to null, which clears the stored id and shows page
            // 0.
            val selectedPosition = if (getSelectedAccountId() == null) {
                item.accounts.accounts.find { it.id == item.selectedAccountId }
            } else {
                item.accounts.accounts.find { it.id == getSelectedAccountId() }
            }

            // Writes the resolved id back so the adapter's state matches the page about to be
            // shown.
            setSelectedAccountId(selectedPosition?.id)

            val position = when (selectedPosition) {
                null -> 0
                else -> item.accounts.accounts.indexOf(selectedPosition)
            }

            // The old callback is removed before the jump and the new one is added after it. This
            // way the page move made by the code itself does not fire onAccountChanged.
            pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
            binding.viewPager.setCurrentItem(position, false)
            binding.viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Reports null when the list is empty or the position is past its end,
                        // instead of indexing out of bounds.
                        if (item.accounts.accounts.isNotEmpty() && item.accounts.accounts.size - 1 >= position) {
                            val id = item.accounts.accounts[position].id
                            onAccountChanged(id)
                            setSelectedAccountId(id)
                        } else {
                            onAccountChanged(null)
                            setSelectedAccountId(null)
                        }
                    }
                }.also { pageChangeCallback = it }
            )

            // Spacing between the page indicator dots, except after the last one
            repeat(binding.dotsTabLayout.tabCount - 1) {
                // The TabLayout's first child is the strip that holds the tab views. Only the
                // first tabCount - 1 tabs get a margin, and a tab count of 0 or 1 runs the loop
                // zero times.
                val tab: View = (binding.dotsTabLayout.getChildAt(0) as ViewGroup).getChildAt(it)
                val p: ViewGroup.MarginLayoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                // The 16 is in pixels, because setMargins takes raw pixel values.
                p.setMargins(0, 0, 16, 0)
                tab.requestLayout()
            }
        }
    }

    /**
     * Shows a maintenance message with a checkbox and reports each check change together with its
     * item.
     */
    internal class YangoMaintenanceHolder(
        view: View,
        private val onCheckboxClick: (isChecked: Boolean, yangoInfo: IdeasContent.YangoMaintenanceInfoItem) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ItemYangoMaintenanceBinding>()

        fun bind(item: IdeasContent.YangoMaintenanceInfoItem) {
            binding.yangoMessage.text = item.message
            // The listener is cleared before the reset so that unchecking a recycled view does not
            // report a change for the previously bound item.
            binding.yangoCheckbox.setOnCheckedChangeListener(null)
            // The checkbox starts unchecked on every bind, because the item carries no checked
            // state.
            binding.yangoCheckbox.isChecked = false
            binding.yangoCheckbox.setOnCheckedChangeListener { _, isChecked ->
                onCheckboxClick(isChecked, item)
            }
        }
    }

    internal class YieldFilterHolder(
        view: View,
        private val onFilterHelpClick: () -> Unit,
        private val onFilterSwitchClick: (isChecked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ViewFilterYieldBinding>()

        fun bind(item: IdeasContent.YieldFilter) {
            // The listener is detached first so that restoring item.isChecked on a recycled view
            // does not fire onFilterSwitchClick.
            binding.filterSwitch.setOnCheckedChangeListener(null)
            binding.filterSwitch.isChecked = item.isChecked

            // Both listeners are set again on each bind, so they always point at the current
            // callbacks.
            binding.filterHelp.setOnClickListener {
                onFilterHelpClick()
            }

            binding.filterSwitch.setOnCheckedChangeListener { _, isChecked ->
                onFilterSwitchClick(isChecked)
            }
        }
    }

    internal class IdeaHolder(
        view: View,
        private val onIdeaClick: (idea: IdeasContent) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ItemIdeaBinding>()

        /**
         * Fills an idea card and reports taps on the whole row with the item bound here.
         */
        fun bind(item: IdeasContent.Idea) {
            binding.ideaName.text = item.name
            binding.ideaPercent.text = item.yieldPercent
            binding.ideaTime.text = item.placementPeriod
            binding.ideaRating.rating = item.issuerSeptemCreditRating

            // A null imageUrl loads the placeholder directly. Otherwise the path is turned into a
            // full server URL, and the placeholder is shown if loading fails. Loading into the
            // same ImageView replaces Picasso's earlier request for it, so a recycled row does not
            // keep the previous image.
            if (item.imageUrl != null) {
                Picasso.get()
                    .load(UrlHelper.getFullServerImageUrlByPath(item.imageUrl))
                    .error(R.drawable.idea_placeholder)
                    .into(binding.ideaImage)
            } else {
                Picasso.get()
                    .load(R.drawable.idea_placeholder)
                    .into(binding.ideaImage)
            }

            // The lambda captures this bind's item, so a recycled row reports its current idea.
            binding.root.setOnClickListener {
                onIdeaClick(item)
            }
        }
    }

    internal class IdeaInitialOfferingHolder(
        view: View,
        private val onIdeaClick: (idea: IdeasContent) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ItemIdeaInitialOfferingBinding>()

        /**
         * Same card as IdeaHolder, but the time slot shows toRepaymentDate and the rating comes
         * from septemCreditRating.
         */
        fun bind(item: IdeasContent.InitialOfferingIdea) {
            binding.ideaName.text = item.name
            binding.ideaPercent.text = item.yieldPercent
            binding.ideaTime.text = item.toRepaymentDate
            binding.ideaRating.rating = item.septemCreditRating

            // The same image rule as in IdeaHolder: load the server image when a URL exists, with
            // the placeholder as the fallback.
            if (item.imageUrl != null) {
                Picasso.get()
                    .load(UrlHelper.getFullServerImageUrlByPath(item.imageUrl))
                    .error(R.drawable.idea_placeholder)
                    .into(binding.ideaImage)
            } else {
                Picasso.get()
                    .load(R.drawable.idea_placeholder)
                    .into(binding.ideaImage)
            }

            binding.root.setOnClickListener {
                onIdeaClick(item)
            }
        }
    }

    /**
     * The title item holds a string resource id, which is resolved through the item view's
     * resources on each bind.
     */
    class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding by viewBinding<ItemIdeaTitleBinding>()

        fun bind(item: IdeasContent.Title) {
            binding.title.text = itemView.resources.getString(item.title)
        }
    }
}
