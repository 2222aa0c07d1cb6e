/*
 * Logical and of two nullable booleans, giving null if either is null.
 */
package com.privario.sabretooth.util

inline fun Boolean?.nullableAnd(other: Boolean?): Boolean? {
    return if (this != null && other != null)
        this and other
    else
        null
}
