/*
 * Supplies feature toggles to the base Repository by fetching them from the API; the use case
 * reads them through that class's data().
 */
package com.pelvalin.septem.featureToggles.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class FeatureTogglesRepository @Inject constructor(private val api: SeptemApi) : Repository<FeatureTogglesResponse>() {

    override fun load(): Single<FeatureTogglesResponse> = api.featureToggles()

}
