/*
 * Pairs a left and a right value, with value equality, hashing and iteration, in two forms:
 * DomainBiPair, whose sides are never null, and the nested Nullable, whose sides may be null. Both
 * forms are mutable through their var fields and set. toNullable turns a full pair into a Nullable
 * one. Each both factory fills the two sides with two separate calls.
 */
package com.privario.nucleussmart.shared.domain.soundprocessor.models

/**
 * A pair of left and right values for the ears supported by this application.
 */
open class DomainBiPair<T : Any> constructor(
    var left: T,
    var right: T,
) : Iterable<T> {
    /**
     * Replaces both sides at once, so equals and hashCode follow the new values afterwards.
     */
    fun set(left: T, right: T) {
        this.left = left
        this.right = right
    }

    /**
     * Always yields exactly two items, left first.
     */
    override fun iterator(): Iterator<T> =
        sequenceOf(left, right).iterator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star projection matches any DomainBiPair regardless of its type argument. Nullable
        // does not extend DomainBiPair, so a Nullable is never equal to a DomainBiPair.
        if (other !is DomainBiPair<*>) return false
        if (left != other.left) return false
        if (right != other.right) return false
        return true
    }

    /**
     * For Int sides left=1 and right=2 this gives 1*31+2 = 33. Overflow wraps silently.
     */
    override fun hashCode(): Int =
        left.hashCode() * 31 + right.hashCode()

    override fun toString(): String {
        return "DomainBiPair(left=$left, right=$right)"
    }

    /**
     * A pair of left and right nullable values for the ears supported by this application.
     */
    open class Nullable<T>(
        var left: T? = null,
        var right: T? = null,
    ) : Iterable<T> {

        companion object {
            /**
             * constructValue runs twice, left first, so each side holds its own result.
             */
            fun <T : Any> both(constructValue: () -> T): Nullable<T> {
                return Nullable(constructValue(), constructValue())
            }
        }

        operator fun component1(): T? = left

        operator fun component2(): T? = right

        fun copy(left: T? = this.left, right: T? = this.right): Nullable<T> =
            Nullable(left, right)

        fun set(left: T?, right: T?) {
            this.left = left
            this.right = right
        }

        /**
         * Null sides are skipped: with left=null and right=x, iteration yields only x.
         */
        override fun iterator(): Iterator<T> =
            sequenceOf(left, right).filterNotNull().iterator()

        /**
         * transform is applied to null sides too, left before right.
         */
        fun <R> mapToPair(transform: (T?) -> R): Nullable<R> =
            Nullable(transform(left), transform(right))

        /**
         * Returns the left value if it is not null, otherwise the right value.
         */
        val only: T?
            get() =
                left ?: right

        private inline fun areBoth(predicate: (T?) -> Boolean): Boolean =
            predicate(left) && predicate(right)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Nullable<*>) return false
            if (left != other.left) return false
            if (right != other.right) return false
            return true
        }

        /**
         * A null side counts as 0, so [null, null] hashes to 0 and [null, 5] hashes to 5.
         */
        override fun hashCode(): Int =
            (left?.hashCode() ?: 0) * 31 + (right?.hashCode() ?: 0)

        override fun toString(): String {
            return "[left: $left, right: $right]"
        }
    }

    fun toNullable(): Nullable<T> {
        return Nullable(left, right)
    }

    companion object {
        fun <T : Any> both(constructValue: () -> T): DomainBiPair<T> {
            return DomainBiPair(constructValue(), constructValue())
        }
    }
}
