/*
 * Combines two semigroups side by side, adding firsts together and seconds together.
 */
package com.privario.sabretooth.util.semigroup

data class Paired<F : Semigroup<F>, S : Semigroup<S>>(val first: F, val second: S) :
    Semigroup<Paired<F, S>> {
    override fun plus(other: Paired<F, S>): Paired<F, S> = Paired(first + other.first, second + other.second)
}
