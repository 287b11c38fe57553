/*
 * Hosts a preorder card. It reads the preorder id and type from intent extras, builds the fragment
 * matching the type and installs it in the container only on first creation.
 */
package com.pelvalin.septem.preorders.view.card

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelvalin.septem.R
import com.pelvalin.septem.preorders.view.list.PreorderType

class PreorderActivity : AppCompatActivity(R.layout.activity_fragment_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preorderType = PreorderType.from(intent.getIntExtra(PREORDER_TYPE_KEY, -1))
        // A missing id extra becomes -1 and is passed on to the fragment unchanged.
        val preorderId = intent.getIntExtra(PREORDER_ID_KEY, -1)

        // The fragment is built before the recreation check, so on recreation it is created and
        // then discarded.
        val fragment = when(preorderType) {
            PreorderType.PREORDER -> PreorderFragment.instance(preorderId)
            PreorderType.INITIAL_OFFERING_PREORDER -> InitialOfferingPreorderFragment.instance(preorderId)
        }

        // On recreation the restored fragment is kept instead of being replaced by a fresh one.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        transaction.commit()
    }

    companion object {

        const val PREORDER_ID_KEY = "PREORDER_ID_KEY"
        const val PREORDER_TYPE_KEY = "PREORDER_TYPE_KEY"

        /**
         * preorderType is stored as a raw Int and turned back into a PreorderType by onCreate.
         */
        fun intent(context: Context, preorderId: Int, preorderType: Int): Intent {
            val intent = Intent(context, PreorderActivity::class.java)
            intent.putExtra(PREORDER_ID_KEY, preorderId)
            intent.putExtra(PREORDER_TYPE_KEY, preorderType)
            return intent
        }
    }

}
