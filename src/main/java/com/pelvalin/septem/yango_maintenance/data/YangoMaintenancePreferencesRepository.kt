/*
 * Keeps an in-memory set of preference items mirrored from YangoMaintenancePreferences. load
 * refills the set from storage, and saveMaintenanceId replaces the entry for one user, writes the
 * whole set back and then calls reload.
 */
package com.pelvalin.septem.yango_maintenance.data

import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class YangoMaintenancePreferencesRepository @Inject constructor(
		private val preferences: YangoMaintenancePreferences
) : Repository<Set<YangoMaintenancePreferenceItem>>() {

	private val maintenancePreferenceItemsCache = mutableSetOf<YangoMaintenancePreferenceItem>()

	override fun load(): Single<Set<YangoMaintenancePreferenceItem>> {
		// A missing stored value becomes an empty list, so load then yields an empty set.
		val items = preferences.maintenanceItems.get() ?: emptyList()
		maintenancePreferenceItemsCache.clear()
		maintenancePreferenceItemsCache.addAll(items)
		return Single.just(maintenancePreferenceItemsCache)
	}

	fun saveMaintenanceId(userId: Int, maintenanceId: Int) {
		try {
			// Drops any earlier entry for this user so the new pair replaces it.
			maintenancePreferenceItemsCache.removeIf { item -> item.userId == userId }
		} catch (e: UnsupportedOperationException) {
			// the new item is still stored below
		} finally {
			maintenancePreferenceItemsCache.add(
					YangoMaintenancePreferenceItem(
							userId = userId,
							maintenanceId = maintenanceId
					)
			)
			preferences.maintenanceItems.set(maintenancePreferenceItemsCache)
			reload()
		}
	}
}
