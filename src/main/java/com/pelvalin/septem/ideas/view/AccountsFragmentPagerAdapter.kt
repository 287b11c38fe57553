package com.pelvalin.septem.ideas.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvalin.septem.accounts.view.Accounts
import com.pelvalin.septem.fragments.AccountPageFragment

/**
 * One AccountPageFragment per account for the ViewPager2 of the ideas tab. Each ring starts where
 * the previous account's share of the total ended, as in adapters.AccountsFragmentPagerAdapter.
 */
class AccountsFragmentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var accounts: Accounts? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = accounts?.accounts?.size ?: 0

    // Ids change with the account list, so pages of replaced accounts are created anew.
    override fun getItemId(position: Int): Long =
        accounts?.accounts?.get(position)?.let { it.hashCode().toLong() } ?: position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        accounts?.accounts?.any { it.hashCode().toLong() == itemId } ?: false

    override fun createFragment(position: Int): Fragment {
        val list = accounts!!.accounts
        val max = accounts!!.summary.totalValue.toLong()
        var angle = -90f
        for (i in 0 until position) {
            val previous = list[i].summary.totalValue
            angle += if (previous < 0) 0f else (360.0 * (previous / max.toFloat())).toFloat()
        }
        val account = list[position]
        return AccountPageFragment.newInstance(
            position,
            account.info.contractType,
            account.id,
            account.summary.balance,
            angle,
            max,
            account.summary.totalValue.toLong()
        )
    }
}
