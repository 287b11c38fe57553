/*
 * A closed set of pager pages. The two account screens carry an account id; the rest are
 * singletons.
 */
package com.pelvalin.septem.main.view

sealed class TabScreen{
    object AssetsEdoScreen: TabScreen()
    object NewIisAccountScreen: TabScreen()
    data class EmptyAccountScreen(val accountId: Int) : TabScreen()
    data class AccountScreen(val accountId: Int) : TabScreen()
    object AccountsScreen: TabScreen()
    object IdeasScreen: TabScreen()
    object ProfileScreen: TabScreen()

}
