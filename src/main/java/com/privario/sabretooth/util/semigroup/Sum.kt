/*
 * Combines Ints by plain addition, which wraps on overflow; empty, zero, is the fold identity.
 */
package com.privario.sabretooth.util.semigroup

data class Sum(val value: Int) : Semigroup<Sum> {

    @Suppress("UndocumentedPublicFunction")
    companion object {

        val empty = Sum(0)
        val one = Sum(1)
    }

    override fun plus(other: Sum): Sum = Sum(this.value + other.value)
}
