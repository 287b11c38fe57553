/*
 * Shows one preorder, looked up by the id in the arguments bundle, through three view outputs: the
 * mapped card item, an idea to open and a cancel request. The repository stream is replayed and
 * ref-counted, so the card mapping and the idea lookup share one upstream subscription and its
 * latest preorder. refresh asks the repository to reload. onIdeaClick and cancelPreorder drive the
 * other two outputs.
 */
package com.pelvalin.septem.preorders.view.card

import android.os.Bundle
import com.pelvalin.septem.accounts.domain.AccountsPreferences
import com.pelvalin.septem.preorders.data.PreorderRepository
import com.pelvalin.septem.preorders.data.PreordersResponse
import com.pelvalin.septem.preorders.domain.IdeaUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class PreorderViewModel @Inject constructor(
        private val preorder: PreorderRepository,
        val idea: IdeaUseCase,
        mapper: PreorderMapper,
        val accountsPreferences: AccountsPreferences,
        arguments: Bundle,
        private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing argument loads preorder 0
     * rather than failing.
     */
    private val id = arguments.getInt("PREORDER_ID_KEY")

    private val preorderItem = RxViewOutput<PreorderCardItem>(this)
    private val openIdea = RxViewOutput<Pair<Int, Int>>(this, true)
    private val cancel = RxViewOutput<Int>(this)

    private val cancelIn = PublishSubject.create<Any>()

    /**
     * replay(1) gives later subscribers, such as the idea lookup, the last preorder at once
     * instead of starting a new request; refCount drops the upstream once nobody is subscribed.
     */
    private val preorderSharedSource: Observable<PreordersResponse.Preorder> =
            preorder.preorder(id).replay(1).refCount()

    init {
        preorderItem.source(
                preorderSharedSource.map(mapper::map),
                errorAdapter
        )

        // Each cancel trigger is turned into this screen's preorder id, and the trigger value
        // itself is ignored.
        cancel.source(
                cancelIn
                        .map { id },
                errorAdapter
        )
    }

    fun preorder(): ViewOutput<PreorderCardItem> = preorderItem.asOutput()

    fun openIdea(): ViewOutput<Pair<Int, Int>> = openIdea.asOutput()

    fun cancel(): ViewOutput<Int> = cancel.asOutput()

    fun refresh() {
        preorder.reload()
    }

    fun onIdeaClick() {
        // Each click sets a new source. switchMap drops an idea lookup still in flight if a newer
        // preorder arrives. A preorder without an idea id emits nothing, so take(1) waits for a
        // later preorder. When an idea is found, it emits its id paired with the current account
        // id, using 0 when none is set, and then completes.
        openIdea.source(preorderSharedSource
                .switchMap { preorder ->
                    preorder.ideaId?.toInt()?.let {
                        idea(preorder.ideaId)
                                .map { Pair(it.id, accountsPreferences.currentAccountId.get() ?: 0) }
                    } ?: Observable.empty<Pair<Int, Int>>()
                }
                .take(1), errorAdapter)
    }

    fun cancelPreorder() {
        // The emitted object is only a signal; the id comes from the screen arguments.
        cancelIn.onNext(Any())
    }

}
