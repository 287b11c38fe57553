/*
 * Emits the first idea matching the id from each ideas list GetIdeasUseCase produces.
 */
package com.pelvalin.septem.preorders.domain

import com.pelvalin.septem.ideas.data.IdeasResponse
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase

import io.reactivex.Observable

import javax.inject.Inject

class IdeaUseCase @Inject constructor(
        private val ideas: GetIdeasUseCase,
) {
    operator fun invoke(id: Int): Observable<IdeasResponse.Idea> = ideas().map {
        // No match throws IdeaUnavailableException, ending the stream with onError.
        it.firstOrNull { idea -> idea.id == id } ?: throw IdeaUnavailableException()
    }

}
