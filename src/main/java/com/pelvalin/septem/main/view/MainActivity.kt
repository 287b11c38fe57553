/*
 * Hosts one MainFragment in R.id.container, giving it the launching intent's extras, and forwards
 * tab selection requests to it. The companion factories build intents that start this activity as
 * the root of a fresh task, with the active tab stored as an extra; the EDO variant also adds a
 * marker extra whose key and value are both EDO_START_INTENT.
 */
package com.pelvalin.septem.main.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import kotlin.jvm.JvmStatic

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and replacing it would throw away its state.
        if (savedInstanceState == null) {
            val fragment = MainFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    /**
     * Nothing happens if the container does not hold a MainFragment, for example before the
     * asynchronous commit in onCreate has run.
     */
    public fun selectTab(tabNumber: Int){
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if(fragment is MainFragment){
            fragment.selectTabNumber(tabNumber)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_fragment_container

    companion object {

        const val ACTIVE_TAB_KEY = "active_tab"
        const val EDO_START_INTENT = "EDO_START_INTENT"

        @JvmStatic
        fun newIntent(context: Context, activeTab: Int): Intent {
            return Intent(context, MainActivity::class.java).apply {

                putExtra(ACTIVE_TAB_KEY, activeTab)
                // NEW_TASK together with CLEAR_TASK removes any activities already in the task, so
                // back navigation cannot return to earlier screens.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            }
        }

        @JvmStatic
        fun newIntentEdoStart(context: Context): Intent {
            return Intent(context, MainActivity::class.java).also {
                it.putExtra(ACTIVE_TAB_KEY, 0)
                it.putExtra(EDO_START_INTENT, EDO_START_INTENT)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
