/*
 * Converts values to and from JSON through one Moshi JsonAdapter, built from a plain class or,
 * through collection, from a collection class parameterized by its element class.
 */
package ru.cylevik.core_preference

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi based [Converter]
 *
 * @see Moshi
 */
class MoshiConverter<T> private constructor(
    private val adapter: JsonAdapter<T>
): Converter<T> {

    constructor(
        moshi: Moshi,
        cls: Class<T>
    ): this(moshi.adapter(cls))

    override fun decode(value: String): T? {
        return adapter.fromJson(value)
    }

    override fun encode(value: T): String? {
        return adapter.toJson(value)
    }

    companion object {

        fun <T: Collection<R>, R> collection(
            moshi: Moshi,
            cls: Class<T>,
            parameterCls: Class<R>
        ): Converter<T> {
            // For example, cls List and parameterCls String give the type List<String>, so Moshi
            // also adapts each element.
            val type = Types.newParameterizedType(cls, parameterCls)
            val adapter = moshi.adapter<T>(type)
            return MoshiConverter(adapter)
        }

    }

}
