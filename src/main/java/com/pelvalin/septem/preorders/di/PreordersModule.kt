/*
 * Binds both preorder repositories as Toothpick singletons, so injections within the installing
 * scope share one instance of each.
 */
package com.pelvalin.septem.preorders.di

import com.pelvalin.septem.preorders.data.PreorderRepository
import com.pelvalin.septem.preorders.data.PreordersRepository

class PreordersModule : toothpick.config.Module() {
    init {
        bind(PreordersRepository::class.java).singletonInScope()
        bind(PreorderRepository::class.java).singletonInScope()
    }
}
