/*
 * Activates a promo code for the client id of the current profile and reports success as one
 * placeholder value.
 */
package com.pelvalin.septem.promo.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.profile.data.ProfileRepository

import io.reactivex.Observable

import javax.inject.Inject

class CheckPromoCodeUseCase @Inject constructor(
        private val api: SeptemApi,
        private val profile: ProfileRepository
) {

    /**
     * switchMap disposes a pending activation whenever the profile source emits again; activation
     * errors reach the caller as stream errors.
     */
    operator fun invoke(promoCode: String): Observable<Any> =
            profile
                    .data()
                    .switchMap { profile ->
                        api.activatePromo(
                                profile.clientInfo.id,
                                promoCode
                        )
                                .andThen(Observable.just(Any()))
                    }
}
