/*
 * Merges server deltas into a locally held list of ideas. load() sends the timestamp of the last
 * successful response, records the new timestamp, and hands the response to createIdeaList.
 * createIdeaList mutates currentIdeas and returns a copy. invalidateCache() resets both fields so
 * the next load starts from scratch.
 */
package com.pelvalin.septem.ideas.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Single
import ru.cylevik.architecture.data.Expiration
import ru.cylevik.architecture.data.Repository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class IdeasRepository @Inject constructor(
    private val api: SeptemApi
) : Repository<List<IdeasResponse.Idea>>(Expiration.Timed(15, TimeUnit.MINUTES)) {

    /**
     * Server datetime from the last successful response, sent with the next request.
     */
    private var prevDateTime: String = ""
    private var currentIdeas = mutableListOf<IdeasResponse.Idea>()

    override fun load(): Single<List<IdeasResponse.Idea>> =
        api.ideas(prevDateTime)
            .doOnSuccess { prevDateTime = it.datetime }
            .map { createIdeaList(it) }

    // Merges the server delta (updated, added and removed ideas) into the cached list
    private fun createIdeaList(ideasResponse: IdeasResponse): List<IdeasResponse.Idea> {
        // Only ACTIVE entries are applied; cached entries whose status is now anything else are
        // removed from the cache.
        val updatedIdeas = ideasResponse.ideas.filter {
            it.status == IdeasResponse.Idea.Status.ACTIVE.value
        }
        val addedIdeas = ideasResponse.addedIdeas
        val removedIdeas = ideasResponse.removedIds
        if (updatedIdeas.isNotEmpty()) {
            // An empty cache takes all ACTIVE entries as they are.
            if (currentIdeas.isEmpty()) {
                currentIdeas = updatedIdeas.toMutableList()
            } else {
                // Otherwise only ideas already cached are replaced, and each replacement moves to
                // the end: cache [A(1), B(2)] with ACTIVE B'(2) and C(3) becomes [A, B'], and C is
                // dropped.
                updatedIdeas.forEach { ideaToUpdate ->
                    val idea = currentIdeas.find { it.id == ideaToUpdate.id }
                    if (idea != null) {
                        currentIdeas.remove(idea)
                        currentIdeas.add(ideaToUpdate)
                    }
                }
            }
        }
        currentIdeas.removeAll { cached ->
            ideasResponse.ideas.any {
                it.id == cached.id && it.status != IdeasResponse.Idea.Status.ACTIVE.value
            }
        }
        // Added ideas are compared by full data-class equality, not by id.
        if (addedIdeas.isNotEmpty() && !currentIdeas.containsAll(addedIdeas)) {
            currentIdeas.addAll(addedIdeas.filterNot { it in currentIdeas })
        }
        if (removedIdeas.isNotEmpty()) {
            removedIdeas.forEach { idea ->
                currentIdeas.find { it.id == idea }?.also { currentIdeas.remove(it) }
            }
        }
        // Returns a copy, so a caller's list is unaffected by later merges.
        return currentIdeas.toList()
    }


    fun invalidateCache() {
        prevDateTime = ""
        currentIdeas.clear()
    }
}
