/*
 * Hosts the bank accounts screen by setting a container layout and placing a BankAccountsFragment
 * in it.
 */
package com.pelvalin.septem.bankAccounts.view

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.pelvalin.septem.R

class BankAccountsActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val fragment = BankAccountsFragment.instance()
        // This runs on every onCreate, including re-creation, so a fragment restored into the
        // container is swapped for a fresh instance.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            commit()
        }
    }
}
