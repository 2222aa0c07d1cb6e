package com.privario.nucleussmart.hearingtracker.screen

/**
 * A value that can be divided by another of its kind, giving the ratio as a Float.
 */
interface Divisible<T> {
    operator fun div(other: T): Float
}
