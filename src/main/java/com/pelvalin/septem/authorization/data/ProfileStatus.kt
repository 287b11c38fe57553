package com.pelvalin.septem.authorization.data

/**
 * Profile status codes the login answer carries.
 */
enum class ProfileStatus(val status: Int) {
    BLOCKED(2),
    DELETED(3)
}
