/*
 * Turns screen requests into Android side effects on the wrapped activity, such as starting
 * screens with intents, showing toasts and dialogs, and starting a service. It keeps no state
 * beyond that activity, so its methods can be called in any order. Two methods need a fragment
 * instead, because their dialogs go through a fragment manager. Two methods cast their input (the
 * activity, or the action) and throw ClassCastException on any other type.
 */
package com.pelvalin.septem.ideaInfo.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.openAccount.OpenAccountFragment
import com.pelvalin.septem.activity.BaseActivity
import com.pelvalin.septem.activity.DSAgreementActivity
import com.pelvalin.septem.createOperation.view.buy.BuyIdeaEnterAmountActivity
import com.pelvalin.septem.helpers.PndHelper
import com.pelvalin.septem.ideas.view.yieldInfo.YieldInfoActivity
import com.pelvalin.septem.issuer.view.IssuerActivity
import com.pelvalin.septem.main.domain.Tab
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.periodic.PndCheckSmevResultService
import com.pelvalin.septem.quiz.view.QuizActivity
import com.pelvalin.septem.quiz.view.QuizDialog

class IdeaInfoActionImplWrapper(val activity: Activity) {
    fun startPndCheckService() {
        val intent = Intent(activity, PndCheckSmevResultService::class.java)
        // The service gets a boolean extra under this exact key string, so the key must match
        // wherever the service reads it.
        intent.putExtra("pnd_check_service_one_execution_only", true)
        activity.startService(intent)
    }

    fun showError(error: String?) {
        // A null error shows nothing, while an empty string still shows an empty toast.
        error?.let {
            Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
        }
    }

    fun openYieldInfoActivity() {
        activity.startActivity(YieldInfoActivity.intent(activity))
    }

    fun closeScreen() {
        activity.onBackPressed()
        // Called after onBackPressed so the closing transition slides in from the left and out to
        // the right instead of using the default.
        activity.overridePendingTransition(
            R.anim.animation_slide_in_left,
            R.anim.animation_slide_out_right
        )
    }

    fun openIssuerScreen(securityId: Int, shortName: String) {
        val intent: Intent = IssuerActivity.intent(activity, securityId, shortName)
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    fun showNoActiveAccountsInfo() {
        // The message includes the support number, the negative button opens the dialer with it,
        // and the positive button has no listener, so it only dismisses.
        val alert = AlertDialog.Builder(activity)
            .setTitle(R.string.idea_info_no_active_accounts_title)
        alert.setMessage(
            activity.getString(
                R.string.idea_info_no_active_accounts_info,
                activity.getString(R.string.support_phone_number)
            )
        )
            .setNegativeButton(
                R.string.idea_info_no_active_accounts_call,
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        val number =
                            activity.getString(R.string.support_phone_number)
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in
                        // but does not place the call.
                        val uri = Uri.parse("tel:$number")
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = uri
                        activity.startActivity(intent)
                    }
                })
            .setPositiveButton(R.string.idea_info_no_active_accounts_ok, null).show()
    }

    /**
     * Needs the wrapped activity to be a BaseActivity, or the cast throws ClassCastException.
     */
    fun showPndBaseBlockDialog() {
        (activity as BaseActivity).getPndBaseBlockDialog(PndHelper.getInstance()).show()
    }

    fun showMainScreen() {
        // Opens the main screen with the assets tab selected by its id.
        activity.startActivity(MainActivity.newIntent(activity, Tab.ASSETS.id))
    }

    fun showEdoStart() {
        activity.startActivity(MainActivity.newIntentEdoStart(activity))
    }

    fun showBuyIdeaEnterAmountActivity(action: IdeaInfoAction, progress: Int) {
        // Any other IdeaInfoAction subtype throws ClassCastException here.
        val buyAction = action as IdeaInfoAction.BuyIdeaEnterAmount
        // Passes the action's fields plus the caller's progress value through the intent.
        val intent: Intent = BuyIdeaEnterAmountActivity.intent(
            activity,
            buyAction.accountId, buyAction.ideaId,
            buyAction.offerPrice, buyAction.name,
            buyAction.isin, buyAction.rating, progress, buyAction.mode, buyAction.ideaType
        )
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.animation_slide_in_up,
            R.anim.animation_slide_out_up
        )
    }

    fun showDSAgreementActivity(action: IdeaInfoAction.ShowDSAgreementActivity, progress: Int) {
        activity.startActivity(
            DSAgreementActivity.buyIntent(
                activity, action.accountId, action.ideaId,
                action.offerPrice, action.name, action.isin, action.septemRating, progress, action.ideaType
            )
        )
    }

    fun showOpenAccountScreen(fragment: Fragment) {
        // A new dialog is created on each call and attached under the tag "open_account" to the
        // given fragment's child manager.
        val openAccountDialog = OpenAccountFragment()
        openAccountDialog.show(fragment.childFragmentManager, "open_account")
    }

    fun showQuizDialog(fragment: Fragment, securityClass: String) {
        QuizDialog()
            .setOnButtonClickListener {
                // Request code 1 is what the fragment's result callback receives when the quiz
                // screen returns.
                fragment.startActivityForResult(
                    QuizActivity.intent(
                        fragment.requireContext(),
                        securityClass
                    ),
                    1
                )
            }
            .also {
                // Uses the parent fragment manager, unlike the open-account dialog, and tags the
                // dialog with its class's simple name.
                it.show(fragment.parentFragmentManager, it::class.simpleName)
            }
    }
}
