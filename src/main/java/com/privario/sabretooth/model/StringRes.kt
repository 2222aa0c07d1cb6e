package com.privario.sabretooth.model

/**
 * Container for a string resource ID.
 */
@JvmInline
value class StringRes(
    @param:androidx.annotation.StringRes val id: Int
)
