/*
 * Adds an Authorization header of the form "Token <key>" to every request through this
 * interceptor, using the string injected under the name DADATA_KEY.
 */
package com.pelvalin.septem.dadata.data

import javax.inject.Inject
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.Response

class DaDataInterceptor @Inject constructor(
    @Named("DADATA_KEY") private val token: String,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        return chain.proceed(
            oldRequest
                .newBuilder()
                .header("Authorization", "Token $token")
                .build()
        )
    }

}
