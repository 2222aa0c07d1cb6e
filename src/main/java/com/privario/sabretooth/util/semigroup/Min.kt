/*
 * Keeps the smaller wrapped value on combine, so folds yield the minimum.
 */
package com.privario.sabretooth.util.semigroup

data class Min<T : Comparable<T>>(val value: T) : Semigroup<Min<T>> {
    override fun plus(other: Min<T>): Min<T> = Min(minOf(this.value, other.value))
}
