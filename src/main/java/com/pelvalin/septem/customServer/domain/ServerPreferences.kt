/*
 * Keeps three persisted settings (the custom-server flag, host and port) in one preferences file
 * created through PreferenceFactory with a plain Moshi instance. It also builds base addresses
 * from them, falling back to a fixed default host unless the flag is true.
 */
package com.pelvalin.septem.customServer.domain

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.PreferenceFactory

class ServerPreferences @Inject constructor(
    context: Context,
) {
    private val moshi = Moshi.Builder().build()

    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    val useCustomServer = factory.create<Boolean>(
        name = "server_use_custom",
    )

    val server = factory.create<String>(
        name = "server_address",
    )

    val port = factory.create<String>(
        name = "server_port",
    )

    fun url(): String {
        return if (useCustomServer.get() == true) {
            "https://${server.get()}:${port.get()}"
        } else {
            "https://bonds.example"
        }
    }

    /**
     * Unlike url(), this leaves out the port and ends with a slash.
     */
    fun server(): String {
        return if (useCustomServer.get() == true) {
            "https://${server.get()}/"
        } else {
            "https://bonds.example/"
        }
    }

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem"
    }
}
