/*
 * Configures Toothpick to supply a DaDataApi. The module binds the API URL and key as named
 * Strings, and DaDataApiProvider builds a Retrofit client over OkHttp the first time DaDataApi is
 * requested. Because the binding uses providesSingletonInScope, that one instance is kept for the
 * whole scope, so the Retrofit and OkHttp setup runs once per scope.
 */
package com.pelvalin.septem.dadata.di

import com.pelvalin.septem.dadata.data.DaDataApi
import com.pelvalin.septem.dadata.data.DaDataInterceptor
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

class DaDataModule(apiUrl: String, daDataKey: String) : Module() {

    companion object {
        /**
         * Both timeouts are in milliseconds: 10 * 1000 = 10 seconds to connect, and 30 seconds for
         * each read or write.
         */
        private const val CONNECTION_TIMEOUT = 10 * 1000L
        private const val READ_WRITE_TIMEOUT = 30 * 1000L
    }

    init {
        bind(String::class.java)
            .withName("DADATA_API")
            .toInstance(apiUrl)

        bind(String::class.java)
            .withName("DADATA_KEY")
            .toInstance(daDataKey)

        bind(DaDataApi::class.java)
            .toProvider(DaDataApiProvider::class.java)
            .providesSingletonInScope()
    }

    class DaDataApiProvider @Inject constructor(@Named("DADATA_API") private val apiUrl: String,
                                                private val daDataInterceptor: DaDataInterceptor) : Provider<DaDataApi> {

        override fun get(): DaDataApi {
            // Retrofit rejects a base URL whose path does not end in '/'. Rx calls are subscribed
            // on the io scheduler, so callers need not pick a thread for the request.
            return Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttp())
                .build()
                .create(DaDataApi::class.java)
        }

        private fun okHttp(): OkHttpClient {
            // Level NONE logs nothing. Because it is added before daDataInterceptor, it would see
            // each request before that interceptor changes it.
            val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            return OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(daDataInterceptor)
                .build()
        }
    }

}
