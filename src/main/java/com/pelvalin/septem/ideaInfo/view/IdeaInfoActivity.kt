/*
 * Shows an idea's details by reading the idea id, account id and idea type from its intent extras.
 * It then picks the matching fragment and places it in the container. The companion's intent
 * builder writes those extras under the same keys, and the type defaults to the plain idea type.
 * Any missing extra is read as -1.
 */
package com.pelvalin.septem.ideaInfo.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.pelvalin.septem.R
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoFragment

class IdeaInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = IdeaType.from(intent.getIntExtra(IDEA_TYPE, -1))
        // Both ids fall back to -1 when the extra is absent and are passed to the fragment
        // unchanged.
        val ideaId: Int = intent.getIntExtra(IDEA_ID_KEY, -1)
        val accountId: Int = intent.getIntExtra(ACCOUNT_ID_KEY, -1)

        // The when covers both idea types and yields the fragment for the chosen one.
        val fragment: Fragment = when(type) {
            IdeaType.IDEA -> IdeaInfoFragment.instance(ideaId, accountId)
            IdeaType.INITIAL_OFFERING_IDEA -> InitialOfferingIdeaInfoFragment.instance(ideaId, accountId)
        }

        // The fragment is only added on first creation; after recreation the restored fragment
        // is kept.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            commit()
        }
    }

    /**
     * This layout must contain R.id.container, which onCreate fills with the fragment.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_fragment_container
    }

    companion object {
        const val IDEA_ID_KEY = "IDEA_ID_KEY"
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        const val IDEA_TYPE = "IDEA_TYPE"

        /**
         * Lets Java callers call this as a static method on IdeaInfoActivity.
         */
        @JvmStatic
        fun intent(context: Context, ideaId: Int, accountId: Int, ideaType: Int = IdeaType.IDEA.type): Intent {
            return Intent(context, IdeaInfoActivity::class.java).apply {
                putExtra(IDEA_ID_KEY, ideaId)
                putExtra(ACCOUNT_ID_KEY, accountId)
                putExtra(IDEA_TYPE, ideaType)
            }
        }
    }
}
