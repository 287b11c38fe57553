/*
 * Drives an address picker. Each typed query goes through addressIn to the DaData use case, and
 * the suggestions come out of results. select decides whether the chosen address counts as
 * complete, reports that through completeState and remembers an accepted address. complete then
 * emits the remembered address through completed, so it has effect only after select has accepted
 * one.
 */
package com.pelvalin.septem.address.view

import com.pelvalin.septem.dadata.data.DaDataReply
import com.pelvalin.septem.dadata.domain.DaDataUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AddressViewModel @Inject constructor(
    useCase: DaDataUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {
    private var selected: DaDataReply.Address? = null

    /**
     * Подсказки для выбора адреса.
     */
    private val results = RxViewOutput<List<DaDataReply.Address>>(this)

    /**
     * Input коммита изменения адреса.
     */
    private val addressIn = PublishSubject.create<String>()

    /**
     * Признак, что адрес выбран.
     */
    private val completeState = RxViewOutput<Boolean>(this)
    private val completeStateIn = PublishSubject.create<Boolean>()

    /**
     * Выбранный адрес.
     */
    private val completed = RxViewOutput<DaDataReply.Address>(this)

    init {
        // switchMap drops the pending request for an older query when newer text arrives, so
        // results carry suggestions only for the latest query.
        addressIn.switchMap { useCase.addresses(it, 10) }
            .let { results.source(it, errorAdapter) }
        completeStateIn
            .let { completeState.source(it, errorAdapter) }
    }

    fun results(): ViewOutput<List<DaDataReply.Address>> = results.asOutput()
    fun completeState(): ViewOutput<Boolean> = completeState.asOutput()
    fun completed(): ViewOutput<DaDataReply.Address> = completed.asOutput()

    fun editing(query: String) {
        // results.retry() is called before the new query is pushed.
        results.retry()
        addressIn.onNext(query)
    }

    /**
     * A null address makes both info lookups null, so false is emitted. For example, info holding
     * only house emits true and stores the address.
     */
    fun select(address: DaDataReply.Address?) {
        // Адрес считается полным, если в нём есть корпус или дом
        if (address?.info?.get("block") == null && address?.info?.get("house") == null) {
            completeStateIn.onNext(false)
        } else {
            selected = address
            completeStateIn.onNext(true)
        }
    }

    /**
     * Does nothing until select has stored an address. Each call sources completed again with a
     * one-item Observable of that address.
     */
    fun complete() {
        selected?.let {
            completed.source(Observable.just(it), errorAdapter)
        }
    }
}
