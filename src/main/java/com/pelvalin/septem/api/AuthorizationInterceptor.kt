package com.pelvalin.septem.api

import com.pelvalin.septem.authorization.data.TokenRepository
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor @Inject constructor(private val token: TokenRepository) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This blocks the network thread until the token stream emits its first value. A null or
        // empty token sends the request without the header.
        val userToken = token.data().blockingFirst()
        if (userToken.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        // header() replaces any Authorization value already on the request.
        val newRequest = request.newBuilder()
            .header("Authorization", "Token $userToken")
            .build()

        return chain.proceed(newRequest)
    }
}
