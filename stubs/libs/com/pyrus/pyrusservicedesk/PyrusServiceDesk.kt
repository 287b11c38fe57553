// Stand-in for the service desk chat SDK (com.pyrus.pyrusservicedesk), a support-chat service that
// can't be had: starting the chat shows its title and welcome message in a dialog; refresh only logs.
package com.pyrus.pyrusservicedesk

import android.app.Activity
import android.app.Application
import android.app.AlertDialog
import android.util.Log

object PyrusServiceDesk {

    @JvmStatic
    fun init(application: Application, appId: String) {
        Log.i("PyrusServiceDesk", "init $appId")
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
        Log.i("PyrusServiceDesk", "refresh")
    }
}
