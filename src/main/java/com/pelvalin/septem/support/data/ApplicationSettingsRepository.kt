/*
 * Loads ApplicationSettings by delegating to SeptemApi.applicationSettings() and returning its
 * Single unchanged, with the API supplied through injection.
 */
package com.pelvalin.septem.support.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class ApplicationSettingsRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<ApplicationSettings>() {

    override fun load(): Single<ApplicationSettings> {
        return api.applicationSettings()
    }
}
