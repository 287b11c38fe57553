// Stand-in for the service desk chat SDK (com.zenviren.pyrusservicedesk), a support-chat service that
// can't be had: starting the chat shows its title and welcome message in a dialog; refresh only logs.
package com.zenviren.pyrusservicedesk

import android.app.Activity
import android.app.Application
import android.app.AlertDialog
import android.util.Log

object ZenvirenServiceDesk {

    @JvmStatic
    fun init(application: Application, appId: String) {
        Log.i("ZenvirenServiceDesk", "init $appId")
    }

    @JvmStatic
    fun start(activity: Activity, configuration: ServiceDeskConfiguration) {
        AlertDialog.Builder(activity)
            .setTitle(configuration.chatTitle)
            .setMessage(configuration.welcomeMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun refresh() {
        Log.i("ZenvirenServiceDesk", "refresh")
    }
}
