/*
 * Builds a PreferenceFactory over a fixed preference file name with a default Moshi, and exposes
 * from it one collection of YangoMaintenancePreferenceItem sets under the key maintenance_items.
 */
package com.pelvalin.septem.yango_maintenance.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.PreferenceFactory

class YangoMaintenancePreferences @Inject constructor(context: Context) {

	private val moshi = Moshi.Builder().build()
	private val factory = PreferenceFactory(context, FILE_NAME, moshi)

	val maintenanceItems = with(factory) {
		createCollection<Set<YangoMaintenancePreferenceItem>, YangoMaintenancePreferenceItem>(
				"maintenance_items"
		)
	}

	companion object {
		private const val FILE_NAME: String = "com.pelvalin.septem.maintenance"
	}
}
