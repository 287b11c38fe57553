// Stand-in for androidx.paging:paging-rxjava2, which is not served at any 3.x version: the Rx
// bridge of a Pager's flow, on the served paging 3.3.6 and coroutines-rx2. The app calls these both
// as extensions and as PagingRx.getObservable / PagingRx.cachedIn.
package androidx.paging.rxjava2

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

val <Key : Any, Value : Any> Pager<Key, Value>.observable: Observable<PagingData<Value>>
    get() = flow.asObservable()

fun <T : Any> Observable<PagingData<T>>.cachedIn(scope: CoroutineScope): Observable<PagingData<T>> =
    asFlow().cachedIn(scope).asObservable()

object PagingRx {
    @JvmStatic
    fun <Key : Any, Value : Any> getObservable(pager: Pager<Key, Value>) = pager.observable

    @JvmStatic
    fun <T : Any> cachedIn(observable: Observable<PagingData<T>>, scope: CoroutineScope) = observable.cachedIn(scope)
}
