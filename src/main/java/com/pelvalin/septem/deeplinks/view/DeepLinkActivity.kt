/*
 * Sends the user to the screen named by a resolved deep link. onCreate gets a DeepLinkViewModel
 * and observes its deeplink output, and each emitted State goes to processDeepLink. Loading does
 * nothing, and an error closes the activity with the no-change animation. A completed value picks
 * a destination by its DeepLink subtype. Most branches start the target and then finish, so this
 * activity does not stay on the back stack; the Promo branch shows a dialog over it and leaves it
 * open.
 */
package com.pelvalin.septem.deeplinks.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.pyrus.pyrusservicedesk.PyrusServiceDesk
import com.pelvalin.septem.App
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.newAccountDescription.NewAccountDescriptionActivity
import com.pelvalin.septem.activity.ReceiptDataActivity
import com.pelvalin.septem.assets.view.asset.AssetActivity
import com.pelvalin.septem.createOperation.view.sell.SellIdeaEnterAmountActivity
import com.pelvalin.septem.deeplinks.domain.DeepLink
import com.pelvalin.septem.documents.view.SignedDocumentsActivity
import com.pelvalin.septem.ideaInfo.view.IdeaInfoActivity
import com.pelvalin.septem.main.view.MainActivity
import com.pelvalin.septem.promo.view.CheckPromoCodeFragment
import com.pelvalin.septem.zenviren.domain.ZenvirenChatConfiguration
import ru.cylevik.architecture.mvvm.State
import ru.cylevik.architecture.mvvm.ViewModels

class DeepLinkActivity : AppCompatActivity(R.layout.activity_deeplink) {

    /**
     * Assigned in onCreate before the observer is attached, so processDeepLink never runs while it
     * is unset.
     */
    private lateinit var viewModel: DeepLinkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModels.get(DeepLinkViewModel::class.java, this) {}
        // Observed with this activity as owner, so each State the view model emits is handed to
        // processDeepLink.
        viewModel.deeplink().observe(this) {
            processDeepLink(it)
        }
    }

    /**
     * The when is the whole function body, so it must cover every State and every DeepLink case;
     * adding a DeepLink subtype will not compile until it gets a branch here.
     */
    private fun processDeepLink(deepLink: State<DeepLink>) = when (deepLink) {
        is State.Loading -> Unit
        is State.Error -> {
            finish()
            // Called right after finish so the close uses the no-change animation instead of the
            // default transition.
            overridePendingTransition(
                R.anim.animation_no_change,
                R.anim.animation_no_change
            )
        }
        is State.Completed -> when (deepLink.data) {
            is DeepLink.Idea -> {
                startActivity(
                    IdeaInfoActivity.intent(
                        this,
                        deepLink.data.ideaId,
                        deepLink.data.accountId
                    )
                )
                // Finishing after the start means Back from the idea screen skips this routing
                // screen.
                finish()
            }
            is DeepLink.Ideas -> {
                // Ideas opens nothing new and only closes this activity.
                finish()
                overridePendingTransition(
                    R.anim.animation_no_change,
                    R.anim.animation_no_change
                )
            }
            is DeepLink.Promo -> {
                // The activity is not finished here, because the dialog, tagged "promo", lives in
                // this activity's fragment manager and would go away with it.
                CheckPromoCodeFragment.newInstance(deepLink.data.promoCode)
                    .show(supportFragmentManager, "promo")
            }
            is DeepLink.Assets -> {
                // assets tab
                val intent = MainActivity.newIntent(this, 0)
                // The no-change animation resource is used for both enter and exit, so moving to
                // the tab shows no transition.
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    R.anim.animation_no_change,
                    R.anim.animation_no_change
                ).toBundle()

                startActivity(intent, options)
                finish()
            }
            is DeepLink.Asset -> {
                // Every field of the deep link is forwarded unchanged, in the order
                // AssetActivity.newIntent takes them.
                startActivity(
                    AssetActivity.newIntent(
                        this,
                        deepLink.data.accountId,
                        deepLink.data.assetId,
                        deepLink.data.ideaId,
                        deepLink.data.securityId,
                        deepLink.data.accountBalance,
                        deepLink.data.offerPrice,
                        deepLink.data.bidPrice,
                        deepLink.data.volume,
                        deepLink.data.ideaType
                    )
                )

                finish()
            }
            is DeepLink.Selling -> {
                startActivity(
                    SellIdeaEnterAmountActivity.newIntent(
                        this,
                        deepLink.data.accountId,
                        deepLink.data.assetId
                    )
                )

                finish()
            }
            is DeepLink.Docs -> {
                startActivity(SignedDocumentsActivity.newIntent(this))
                finish()
            }
            is DeepLink.Profile -> {
                // profile tab
                val intent = MainActivity.newIntent(this, 2)
                // Same no-animation bundle as the assets branch, only with tab index 2 instead of
                // 0.
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    R.anim.animation_no_change,
                    R.anim.animation_no_change
                ).toBundle()

                startActivity(intent, options)
                finish()
            }
            is DeepLink.EdoStart -> {
                // Uses a separate MainActivity factory rather than a tab index.
                val intent = MainActivity.newIntentEdoStart(this)
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    this,
                    R.anim.animation_no_change,
                    R.anim.animation_no_change
                ).toBundle()

                startActivity(intent, options)
                finish()
            }
            is DeepLink.OpenIis -> {
                // The account screen receives the type value of AccountType.IIS.
                startActivity(NewAccountDescriptionActivity.intent(this, AccountType.IIS.type))
                finish()
            }
            is DeepLink.FillAccount -> {
                startActivity(ReceiptDataActivity.newIntent(this, deepLink.data.accountId))
                finish()
            }
            is DeepLink.Chat -> {
                // Starting Zenviren before it is initialized is avoided. The user gets a toast
                // instead.
                if (App.isZenvirenChatInitialized()) {
                    // The chat configuration is built from the user data in the deep link before
                    // the service-desk chat starts.
                    val configuration = ZenvirenChatConfiguration(this, deepLink.data.userData).getConfiguration()
                    PyrusServiceDesk.start(this, configuration)
                } else Toast.makeText(
                    this,
                    "Чат не инициализирован",
                    Toast.LENGTH_SHORT
                ).show()

                // Runs in both branches, so when the chat is not ready the toast is shown and this
                // activity still closes.
                finish()
            }
        }
    }

    companion object {

        /**
         * Lets Java callers use DeepLinkActivity.newInstance directly; it returns a launch Intent,
         * not an activity.
         */
        @JvmStatic
        fun newInstance(context: Context): Intent = Intent(context, DeepLinkActivity::class.java)
    }
}
