/*
 * Hosts the reports screen: newIntent stores the account id in the launch intent, and onCreate
 * puts a ReportsFragment built from the intent extras into the container.
 */
package com.pelvalin.septem.reports.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity

import kotlin.jvm.JvmStatic

class ReportsActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int = R.layout.activity_fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole extras bundle, which may be null, goes to the fragment factory, so the
        // ACCOUNT_ID_KEY value set by newIntent is among what it receives.
        val fragment = ReportsFragment.newInstance(intent.extras)

        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.container, fragment)
            commit()
        }
    }

    companion object {
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        @JvmStatic
        fun newIntent(context: Context, accountId: Int) =
            Intent(context, ReportsActivity::class.java).apply {
                putExtra(ACCOUNT_ID_KEY, accountId)
            }
    }

}
