package ru.cylevik.architecture.data

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val appName: String,
    private val appVersion: String,
    private val installationId: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val appName = replaceWhiteSpaces(appName)
        val appVersion = replaceWhiteSpaces(appVersion)
        val androidVersion = replaceWhiteSpaces(Build.VERSION.RELEASE)
        val manufacturer = replaceWhiteSpaces(Build.MANUFACTURER)
        val model = replaceWhiteSpaces(Build.MODEL)
        val id = replaceWhiteSpaces(installationId)

        // header() replaces any User-Agent set earlier in the chain rather than adding a second
        // one.
        return chain.proceed(
            request.newBuilder().header(
                "User-Agent",
                "$appName/$appVersion Android/$androidVersion $manufacturer/$model $id"
            ).build()
        )
    }

    /**
     * Keeps each part a single space-free token, so "My App " becomes "My_App". Of whitespace, only
     * plain spaces are replaced, not tabs; characters a header value cannot carry also become "_".
     */
    private fun replaceWhiteSpaces(value: String) = value.trim().replace(" ", "_")
        .map { if (it == '\t' || it in '\u0020'..'\u007e') it else '_' }.joinToString("")
}
