/*
 * Holds either one value in Just, which may be null when T is nullable, or nothing in the single
 * Empty object.
 */
package com.privario.sabretooth.util

sealed class Option<out T> {
    data class Just<out T> constructor (val value: T) : Option<T>()

    object Empty : Option<Nothing>()

    companion object {
        fun <T> create(value: T): Option<T> = Just(value)
    }
}
