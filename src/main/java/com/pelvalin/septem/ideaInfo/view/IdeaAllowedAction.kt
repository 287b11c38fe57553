/*
 * Outcome of an allowed-action check: allowed, not allowed, or error.
 */
package com.pelvalin.septem.ideaInfo.view

sealed class IdeaAllowedAction {
    object Allowed: IdeaAllowedAction()
    object NotAllowed: IdeaAllowedAction()
    class IsError(val message: String?): IdeaAllowedAction()
}
