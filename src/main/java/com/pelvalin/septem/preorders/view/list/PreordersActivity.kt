/*
 * Hosts the preorders list fragment in a container layout. Callers build the launching Intent with
 * instance, which stores the account id and the start-from variant as extras. onCreate reads those
 * extras back to create the fragment.
 */
package com.pelvalin.septem.preorders.view.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.pelvalin.septem.R

class PreordersActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                PreordersFragment.instance(
                    accountId = intent.extras?.getInt(ACCOUNT_ID_KEY) ?: 0,
                    startFrom = intent.extras?.getInt(START_FROM_KEY)
                        ?: StartFrom.FROM_MENU.variant
                )
            )
            .commit()
    }

    companion object {
        private const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        private const val START_FROM_KEY = "START_FROM_KEY"

        @JvmStatic
        fun instance(
            context: Context,
            accountId: Int,
            startFrom: StartFrom
        ): Intent =
            Intent(context, PreordersActivity::class.java).apply {
                putExtra(ACCOUNT_ID_KEY, accountId)
                // The StartFrom value is stored as its integer variant, not as the enum.
                putExtra(START_FROM_KEY, startFrom.variant)
            }
    }
}
