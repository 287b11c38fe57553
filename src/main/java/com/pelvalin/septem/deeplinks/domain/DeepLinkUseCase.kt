/*
 * Turns a pending push notification type or a saved deep link into a DeepLink destination,
 * delivered as an Rx Observable. invoke checks the push preference first and the stored deep link
 * second, clearing each as soon as it is read. It then sends the link to a builder chosen by the
 * URI's last path segment. The builders look up accounts, assets, ideas, auth state, the profile
 * or feature toggles. Every rejection arrives as a DeepLinkException through onError, whether it
 * is returned directly or thrown inside a map.
 */
package com.pelvalin.septem.deeplinks.domain

import android.net.Uri

import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.domain.AccountsPreferences
import com.pelvalin.septem.accounts.domain.AccountsUseCase
import com.pelvalin.septem.accounts.domain.ActiveAccountsUseCase
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences
import com.pelvalin.septem.deeplinks.data.PushDeepLinkType
import com.pelvalin.septem.featureToggles.domain.FeatureToggles
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase
import com.pelvalin.septem.profile.data.ProfileRepository

import io.reactivex.Observable

import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class DeepLinkUseCase @Inject constructor(
    private val preferences: DeepLinkPreferences,
    private val accountsPreferences: AccountsPreferences,
    private val authState: AuthStateRepository,
    private val accounts: AccountsUseCase,
    private val activeAccounts: ActiveAccountsUseCase,
    private val ideas: GetIdeasUseCase,
    private val assets: AssetsRepository,
    private val profile: ProfileRepository,
    private val featureToggles: FeatureTogglesUseCase
) {
    /**
     * A pending push type wins over a saved link; each call consumes at most one of them.
     */
    operator fun invoke(): Observable<DeepLink> {
        val pushType: Int? = preferences.push.get()

        if (pushType != null) {
            // The push is cleared before the Observable is built, so it is handled once even if
            // the stream later fails or is never subscribed.
            preferences.push.set(null)
            return pushDeepLink(pushType = pushType)
        }

        val deepLink = preferences.deepLink.get() ?: return Observable.error(DeepLinkException("DeepLink not found"))
        // The link is cleared before the age and path checks, so an outdated or unsupported link
        // is discarded too, not retried.
        preferences.deepLink.set(null)

        val now = OffsetDateTime.now().toInstant().toEpochMilli()
        val savedTime: Long = deepLink.savedTimeInMillis

        // Strict comparison: a link saved 31 minutes ago gives 1,860,000 > 1,800,000 and is
        // rejected, while one saved exactly 30 minutes ago is still accepted.
        if (now - savedTime > DEEP_LINK_LIFETIME_IN_MILLIS) {
            return Observable.error(DeepLinkException("DeepLink is outdated"))
        }

        val uri: Uri = Uri.parse(deepLink.uri)
        // Only the final path segment selects the action; the host and any earlier segments play
        // no part in matching.
        val deepLinkPath: String = uri.lastPathSegment ?: return Observable.error(DeepLinkException("Path is null"))

        return when (deepLinkPath) {
            DeepLinkAction.IDEAS.action -> Observable.just(DeepLink.Ideas)
            DeepLinkAction.IDEA.action -> {
                val isin: String? = uri.getQueryParameter(DEEP_LINK_QUERY_ISIN)
                if (isin != null) {
                    ideaDeepLink(isin)
                } else {
                    Observable.error(DeepLinkException("Isin not found"))
                }
            }
            DeepLinkAction.PROMOCODE.action -> {
                val promo: String? = uri.getQueryParameter(DEEP_LINK_QUERY_PROMO)
                if (promo != null) Observable.just(DeepLink.Promo(promo)) else Observable.error(DeepLinkException("Promocode not found"))
            }
            DeepLinkAction.ASSETS.action -> Observable.just(DeepLink.Assets)
            DeepLinkAction.ASSET.action -> {
                val isin: String? = uri.getQueryParameter(DEEP_LINK_QUERY_ISIN)
                if (isin != null) assetDeepLink(isin) else Observable.error(DeepLinkException("Isin not found"))
            }
            DeepLinkAction.SELLING.action -> {
                val isin: String? = uri.getQueryParameter(DEEP_LINK_QUERY_ISIN)
                if (isin != null) sellingDeepLink(isin) else Observable.error(DeepLinkException("Isin not found"))
            }
            DeepLinkAction.DOCS.action -> Observable.just(DeepLink.Docs)
            DeepLinkAction.PROFILE.action -> Observable.just(DeepLink.Profile)
            DeepLinkAction.EDO_START.action -> edoDeepLink()
            DeepLinkAction.IIS_OPEN.action -> openIisDeepLink()
            DeepLinkAction.FILL_ACCOUNT.action -> {
                // A non-numeric value such as account=abc gives null from toIntOrNull and ends in
                // the same error as a missing parameter; account=42 goes to
                // accountFillDeepLink(42).
                uri.getQueryParameter(DEEP_LINK_QUERY_ACCOUNT_ID)?.toIntOrNull()?.let { accountId ->
                    accountFillDeepLink(accountId = accountId)
                } ?: Observable.error(DeepLinkException("AccountId is not found"))
            }
            else -> Observable.error(DeepLinkException("Deep link not supported"))
        }
    }

    /**
     * Only CHAT_MESSAGE is supported. With switchMap, each new toggle emission replaces the
     * profile lookup started for the previous one.
     */
    private fun pushDeepLink(pushType: Int): Observable<DeepLink> {
        return when (pushType) {
            PushDeepLinkType.CHAT_MESSAGE.type -> {
                featureToggles().switchMap {
                    if (it.contains(FeatureToggles.ZENVIREN_CHAT)) {
                        profile.data().map { response ->
                            val userName = if (response.demoMode) CHAT_DEMO_USER
                            else "${response.clientInfo.fullName} (clientId: ${response.clientInfo.id})"
                            DeepLink.Chat(userData = userName)
                        }
                    } else {
                        Observable.error(DeepLinkException("Chat is disabled"))
                    }
                }
            }
            else -> {
                Observable.error(DeepLinkException("pushType is not supported"))
            }
        }
    }

    private fun ideaDeepLink(isin: String): Observable<DeepLink> {
        return ideas().map {
            // An exception thrown inside map is turned into onError for the subscriber rather than
            // escaping to the caller.
            it.find { ideaItem -> ideaItem.isin == isin } ?: throw DeepLinkException("Idea not found")
        }.map { idea ->
            DeepLink.Idea(idea.id, accountsPreferences.currentAccountId.get() ?: 0)
        }
    }

    private fun assetDeepLink(isin: String): Observable<DeepLink> {
        // Asset details are resolved only when the user has exactly one account; with zero or
        // several accounts the general Assets screen is returned.
        return accounts().switchMap { response ->
            if (response.accounts.size == 1) {
                val account: AccountsResponse.Account = response.accounts.first()
                assets.assets(accountId = account.id).map { assetsResponse ->
                    val asset: AssetsResponse.AssetsInfo.AssetInfo? = assetsResponse.assetsInfo.assets.find { it.ideaInfo?.isin == isin }

                    // An asset found by isin always has ideaInfo; the extra check lets the
                    // ideaInfo fields below be read without null handling.
                    if (asset == null || asset.ideaInfo == null) {

                        DeepLink.Assets
                    } else {
                        // The balance comes from the single account and the prices and volume from
                        // the matched asset; ideaType is always the plain idea type.
                        DeepLink.Asset(
                            accountId = account.id,
                            assetId = asset.assetId,
                            ideaId = asset.ideaInfo.id,
                            securityId = asset.ideaInfo.securityId,
                            accountBalance = account.summary.balance,
                            offerPrice = asset.ideaInfo.offerPrice,
                            bidPrice = asset.ideaInfo.bidPrice,
                            volume = asset.volume,
                            ideaType = IdeaType.IDEA.type
                        )
                    }
                }
            } else {
                Observable.just(DeepLink.Assets)
            }
        }
    }

    private fun sellingDeepLink(isin: String): Observable<DeepLink> {
        return accounts().switchMap { response ->
            if (response.accounts.size == 1) {
                val account = response.accounts.first()
                // Same single-account rule as for assets, but Selling needs only the asset id, so
                // no ideaInfo fields are read.
                assets.assets(accountId = account.id).map { assetsResponse ->
                    val asset = assetsResponse.assetsInfo.assets.find { it.ideaInfo?.isin == isin }
                    if (asset != null) {
                        DeepLink.Selling(accountId = account.id, assetId = asset.assetId)
                    } else {
                        DeepLink.Assets
                    }
                }
            } else {
                Observable.just(DeepLink.Assets)
            }
        }
    }

    private fun edoDeepLink(): Observable<DeepLink> {
        // EDO start is offered only in the DEMO auth state; any other state errors, even for
        // authorized users.
        return authState.data().map { authState ->
            if (authState == AuthState.DEMO) {
                DeepLink.EdoStart
            } else {
                throw DeepLinkException("AuthState is not demo")
            }
        }
    }

    private fun openIisDeepLink(): Observable<DeepLink> {
        // The accounts are requested only after the auth state is AUTHORIZED, so unauthorized
        // users never trigger an accounts request.
        return authState.data().switchMap { authState ->
            if (authState != AuthState.AUTHORIZED) {
                return@switchMap Observable.error(DeepLinkException("Not authorized"))
            }
            accounts().map { response ->
                val iisAccount = response.accounts.find {
                    // Any account whose contract type is IIS blocks the action; OpenIis is emitted
                    // only when none is found.
                    it.accountInfo.contractType == AccountType.IIS.type
                }
                if (iisAccount != null) {
                    throw DeepLinkException("Already has opened IIS account")
                }
                DeepLink.OpenIis
            }
        }
    }

    private fun accountFillDeepLink(accountId: Int): Observable<DeepLink> {
        // Only active accounts are searched, so an id belonging to an inactive account is reported
        // as not found.
        return activeAccounts().map {
            val account: AccountsResponse.Account = it.accounts.find { account -> account.id == accountId } ?: throw DeepLinkException("Account is not found")
            DeepLink.FillAccount(accountId = account.id)
        }
    }

    companion object {
        private const val DEEP_LINK_QUERY_ISIN = "isin"
        private const val DEEP_LINK_QUERY_PROMO = "promo"
        private const val DEEP_LINK_QUERY_ACCOUNT_ID = "account"
        /**
         * 30 minutes is 1,800,000 ms, the limit used by the age check in invoke.
         */
        private val DEEP_LINK_LIFETIME_IN_MILLIS: Long = TimeUnit.MINUTES.toMillis(30)
        /**
         * Display name put into the chat user data when the profile is in demo mode.
         */
        private const val CHAT_DEMO_USER = "Демо пользователь"
    }
}
