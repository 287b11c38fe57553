/*
 * Binds a base URL under the name SEPTEM_API and binds SeptemApi to a provider that turns that URL
 * into a Retrofit client. SeptemApiProvider receives the URL, the health-check API, the
 * broken-state manager and three interceptors by injection. Its get() wires them into a Moshi
 * converter, two call adapters and an OkHttp client, and the singleton binding keeps the first
 * built client in the scope.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.api.moshi.NullAdapterFactory
import com.pelvalin.septem.customServer.data.CustomServerInterceptor
import com.pelvalin.septem.helpers.UserAgentInterceptor
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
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

class SeptemApiModule(apiUrl: String) : Module() {

    init {
        bind(String::class.java).withName("SEPTEM_API").toInstance(apiUrl)
        bind(SeptemApi::class.java).toProvider(SeptemApiProvider::class.java)
            .providesSingletonInScope()
    }

    class SeptemApiProvider @Inject constructor(
        @Named("SEPTEM_API") private val apiUrl: String,
        private val healthCheckApi: HealthCheckApi,
        private val yangoBrokenManager: YangoBrokenManager,
        private val authorizationInterceptor: AuthorizationInterceptor,
        private val apiInterceptor: ApiInterceptor,
        private val customServerInterceptor: CustomServerInterceptor
    ) : Provider<SeptemApi> {
        override fun get(): SeptemApi =
            Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(moshi())
                .addCallAdapterFactory(
                    JsonErrorHandingCallAdapterFactory(
                        healthCheckApi,
                        yangoBrokenManager
                    )
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttp())
                .build()
                .create(SeptemApi::class.java)

        /**
         * Moshi consults factories in the order they were added, so NullAdapterFactory is tried
         * before the reflection-based Kotlin adapter.
         */
        private fun moshi(): MoshiConverterFactory =
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(NullAdapterFactory())
                    .add(KotlinJsonAdapterFactory())
                    .build()
            )

        /**
         * Application interceptors run in the order added on the way out and in reverse on the way
         * back. So customServerInterceptor sees the request after the user-agent, authorization
         * and api interceptors have changed it.
         */
        private fun okHttp(): OkHttpClient =
            OkHttpClient.Builder()
                .enableTls12OnAndroidSdk19()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(authorizationInterceptor)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
                .addInterceptor(apiInterceptor)
                .addInterceptor(customServerInterceptor)
                .build()
    }

    companion object {
        /**
         * 10_000 ms gives a 10 s connect limit, and 30_000 ms gives 30 s for each read and write.
         */
        private const val CONNECTION_TIMEOUT = 10_000L
        private const val READ_WRITE_TIMEOUT = 30_000L
    }
}
