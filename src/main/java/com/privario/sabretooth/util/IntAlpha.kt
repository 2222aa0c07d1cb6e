package com.privario.sabretooth.util

import androidx.annotation.IntRange

/**
 * Marks an int that is an alpha value: from 0 (transparent) to 255 (opaque).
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
@IntRange(from = 0, to = 255)
annotation class IntAlpha
