/*
 * Builds the tab list from the authorization state. When the user is authorized, the first tab
 * depends on the account list; otherwise it is AssetsEdoScreen. The ideas and profile tabs always
 * follow that first tab. distinctUntilChanged drops a list that equals the one before it.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.main.view.TabScreen
import io.reactivex.Observable
import javax.inject.Inject

class TabsScreensUseCase @Inject constructor(
    private val authStateRepository: AuthStateRepository,
    private val allAccountsUseCase: AllAccountsUseCase,
) {
    operator fun invoke(): Observable<List<TabScreen>> =
        authStateRepository.data()
            .switchMap {
                if (it == AuthState.AUTHORIZED) {
                    allAccountsUseCase()
                        .map { response ->
                            val accounts = response.accounts

                            when {
                                // Нет аккаунтов - экран открытия ИИС
                                accounts.isEmpty() -> TabScreen.NewIisAccountScreen
                                // Один аккаунт:
                                // Аккаунт без ордеров и активированный - пустая страница
                                // Иначе - страница аккаунта
                                accounts.size == 1 -> accounts[0].let { acc ->
                                    if (!acc.haveOrders && acc.status == AccountStatus.ACTIVATED.status)
                                        // Example: one activated account with id 7 and no orders
                                        // gives EmptyAccountScreen(7), while any other status or
                                        // having orders gives AccountScreen(7).
                                        TabScreen.EmptyAccountScreen(acc.id)
                                    else TabScreen.AccountScreen(acc.id)
                                }
                                // Больше одного аккаунта
                                else -> TabScreen.AccountsScreen
                            }
                        }
                }
                else Observable.just(TabScreen.AssetsEdoScreen)
            }
            .map { screen ->
                listOf(
                    screen,
                    TabScreen.IdeasScreen,
                    TabScreen.ProfileScreen,
                )
            }
            .distinctUntilChanged()
}
