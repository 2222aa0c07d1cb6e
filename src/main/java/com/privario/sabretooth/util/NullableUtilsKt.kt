package com.privario.sabretooth.util

/**
 * Applies an operation to two Nullable objects iff both are non-null.
 */
fun <TA, TB, TResult> TA?.apply2(other: TB?, fn: (TA, TB) -> TResult): TResult? {
    // fn never runs unless both values are non-null.
    if (this == null || other == null) {
        return null
    }

    return fn(this, other)
}
