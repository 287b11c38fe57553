/*
 * Emits initial-offering ideas only while the INITIAL_OFFERING toggle is present, and re-checks on
 * every feature-toggle emission. switchMap drops an in-flight request when toggles change, so
 * results from an earlier toggle state never arrive. The output is sorted by displayOrder, then
 * name.
 */
package com.pelvalin.septem.ideas.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.featureToggles.domain.FeatureToggles
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase
import com.pelvalin.septem.ideas.data.InitialOfferingIdeaResponse
import io.reactivex.Observable
import javax.inject.Inject

class GetInitialOfferingIdeasUseCase @Inject constructor(
    private val api: SeptemApi,
    private val featureToggles: FeatureTogglesUseCase,
) {
    operator fun invoke(): Observable<List<InitialOfferingIdeaResponse.InitialOffering>> {
        return featureToggles()
            .switchMap {
                if (it.contains(FeatureToggles.INITIAL_OFFERING)) {
                    // The single API response is converted to an Observable so that both branches
                    // return the same type to switchMap.
                    api.getInitialOfferings()
                        .map { response -> response.initialOfferings }
                        .toObservable()
                } else {
                    Observable.just(emptyList())
                }
            }
            .map { ideas ->
                ideas.sortedWith(
                    compareBy<InitialOfferingIdeaResponse.InitialOffering> { it.displayOrder }.thenBy { it.name }
                )
            }
    }
}
