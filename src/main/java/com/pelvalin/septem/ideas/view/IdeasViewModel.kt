/*
 * Builds the ideas screen state from several reactive sources and turns user actions into
 * preference writes and one-shot outputs. Each update() call invalidates the repositories,
 * restarts a ten-second polling loop and emits a tick. That tick resubscribes to active accounts,
 * then combines ideas, initial-offering ideas, the yield filter and maintenance info into mapped
 * list items for content. A click on an idea item emits a triple of idea id, current account id
 * and idea type code. Polling reloads data only while the view has reported itself active through
 * isActive.
 */
package com.pelvalin.septem.ideas.view

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.domain.AccountsPreferences
import com.pelvalin.septem.accounts.domain.ActiveAccountsUseCase
import com.pelvalin.septem.accounts.view.AccountsMapper
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.ideas.data.IdeasRepository
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase
import com.pelvalin.septem.ideas.domain.GetInitialOfferingIdeasUseCase
import com.pelvalin.septem.ideas.domain.IdeasPreferences
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository
import com.pelvalin.septem.yango_maintenance.domain.YangoMaintenanceUseCase
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import ru.cylevik.architecture.mvvm.disposeBy

class IdeasViewModel @Inject constructor(
    getIdeas: GetIdeasUseCase,
    private val ideasRepository: IdeasRepository,
    accounts: ActiveAccountsUseCase,
    private val getInitialOfferingIdeas: GetInitialOfferingIdeasUseCase,
    private val accountsRepository: AccountsRepository,
    private val ideasPreferences: IdeasPreferences,
    private val accountsPreferences: AccountsPreferences,
    private val maintenance: YangoMaintenanceUseCase,
    private val maintenancePreferences: YangoMaintenancePreferencesRepository,
    private val profile: ProfileRepository,
    ideasMapper: IdeasMapper,
    accountsMapper: AccountsMapper,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val content: RxViewOutput<List<IdeasContent>> =
        RxViewOutput(this)
    /**
     * Emits (idea id, current account id or -1, idea type code) for each clicked idea item.
     */
    private val ideaClicked: RxViewOutput<Triple<Int, Int, Int>> =
        RxViewOutput(this, true)

    /**
     * Nothing is emitted until update() is called, so content stays empty until the first update.
     */
    private val updateSubject = PublishSubject.create<Any>()
    private lateinit var regularUpdate: Disposable

    private val yangoCheckboxClickIn = PublishSubject.create<Int>()

    private var isActive: Boolean = false

    /**
     * Seeded from the saved preference, or false if none, so combineLatest gets a value at once
     * and emits again on each toggle.
     */
    private val yieldFilterStateIn =
        BehaviorSubject.createDefault(ideasPreferences.yieldFilter.get() ?: false)

    init {
        // Each update tick replaces the previous accounts subscription, and each new accounts list
        // restarts the combination below.
        val ideaContentObservable = updateSubject
            .switchMap {
                accounts()
                    .doOnNext {
                        // With no accounts, the stored current account is cleared before mapping,
                        // so the mapper reads null and falls back to 0.
                        if (it.accounts.isEmpty()) {
                            updateCurrentAccount(null)
                        }
                    }
            }.switchMap { accountDomains ->
                Observable.combineLatest(
                    getIdeas(),
                    getInitialOfferingIdeas(),
                    yieldFilterStateIn,
                    maintenance()
                ) { ideas, initialOfferingIdeas, filter, maintenance ->

                    ideasMapper.map(
                        ideas = ideas,
                        initialOfferingIdeas = initialOfferingIdeas,
                        showAdditionalYield = filter,
                        accounts = accountsMapper.accounts(accountDomains),
                        selectedAccountId = accountsPreferences.currentAccountId.get() ?: 0,
                        maintenanceInfo = maintenance
                    )
                }
            }

        // Errors from any combined source go through errorAdapter.
        content.source(ideaContentObservable, errorAdapter)

        // Reads the profile once per checked box. A newer click replaces a save still waiting for
        // the profile, and a profile error is swallowed so later clicks still work.
        yangoCheckboxClickIn
            .switchMap { maintenanceId ->
                profile
                    .data()
                    .take(1)
                    .doOnNext { clientDomain ->
                        maintenancePreferences.saveMaintenanceId(
                            clientDomain.clientInfo.id,
                            maintenanceId
                        )
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ }, { })
            .disposeBy(this)
    }

    /**
     * This does not re-emit content; the new id is only read the next time the combination maps.
     */
    fun updateCurrentAccount(id: Int?) {
        accountsPreferences.currentAccountId.set(id)
    }

    fun update() {
        // Invalidation runs before the tick, so the resubscribed sources see the invalidated
        // repositories.
        ideasRepository.invalidate()
        accountsRepository.invalidate()
        maintenancePreferences.invalidate()
        subscribeToRegularUpdate()
        updateSubject.onNext(Any())
    }

    /**
     * The value is persisted for later sessions and pushed to the live filter, which re-maps the
     * current list.
     */
    fun updateYieldFilter(isChecked: Boolean) {
        ideasPreferences.yieldFilter.set(isChecked)
        yieldFilterStateIn.onNext(isChecked)
    }

    fun onIdeaClick(idea: IdeasContent) {
        // Items of other types, such as non-idea list rows, are ignored.
        if (idea !is IdeasContent.Idea && idea !is IdeasContent.InitialOfferingIdea) return
        // Uses -1 when no account is selected, while content mapping uses 0 for the same case.
        val id = accountsPreferences.currentAccountId.get() ?: -1

        if (idea is IdeasContent.Idea) {
            ideaClicked.source(
                Observable.just(Triple(idea.id, id, IdeaType.IDEA.type)),
                errorAdapter
            )
        } else if (idea is IdeasContent.InitialOfferingIdea) {
            ideaClicked.source(
                Observable.just(Triple(idea.id, id, IdeaType.INITIAL_OFFERING_IDEA.type)),
                errorAdapter
            )
        }
    }

    // Reloads the ideas every 10 seconds while the screen is active
    fun subscribeToRegularUpdate() {
        // Disposing the previous timer keeps repeated update() calls from stacking several polling
        // loops.
        if (this::regularUpdate.isInitialized && !regularUpdate.isDisposed) {
            regularUpdate.dispose()
        }
        regularUpdate =
            Observable.interval(10, TimeUnit.SECONDS)
                .filter { isActive }
                .doOnNext {
                    ideasRepository.reload()
                    maintenancePreferences.reload()
                    content.retry()
                }
                .subscribe({ }, { })
        // Also tied to the view model's lifetime, so the loop stops when the view model is
        // cleared.
        regularUpdate.disposeBy(this)
    }

    fun onYangoCheckboxClick(isChecked: Boolean, item: IdeasContent.YangoMaintenanceInfoItem) {
        // Unchecking does nothing; only a checked box saves the maintenance id.
        if (!isChecked) return
        yangoCheckboxClickIn.onNext(item.id)
    }

    /**
     * This flag only gates the polling reloads; content streams keep running either way.
     */
    fun isActive(isActive: Boolean) {
        this.isActive = isActive
    }

    fun content(): ViewOutput<List<IdeasContent>> = content.asOutput()
    fun ideaClicked(): ViewOutput<Triple<Int, Int, Int>> = ideaClicked.asOutput()
}
