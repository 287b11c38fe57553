/*
 * Maps the integer codes 0 and 1 to the two idea kinds. from resolves a code and throws
 * IllegalArgumentException for any other value.
 */
package com.pelvalin.septem.ideaInfo.view

enum class IdeaType(val type: Int) {
    IDEA(0),
    INITIAL_OFFERING_IDEA(1);

    companion object {
        @JvmStatic
        fun from(type: Int): IdeaType {
            return when (type) {
                IDEA.type -> IDEA
                INITIAL_OFFERING_IDEA.type -> INITIAL_OFFERING_IDEA
                else -> throw java.lang.IllegalArgumentException("Not supported type value")
            }
        }
    }
}
