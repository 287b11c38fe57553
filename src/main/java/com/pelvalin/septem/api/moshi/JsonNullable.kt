/*
 * Moshi JSON qualifier annotation that can be placed only on fields.
 */
package com.pelvalin.septem.api.moshi

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class JsonNullable
