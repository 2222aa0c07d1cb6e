package com.privario.sabretooth.util

import androidx.annotation.FloatRange

/**
 * Marks a float that is a fraction: from 0 (none) to 1 (all).
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE
)
@FloatRange(from = 0.0, to = 1.0)
annotation class Fraction
