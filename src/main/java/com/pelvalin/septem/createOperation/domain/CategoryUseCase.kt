/*
 * Turns a security's repository stream into its category text, emitting one string per security
 * emitted.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.securities.data.SecurityRepository
import io.reactivex.Observable
import javax.inject.Inject

class CategoryUseCase @Inject constructor(private val security: SecurityRepository) {

    operator fun invoke(securityId: Int): Observable<String> {
        return security.security(securityId)
            .map { it.categoryText }
    }

}
