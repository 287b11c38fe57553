/*
 * Binds the base URL and a HealthCheckApi to the injection container, with the API built by a
 * provider that creates Retrofit over a minimal OkHttp client. The binding is a singleton in
 * scope, so get() runs once per scope.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.customServer.data.CustomServerInterceptor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import toothpick.config.Module

class HealthCheckApiModule(apiUrl: String) : Module() {
    init {
        bind(String::class.java).withName("SEPTEM_API").toInstance(apiUrl)
        bind(HealthCheckApi::class.java)
            .toProvider(HealthCheckApiProvider::class.java)
            .providesSingletonInScope()
    }

    /**
     * This client has only the custom server interceptor and no JSON error handling factory. That factory needs a
     * HealthCheckApi, so this client never depends on itself, and it sends no authorization
     * header.
     */
    class HealthCheckApiProvider @Inject constructor(
        @Named("SEPTEM_API") private val apiUrl: String,
        private val customServerInterceptor: CustomServerInterceptor
    ) : Provider<HealthCheckApi> {

        override fun get(): HealthCheckApi {
            // Uses a Moshi converter with default settings and only the RxJava2 call adapter, so a
            // non-2xx response reaches the Completable as an HttpException error.
            return Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttp())
                .build().create(HealthCheckApi::class.java)
        }

        private fun okHttp(): OkHttpClient {
            val httpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            // Uses the same 10 second connect and 30 second read and write timeouts as the
            // brokerage client. On each request, logging runs before the custom server
            // interceptor.
            val builder = OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(customServerInterceptor)

            return builder.build()
        }
    }

    companion object {
        private const val CONNECTION_TIMEOUT = 10000L
        private const val READ_WRITE_TIMEOUT = 30000L
    }
}
