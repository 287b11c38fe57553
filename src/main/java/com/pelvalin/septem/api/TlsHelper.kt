/*
 * Extension used while building OkHttp clients. Only on API level 19 exactly, it switches the
 * builder to a TLS 1.2 SSL context and puts a TLS-1.2-only modern spec ahead of the compatible and
 * cleartext specs.
 */
package com.pelvalin.septem.api

import android.os.Build
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

// Android 4.4 (API 19) supports TLS 1.2 but does not enable it by default
fun OkHttpClient.Builder.enableTls12OnAndroidSdk19() = apply {
    if (Build.VERSION.SDK_INT == 19) {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trusted certificates. Its
            // first trust manager is taken as the X509 one that OkHttp needs alongside the socket
            // factory.
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
            sslSocketFactory(Tls12SocketFactory(sslContext.socketFactory), trustManager)
            val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build()

            val specs = mutableListOf(cs)
            specs.add(ConnectionSpec.COMPATIBLE_TLS)
            specs.add(ConnectionSpec.CLEARTEXT)

            connectionSpecs(specs)
        } catch (exc: Exception) {
        }
    }
}
