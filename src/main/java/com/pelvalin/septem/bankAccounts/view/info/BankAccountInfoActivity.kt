/*
 * Hosts the bank account info fragment in a shared container layout and builds the intent that
 * opens this screen for one account. The account id travels as an intent extra under
 * BANK_ACCOUNT_ID_KEY. The activity passes its whole extras bundle to the fragment, and the
 * fragment's newInstance reads the id back out of it.
 */
package com.pelvalin.septem.bankAccounts.view.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelvalin.septem.R

class BankAccountInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it itself, and replacing it again would rebuild it from scratch.
        if (savedInstanceState == null) {
            val fragment = BankAccountInfoFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling so the closing screen slides out to the right.
        overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_slide_out_right)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, bankAccountId: Int): Intent {
            return Intent(context, BankAccountInfoActivity::class.java).apply {
                putExtra(BANK_ACCOUNT_ID_KEY, bankAccountId)
            }
        }

        const val BANK_ACCOUNT_ID_KEY = "BANK_ACCOUNT_ID_KEY"
    }
}
