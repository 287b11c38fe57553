/*
 * Toothpick module that binds IdeasRepository, IdeaInfoRepository and
 * YangoMaintenancePreferencesRepository as singletons in the scope that installs it. Every
 * dependent in that scope therefore shares one instance of each.
 */
package com.pelvalin.septem.ideas.di

import com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository
import com.pelvalin.septem.ideas.data.IdeasRepository
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository
import toothpick.config.Module

internal class IdeasModule : Module() {
    init {
        // Вспомогательные классы
        bind(IdeasRepository::class.java).singletonInScope()
        bind(IdeaInfoRepository::class.java).singletonInScope()
        
        // Yango maintenance preferences
        bind(YangoMaintenancePreferencesRepository::class.java).singletonInScope()
    }
}
