/*
 * Adds a server health check to Retrofit calls that return RxJava types. The factory wraps the
 * next matching adapter in Retrofit's chain with HealthCallAdapter. When a call fails with an
 * HttpException or BusinessLogicException whose status is 400 or higher, the adapter subscribes to
 * healthCheckApi.healthCheck(). If that check fails, it calls
 * yangoBrokenManager.enableSystemOnError() and the stream does not terminate. If the check
 * succeeds, the stream re-emits the original error.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.exception.BusinessLogicException
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.Objects

class JsonErrorHandingCallAdapterFactory(
    private val healthCheckApi: HealthCheckApi,
    private val yangoBrokenManager: YangoBrokenManager
) : CallAdapter.Factory() {

    /**
     * Returns null for raw types outside the five Rx types, so Retrofit goes on to later
     * factories. Passing this to nextCallAdapter makes Retrofit search only the factories after
     * this one, which stops the factory from wrapping its own adapter.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)

        return when (rawType) {
            Single::class.java,
            Completable::class.java,
            Observable::class.java,
            Maybe::class.java,
            Flowable::class.java -> {
                val callAdapter = Objects.requireNonNull(
                        retrofit.nextCallAdapter(this, returnType, annotations),
                        "null cannot be cast to non-null type retrofit2.CallAdapter<kotlin.Any, kotlin.Any>"
                )
                // The unchecked cast is needed because the delegate's type parameters are
                // wildcards, while the wrapper re-emits values it never inspects.
                HealthCallAdapter(callAdapter as CallAdapter<Any, Any>, healthCheckApi, yangoBrokenManager)
            }
            else -> null
        }
    }

    private class HealthCallAdapter(
            private val rxCallAdapter: CallAdapter<Any, Any>,
            val healthCheckApi: HealthCheckApi,
            private val yangoBrokenManager: YangoBrokenManager
    ) : CallAdapter<Any, Any> {

        /**
         * On a client or server error runs a health check: if the check fails, the system is switched
         * to its broken state and the stream never terminates; otherwise the original error is passed on.
         */
        override fun adapt(call: Call<Any>): Any {
            // The branch is picked by the runtime class of the delegate's result. For example, a
            // method declared as Single<User> takes the Single branch, and any other type is
            // returned unwrapped.
            val applyErrorCheck = when (val adapted = rxCallAdapter.adapt(call)) {
                is Single<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    if (throwable.requireHealthCheck()) {
                        // materialize turns the health check's completion or error into a
                        // Notification value, so doOnSuccess and flatMap see both outcomes as a
                        // success.
                        healthCheckApi
                                .healthCheck()
                                .materialize<Any>()
                                .doOnSuccess {
                                    // The broken-state switch runs as a side effect before flatMap
                                    // decides what the caller receives.
                                    if (it.isOnError) {
                                        enableSystemOnError()
                                    }
                                }
                                .flatMap {
                                    if (it.isOnError) {
                                        Single.never()
                                    } else {
                                        // An onComplete notification means the server is
                                        // reachable, so the caller gets the original request
                                        // error, not the health check's result.
                                        Single.error(throwable)
                                    }
                                }
                    } else {
                        Single.error(throwable)
                    }
                }

                is Completable -> adapted.onErrorResumeNext { throwable: Throwable ->
                    if (throwable.requireHealthCheck()) {
                        // The health check error is swallowed into Completable.never(), so andThen
                        // only runs, and re-signals the original throwable, when the check
                        // completes.
                        healthCheckApi
                                .healthCheck()
                                .doOnError { enableSystemOnError() }
                                .onErrorResumeNext { Completable.never() }
                                .andThen(CompletableSource { it.onError(throwable) })
                    } else {
                        Completable.error(throwable)
                    }
                }

                is Observable<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    if (throwable.requireHealthCheck()) {
                        // Completable.toObservable().materialize() emits exactly one notification,
                        // either onComplete or onError, so flatMap runs once per failure.
                        healthCheckApi
                                .healthCheck()
                                .toObservable<Any>()
                                .materialize()
                                .doOnNext {
                                    if (it.isOnError) {
                                        enableSystemOnError()
                                    }
                                }
                                .flatMap {
                                    if (it.isOnError) {
                                        Observable.never()
                                    } else {
                                        Observable.error(throwable)
                                    }
                                }
                    } else {
                        Observable.error(throwable)
                    }
                }

                is Maybe<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    if (throwable.requireHealthCheck()) {
                        // This mirrors the Completable branch. toMaybe passes on the original
                        // error when the check succeeds and never signals when it fails.
                        healthCheckApi
                                .healthCheck()
                                .doOnError { enableSystemOnError() }
                                .onErrorResumeNext { Completable.never() }
                                .andThen(Completable.error(throwable))
                                .toMaybe()
                    } else {
                        Maybe.error(throwable)
                    }
                }

                is Flowable<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    if (throwable.requireHealthCheck()) {
                        // The Flowable branch repeats the Observable logic for backpressured
                        // streams.
                        healthCheckApi
                                .healthCheck()
                                .toFlowable<Any>()
                                .materialize()
                                .doOnNext {
                                    if (it.isOnError) {
                                        enableSystemOnError()
                                    }
                                }
                                .flatMap {
                                    if (it.isOnError) {
                                        Flowable.never()
                                    } else {
                                        Flowable.error(throwable)
                                    }
                                }
                    } else {
                        Flowable.error(throwable)
                    }
                }

                else -> adapted
            }
            return applyErrorCheck!!
        }

        override fun responseType(): Type {
            val responseType = rxCallAdapter.responseType()
            // Delegating keeps body conversion on the element type that the Rx adapter determined.
            // For example, Single<User> gives User.
            return responseType!!
        }

        /**
         * For example, status 404 or 500 triggers the check, while 302 or any other throwable
         * type, such as a network IOException, returns false.
         */
        fun Throwable.requireHealthCheck(): Boolean = when (this) {
            is BusinessLogicException -> status >= 400
            is HttpException -> code() >= 400
            else -> false
        }

        fun enableSystemOnError() = yangoBrokenManager.enableSystemOnError()
    }
}
