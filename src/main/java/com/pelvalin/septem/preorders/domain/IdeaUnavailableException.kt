/*
 * Thrown by IdeaUseCase when no loaded idea matches the requested id.
 */
package com.pelvalin.septem.preorders.domain

class IdeaUnavailableException : Exception()
