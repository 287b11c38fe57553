/*
 * Hosts OperationsHistoryFragment for one account id, taken from the launching intent built by
 * intent().
 */
package com.pelvalin.septem.operationsHistory.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.pelvalin.septem.R

class OperationsHistoryActivity : FragmentActivity() {

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"

        @JvmStatic
        fun intent(
            context: Context, accountId: Int
        ): Intent {
            return Intent(context, OperationsHistoryActivity::class.java).apply {
                putExtra(ACCOUNT_ID_KEY, accountId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        // A missing extra, or no extras at all, gives account 0.
        val accountId = intent.extras?.getInt(ACCOUNT_ID_KEY) ?: 0
        val fragment = OperationsHistoryFragment.instance(accountId)
        // Runs on every creation, so after recreation the restored fragment in the container is
        // swapped for a new instance.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
        }.commit()
    }
}
