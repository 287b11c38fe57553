/*
 * Supplies the pager's pages from a list of TabScreen values set through setTabs, and builds a new
 * fragment for each screen whenever the pager asks for one. Only the visible fragment is resumed.
 * Because getItemPosition always returns POSITION_NONE, each setTabs call makes the pager drop
 * every existing page and rebuild it, instead of matching old fragments to new positions.
 */
package com.pelvalin.septem.main.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.pelvalin.septem.accounts.view.account.AccountFragment
import com.pelvalin.septem.accounts.view.accounts.AccountsFragment
import com.pelvalin.septem.accounts.view.emptyAccount.EmptyAccountFragment
import com.pelvalin.septem.accounts.view.newIisAccount.NewIisAccountFragment
import com.pelvalin.septem.fragments.AssetsEdoFragment
import com.pelvalin.septem.ideas.view.IdeasFragment
import com.pelvalin.septem.profile.view.ProfileFragment

class TabAdapter(fm: FragmentManager,
                 val arguments: Bundle?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    /**
     * This list starts empty, so the pager shows no pages until setTabs is called.
     */
    private var list: List<TabScreen> = listOf()

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        val screen = list[position]

        // The when is exhaustive over the sealed class, so any new TabScreen subclass needs a
        // branch here. The EDO screen receives the marker string, or "" when the key is absent, or
        // null when arguments is null.
        return when(screen){
            is TabScreen.AssetsEdoScreen -> AssetsEdoFragment.newInstance(arguments?.getString(MainActivity.EDO_START_INTENT, ""))
            is TabScreen.AccountsScreen -> AccountsFragment()
            is TabScreen.ProfileScreen -> ProfileFragment.newInstance()
            is TabScreen.IdeasScreen -> IdeasFragment()
            is TabScreen.EmptyAccountScreen -> EmptyAccountFragment.newInstance(screen.accountId)
            is TabScreen.AccountScreen -> AccountFragment.instance(screen.accountId)
            is TabScreen.NewIisAccountScreen -> NewIisAccountFragment()
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun setTabs(list: List<TabScreen>){
        this.list = list
        notifyDataSetChanged()
    }
}
