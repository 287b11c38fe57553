/*
 * Emits the ideas list from ideasRepository.data(), with each emission sorted ascending by
 * displayOrder and ties broken by name. sortedWith returns a new sorted list.
 */
package com.pelvalin.septem.ideas.domain

import com.pelvalin.septem.ideas.data.IdeasRepository
import com.pelvalin.septem.ideas.data.IdeasResponse
import io.reactivex.Observable
import javax.inject.Inject

class GetIdeasUseCase @Inject constructor(
    private val ideasRepository: IdeasRepository,
) {
    operator fun invoke(): Observable<List<IdeasResponse.Idea>> {
        return ideasRepository.data()
            .map { ideas ->
                ideas.sortedWith(
                    compareBy<IdeasResponse.Idea> { it.displayOrder }.thenBy { it.name }
                )
            }
    }
}
