/*
 * Supplies read-only property delegates that read a typed value from an Android Bundle by key. The
 * four variants differ only in where the Bundle comes from: a caller-supplied lambda, the
 * activity's launch intent extras, the fragment's arguments, or the receiver Bundle itself. The
 * Bundle is read again on every property access and nothing is cached. An absent or null entry
 * yields defValue. A present value of the wrong type throws IllegalArgumentException naming both
 * types, for example an Int stored where T is String.
 */
package com.pelvalin.septem.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified T> fromBundle(
    key: String,
    defValue: T,
    crossinline bundleProvider: (thisRef: Any) -> Bundle
) = object : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // bundleProvider gets the object owning the delegated property, so it can pick that
        // object's Bundle at read time.
        val value = bundleProvider(thisRef).get(key)
        // A stored value of the wrong type is an error rather than a fallback to the default
        return if (value != null) {
            value as? T ?: throw IllegalArgumentException(
                "Expected value of type <${T::class.simpleName}> but was <${value::class.simpleName}>"
            )
        } else defValue
    }
}

inline fun <reified T> AppCompatActivity.fromBundle(
    key: String,
    defValue: T
) = object : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // The intent must carry extras, otherwise !! throws before defValue can apply.
        val value = intent.extras!!.get(key)
        return if (value != null) {
            value as? T ?: throw IllegalArgumentException(
                "Expected value of type <${T::class.simpleName}> but was <${value::class.simpleName}>"
            )
        } else defValue
    }
}


inline fun <reified T> Fragment.fromBundle(
    key: String,
    defValue: T
) = object : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Arguments must be set on the fragment before the property is read, otherwise !! throws.
        val value = arguments!!.get(key)
        return if (value != null) {
            value as? T ?: throw IllegalArgumentException(
                "Expected value of type <${T::class.simpleName}> but was <${value::class.simpleName}>"
            )
        } else defValue
    }
}

inline fun <reified T> Bundle.fromBundle(
    key: String,
    defValue: T
) = object : ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Reads the receiver Bundle; thisRef, the property's owner, is ignored.
        val value = this@fromBundle.get(key)
        return if (value != null) {
            value as? T ?: throw IllegalArgumentException(
                "Expected value of type <${T::class.simpleName}> but was <${value::class.simpleName}>"
            )
        } else defValue
    }
}
