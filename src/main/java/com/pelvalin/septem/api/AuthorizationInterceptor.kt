package com.pelvalin.septem.api

import android.content.Context
import com.pelvalin.septem.authorization.data.TokenRepository
import com.pelvalin.septem.helpers.UrlHelper
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor @Inject constructor(
    private val token: TokenRepository,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // This blocks the network thread until the token stream emits its first value. A null or
        // empty token sends the request without the header.
        // A sign-in through the older screens ("real" mode) keeps its key in UrlHelper's store.
        val userToken = if (UrlHelper.getUserMode(context) == "real") UrlHelper.getKey(context)
        else token.data().blockingFirst()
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
