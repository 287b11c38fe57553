/*
 * Looks up one idea by id in each list emitted by GetIdeasUseCase and emits it.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.ideas.data.IdeasResponse
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase
import io.reactivex.Observable
import javax.inject.Inject

class IdeaInfoUseCase @Inject constructor(
    private val ideas: GetIdeasUseCase
) {
    /**
     * If no idea has a matching id, first throws NoSuchElementException; RxJava turns that into an
     * onError on the returned Observable.
     */
    operator fun invoke(ideaId: Int): Observable<IdeasResponse.Idea> =
        ideas().map { list -> list.first { it.id == ideaId } }
}
