package com.pelvalin.septem.helpers

import android.content.Context
import com.pelvalin.septem.App
import okhttp3.Interceptor

/**
 * The app's User-Agent interceptor: app name, version and the device id stored at sign-in.
 */
fun UserAgentInterceptor(): Interceptor = ru.cylevik.architecture.data.UserAgentInterceptor(
    "Septem",
    "1.66.1",
    UrlHelper.getUniqueDeviceID(App.instance(Context::class.java))
)
