/*
 * Hosts the version fragment in a titleless container screen and adds it only on first creation.
 */
package com.pelvalin.septem.app_version.view

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.pelvalin.septem.R

class AppVersionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container)

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // placed only on first launch.
        if (savedInstanceState == null) {
            val tx = supportFragmentManager.beginTransaction()
            val appVersionFragment = AppVersionFragment.newInstance()
            tx.replace(R.id.container, appVersionFragment)
            tx.commit()
        }
    }
}
