/*
 * Drives a preorders list screen in which the selected tab picks one of two paged sources, each
 * mapped into PreordersContent and cached in viewModelScope. When the initial-offering feature
 * toggle is off, every tab falls back to regular preorders. The same shared toggle stream also
 * drives tab visibility. The list emits nothing until setTabSelected delivers a valid tab, because
 * the tab subject starts empty. Back presses emit a close or open-main action depending on how the
 * screen was started.
 */
package com.pelvalin.septem.preorders.view.list

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.rxjava2.PagingRx
import com.pelvalin.septem.featureToggles.domain.FeatureToggles
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase
import com.pelvalin.septem.preorders.domain.InitialOfferingPreordersPagingUseCase
import com.pelvalin.septem.preorders.domain.PreordersPagingUseCase
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class PreordersViewModel @Inject constructor(
    preorders: PreordersPagingUseCase,
    initialPreorders: InitialOfferingPreordersPagingUseCase,
    mapper: PreordersMapper,
    initialOfferingMapper: InitialOfferingPreordersMapper,
    errorAdapter: RxViewOutput.ErrorAdapter,
    featureToggles: FeatureTogglesUseCase,
    arguments: Bundle
) : RxViewModel() {

    /**
     * A missing key reads as 0, which matches FROM_SUCCESS_DIALOG, so back then opens the main
     * screen.
     */
    private val startFrom = arguments.getInt("START_FROM_KEY")
    private val accountId = arguments.getInt("ACCOUNT_ID_KEY")

    private val preordersList = RxViewOutput<PagingData<PreordersContent>>(this)
    private val tabSelectedSubject = BehaviorSubject.create<PreordersMode>()
    private val tabsVisibility = RxViewOutput<Boolean>(this, true)
    private val backActionSubject = PublishSubject.create<BackAction>()
    private val backAction = RxViewOutput<BackAction>(this, true)
    /**
     * The -1 sentinel lets the first real tab index always pass the duplicate check.
     */
    private var previousTabNumber = -1

    init {
        backAction.source(backActionSubject, errorAdapter)

        val featureTogglesObservable = featureToggles()
            .map { toggles -> toggles.contains(FeatureToggles.INITIAL_OFFERING) }
            .replay(1)
            .refCount()
        tabsVisibility.source(featureTogglesObservable, errorAdapter)

        val preordersListObservable = tabSelectedSubject
            .switchMap { tabSelected ->
                // Without the initial offering feature only regular preorders are shown
                featureTogglesObservable.map { hasFeature ->
                    if (hasFeature) return@map tabSelected
                    PreordersMode.PREORDERS
                }
            }
            .switchMap { mode ->
                when (mode) {
                    PreordersMode.INITIAL_OFFERING_PREORDERS -> {
                        initialPreorders(accountId)
                            .map { initialOfferingMapper.map(it) }
                    }
                    PreordersMode.PREORDERS -> {
                        preorders(accountId)
                            .map { mapper.map(it) }
                    }
                }
            }

        // Loaded pages are cached in viewModelScope, so a new observer reuses them instead of
        // restarting the load.
        preordersList.source(PagingRx.cachedIn(preordersListObservable, viewModelScope), errorAdapter)
    }

    fun setTabSelected(tabNumber: Int?) {
        if (tabNumber == null) return
        // The index is stored before it is validated, so an invalid 5 sent twice is dropped early
        // the second time.
        if (tabNumber == previousTabNumber) return
        previousTabNumber = tabNumber

        val mode = try {
            PreordersMode.from(tabNumber)
        } catch (exception: IllegalArgumentException) {
            // wrong tab index
            return
        }
        tabSelectedSubject.onNext(mode)
    }

    fun onBackPressed() {
        if (startFrom == StartFrom.FROM_MENU.variant) {
            backActionSubject.onNext(BackAction.CloseScreen)
        } else {
            backActionSubject.onNext(BackAction.OpenMainScreen)
        }
    }

    fun preorders(): ViewOutput<PagingData<PreordersContent>> = preordersList.asOutput()

    fun tabsVisibility(): ViewOutput<Boolean> = tabsVisibility.asOutput()

    fun backAction(): ViewOutput<BackAction> = backAction.asOutput()
}
