/*
 * Rewrites each outgoing request to a user-chosen host and port over https, but only when the
 * custom-server flag is true and both server and port are stored. The preferences are read again
 * on every call, so changes apply to the next request. Rebuilding from the existing URL keeps its
 * path and query, and every other case forwards the request unchanged.
 */
package com.pelvalin.septem.customServer.data

import com.pelvalin.septem.customServer.domain.ServerPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class CustomServerInterceptor @Inject constructor(
    private val serverPreferences: ServerPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        return if (serverPreferences.useCustomServer.get() == true) {
            val server = serverPreferences.server.get()
            if (server != null) {
                val port = serverPreferences.port.get()
                if (port != null) {
                    val url = oldRequest.url
                        .newBuilder()
                        .scheme("https")
                        .host(server)
                        .port(port.toInt())
                        .build()
                    chain.proceed(oldRequest.newBuilder().url(url).build())
                } else {
                    chain.proceed(oldRequest)
                }
            } else {
                chain.proceed(oldRequest)
            }
        } else {
            chain.proceed(oldRequest)
        }
    }
}
