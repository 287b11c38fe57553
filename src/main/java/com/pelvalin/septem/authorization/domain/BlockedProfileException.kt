/*
 * A marker exception with no message or cause; only its type carries meaning.
 */
package com.pelvalin.septem.authorization.domain

class BlockedProfileException : Exception()
