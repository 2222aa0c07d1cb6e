/*
 * Holds a numeric x/y pair that can be updated in place.
 */
package com.privario.sabretooth.util

data class MutablePoint<T : Number>(var x: T, var y: T) {

    fun set(x: T, y: T) {
        this.x = x
        this.y = y
    }
}
