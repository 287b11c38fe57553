/*
 * Exposes the known toggles as a stream built from the repository's data, with unrecognised keys
 * dropped.
 */
package com.pelvalin.septem.featureToggles.domain

import com.pelvalin.septem.featureToggles.data.FeatureTogglesRepository
import io.reactivex.Observable
import javax.inject.Inject

class FeatureTogglesUseCase @Inject constructor(private val featureToggles: FeatureTogglesRepository) {

    operator fun invoke(): Observable<List<FeatureToggles>> = featureToggles.data()
        .map { response -> response.features.map(FeatureToggles::from).filter { it != FeatureToggles.UNKNOWN } }
        .onErrorReturn { emptyList() }

}
