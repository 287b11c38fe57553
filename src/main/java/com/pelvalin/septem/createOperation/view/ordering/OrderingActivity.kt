/*
 * Hosts the deal ordering screen. The companion's purchase and sale builders put the deal
 * parameters into an Intent under private keys. onCreate reads them back and passes them in the
 * same order to OrderingFragment.instance. Purchase intents carry an idea type but no asset id,
 * and sale intents carry an asset id but no idea type. The mode travels only as OperationMode's
 * int mode value.
 */
package com.pelvalin.septem.createOperation.view.ordering

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.pelvalin.septem.R
import com.pelvalin.septem.createOperation.domain.OperationMode

/**
 * Содержит экран оформления сделки
 */
class OrderingActivity : FragmentActivity() {

    /**
     * Читает параметры сделки из intent и показывает OrderingFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        // Bundle.getInt and getDouble return 0 or 0.0 for a missing key, so each fallback after ?:
        // applies only when the intent has no extras at all.
        val accountId = intent.extras?.getInt(ACCOUNT_ID_KEY) ?: 0
        val ideaId = intent.extras?.getInt(IDEA_ID_KEY) ?: 0
        val ideaName = intent.extras?.getString(IDEA_NAME_KEY) ?: ""
        val ideaOfferPrice = intent.extras?.getDouble(IDEA_OFFER_PRICE_KEY) ?: 0.0
        val ideaBidPrice = intent.extras?.getDouble(IDEA_BID_PRICE_KEY) ?: 0.0
        val clearPricePercent = intent.extras?.getDouble(IDEA_CLEAR_PRICE_PERCENT_KEY) ?: 0.0
        val assetId = intent.extras?.getInt(ASSET_ID_KEY) ?: 0
        val volume = intent.extras?.getInt(VOLUME_KEY) ?: 0
        val mode = intent.extras?.getInt(MODE_KEY) ?: 0
        // The -1 appears only when the extras are null. A sale intent, which never sets
        // IDEA_TYPE_KEY, yields 0 here.
        val ideaType = intent.extras?.getInt(IDEA_TYPE_KEY) ?: -1
        val fragment = OrderingFragment.instance(
            accountId, ideaId, ideaName, ideaOfferPrice, ideaBidPrice, clearPricePercent,
            assetId, volume, mode, ideaType
        )
        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    companion object {

        /**
         * These keys are shared by both intent builders and onCreate. If a key changes on one side
         * only, onCreate silently reads the default for it.
         */
        private const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        private const val IDEA_ID_KEY = "IDEA_ID_KEY"
        private const val ASSET_ID_KEY = "ASSET_ID_KEY"
        private const val IDEA_NAME_KEY = "IDEA_NAME_KEY"
        private const val IDEA_OFFER_PRICE_KEY = "IDEA_OFFER_PRICE_KEY"
        private const val IDEA_BID_PRICE_KEY = "IDEA_BID_PRICE_KEY"
        private const val IDEA_CLEAR_PRICE_PERCENT_KEY = "IDEA_CLEAR_PRICE_PERCENT_KEY"
        private const val VOLUME_KEY = "VOLUME_KEY"
        private const val MODE_KEY = "MODE_KEY"
        private const val IDEA_TYPE_KEY = "IDEA_TYPE_KEY"

        /**
         * Builds the purchase launch intent. ASSET_ID_KEY is never set, so onCreate reads the
         * asset id as 0.
         */
        fun purchaseInstance(
            context: Context, accountId: Int, ideaId: Int, ideaName: String, ideaOfferPrice: Double, ideaBidPrice: Double,
            clearPricePercentEntered: Double, volume: Int, mode: OperationMode, ideaType: Int
        ) = Intent(context, OrderingActivity::class.java).apply {
            putExtra(ACCOUNT_ID_KEY, accountId)
            putExtra(IDEA_ID_KEY, ideaId)
            putExtra(IDEA_NAME_KEY, ideaName)
            putExtra(IDEA_OFFER_PRICE_KEY, ideaOfferPrice)
            putExtra(IDEA_BID_PRICE_KEY, ideaBidPrice)
            putExtra(IDEA_CLEAR_PRICE_PERCENT_KEY, clearPricePercentEntered)
            putExtra(VOLUME_KEY, volume)
            // Stores only the int mode, so the fragment receives a raw int rather than an
            // OperationMode.
            putExtra(MODE_KEY, mode.mode)
            putExtra(IDEA_TYPE_KEY, ideaType)
        }

        /**
         * Builds the sale launch intent with an asset id, but IDEA_TYPE_KEY is not set.
         */
        fun saleInstance(
            context: Context, accountId: Int, ideaId: Int, ideaName: String, ideaOfferPrice: Double, ideaBidPrice: Double,
            clearPricePercentEntered: Double, assetId: Int, volume: Int, mode: OperationMode
        ) = Intent(context, OrderingActivity::class.java).apply {
            putExtra(ACCOUNT_ID_KEY, accountId)
            putExtra(IDEA_ID_KEY, ideaId)
            putExtra(IDEA_NAME_KEY, ideaName)
            putExtra(IDEA_OFFER_PRICE_KEY, ideaOfferPrice)
            putExtra(IDEA_BID_PRICE_KEY, ideaBidPrice)
            putExtra(IDEA_CLEAR_PRICE_PERCENT_KEY, clearPricePercentEntered)
            putExtra(ASSET_ID_KEY, assetId)
            putExtra(VOLUME_KEY, volume)
            putExtra(MODE_KEY, mode.mode)
        }
    }
}
