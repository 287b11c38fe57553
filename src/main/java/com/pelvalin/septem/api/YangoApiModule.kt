/*
 * Binds a base URL under the name YANGO_API and binds YangoApi to YangoApiProvider as a scope
 * singleton. Its get() builds a Retrofit client on that URL with a default Moshi converter,
 * RxJava2 calls subscribed on the io scheduler and an OkHttp client.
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

/**
 * Unlike SeptemApiModule, this client has no user-agent or authorization interceptors and no
 * API 19 TLS setup.
 */
class YangoApiModule(apiUrl: String) : Module() {

    init {
        bind(String::class.java).withName("YANGO_API").toInstance(apiUrl)
        bind(YangoApi::class.java).toProvider(YangoApiProvider::class.java).providesSingletonInScope()
    }

    class YangoApiProvider @Inject constructor(
        @Named("YANGO_API") private val apiUrl: String,
        private val customServerInterceptor: CustomServerInterceptor
    ) : Provider<YangoApi> {
        override fun get(): YangoApi =
            Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttp())
                .build()
                .create(YangoApi::class.java)

        /**
         * Uses the same 10 s connect and 30 s read/write limits as the Septem client.
         * customServerInterceptor is added last, so it sees the request after the logging
         * interceptor.
         */
        private fun okHttp(): OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                })
                .addInterceptor(customServerInterceptor)
                .build()
    }

    companion object {
        private const val CONNECTION_TIMEOUT = 10_000L
        private const val READ_WRITE_TIMEOUT = 30_000L
    }
}
