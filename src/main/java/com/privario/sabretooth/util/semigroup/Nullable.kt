/*
 * Lifts a semigroup so values may be absent: null acts as the identity, and values are only
 * combined when both sides hold one.
 */
package com.privario.sabretooth.util.semigroup

data class Nullable<T : Semigroup<T>>(val value: T?) : Semigroup<Nullable<T>> {

    override fun plus(other: Nullable<T>): Nullable<T> {
        val thisValue = this.value
        val otherValue = other.value
        val value = when {
            thisValue != null && otherValue != null -> thisValue + otherValue
            thisValue != null -> thisValue
            else -> otherValue
        }
        return Nullable(value)
    }

    companion object {
        /**
         * Because null is the identity, this is a valid starting value for concat.
         */
        fun <T : Semigroup<T>> empty(): Nullable<T> = Nullable(null)
    }
}
