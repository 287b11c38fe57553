/*
 * Registers the base URL and a BrokerageReportApi binding with the injection container, and
 * supplies the API through a provider that assembles Moshi, Retrofit and OkHttp. On get(), the
 * provider adds a polymorphic task field adapter to Moshi, registers two call adapter factories,
 * and builds an OkHttp client with timeouts and five interceptors, most of them injected. The
 * binding is a singleton in scope, so get() runs once per scope and its API instance is reused.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.customServer.data.CustomServerInterceptor
import com.pelvalin.septem.helpers.UserAgentInterceptor
import com.pelvalin.septem.zenviren.data.Task
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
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

class BrokerageReportApiModule(apiUrl: String) : Module() {

    init {
        // HealthCheckApiModule binds a String under this same name as well.
        bind(String::class.java).withName("SEPTEM_API").toInstance(apiUrl)
        // providesSingletonInScope caches the API returned by the provider's get(), not the
        // provider itself.
        bind(BrokerageReportApi::class.java)
            .toProvider(BrokerageReportApiProvider::class.java)
            .providesSingletonInScope()
    }

    class BrokerageReportApiProvider @Inject constructor(
        @Named("SEPTEM_API") private val apiUrl: String,
        private val healthCheckApi: HealthCheckApi,
        private val yangoBrokenManager: YangoBrokenManager,
        private val authorizationInterceptor: AuthorizationInterceptor,
        private val apiInterceptor: ApiInterceptor,
        private val customServerInterceptor: CustomServerInterceptor
    ) : Provider<BrokerageReportApi> {

        /**
         * Picks the concrete Task.Field class from the task_field key: a task_field of TEXT
         * decodes to Task.Field.Text, and MULTIPLE_CHOICE decodes to Task.Field.MultipleChoice. No
         * default is set, so any other label makes Moshi throw a JsonDataException.
         */
        private val polymorphicAdapter = PolymorphicJsonAdapterFactory.of(Task.Field::class.java, "task_field")
                .withSubtype(Task.Field.Text::class.java, Task.Field.Type.TEXT.name)
                .withSubtype(Task.Field.MultipleChoice::class.java, Task.Field.Type.MULTIPLE_CHOICE.name)

        override fun get(): BrokerageReportApi {

            val moshi = Moshi.Builder()
                .add(polymorphicAdapter)
                .build()

            // Retrofit consults call adapter factories in the order they were added, so the JSON
            // error handling factory gets first pick of each return type before the RxJava2
            // factory. Calls are subscribed on the io scheduler.
            return Retrofit.Builder()
                .baseUrl(apiUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(JsonErrorHandingCallAdapterFactory(healthCheckApi, yangoBrokenManager))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttp())
                .build().create(BrokerageReportApi::class.java)
        }

        private fun okHttp(): OkHttpClient {

            val httpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
            // Interceptors act on a request in the order added, so the user agent and
            // authorization interceptors run before the API and custom server interceptors, and
            // responses pass back in reverse order. At level NONE the logging interceptor logs
            // nothing.
            val builder = OkHttpClient.Builder().enableTls12OnAndroidSdk19()
                    .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .addInterceptor(UserAgentInterceptor())
                    .addInterceptor(authorizationInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(apiInterceptor)
                    .addInterceptor(customServerInterceptor)

            return builder.build()
        }
    }

    companion object {
        /**
         * 10000 ms gives 10 seconds to connect, while reads and writes each get 30 seconds.
         */
        private const val CONNECTION_TIMEOUT = 10000L
        private const val READ_WRITE_TIMEOUT = 30000L
    }
}
