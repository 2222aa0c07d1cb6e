/*
 * Models a pair of values addressed either as left and right or through a Locus, where every
 * Locus-taking method treats LEFT as the left side and any other value as the right. BiPair
 * requires both values, while the nested Nullable lets either side be null. toNullable and
 * toNotNullable convert between the two, and the map functions build a new pair by applying one
 * transform to each side.
 */
package com.privario.sabretooth.model

private typealias PairLoc = com.privario.sabretooth.model.Locus

/**
 * Iteration always yields left then right. Open (with a value's equality, copy and
 * destructuring written out) so a pair of a particular kind, such as the two connectors, can
 * extend it.
 */
open class BiPair<T: Any>(var left: T, var right: T): Iterable<T> {

    operator fun component1(): T = left

    operator fun component2(): T = right

    /**
     * Always builds a plain BiPair, so calling it on a subclass does not return that subclass.
     */
    fun copy(left: T = this.left, right: T = this.right) = BiPair(left, right)

    /**
     * The runtime classes must match, so a subclass holding the same values is never equal to a
     * plain BiPair.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is BiPair<*> && other.javaClass == javaClass && left == other.left && right == other.right)

    override fun hashCode(): Int = 31 * left.hashCode() + right.hashCode()

    override fun toString(): String = "BiPair(left=$left, right=$right)"

    /**
     * Puts locusValue on the named side and the other value opposite; for example, (RIGHT, a, b)
     * gives left = b and right = a.
     */
    constructor(locus: PairLoc, locusValue: T, oppositeLocusValue: T) : this(
        left = if (locus == PairLoc.LEFT) locusValue else oppositeLocusValue,
        right = if (locus == PairLoc.LEFT) oppositeLocusValue else locusValue
    )

    companion object {

        // Calls constructValue once per side, so each side gets its own result.
        inline fun <T: Any> both(constructValue: () -> T) = BiPair(constructValue(), constructValue())
    }

    data class Nullable<T: Any>(var left: T? = null, var right: T? = null): Iterable<T> {

        constructor(locus: PairLoc, locusValue: T?, oppositeLocusValue: T?) : this(
            left = if (locus == PairLoc.LEFT) locusValue else oppositeLocusValue,
            right = if (locus == PairLoc.LEFT) oppositeLocusValue else locusValue
        )

        /**
         * Replaces only the named side, and null clears it, while the opposite side is kept.
         */
        fun copy(locus: PairLoc, locusValue: T?) =
            Nullable(locus, locusValue, get(locus.opposite))

        operator fun get(locus: PairLoc) = if (locus == PairLoc.LEFT) left else right

        companion object {
            fun <T: Any> create(locus: PairLoc, value: T?) = Nullable<T>().apply { set(locus, value) }

            inline fun <T: Any> both(constructValue: () -> T) = Nullable(constructValue(), constructValue())
        }

        fun areBoth(predicate: (T?) -> Boolean) = predicate(left) && predicate(right)

        val isNotEmpty get() = !isEmpty

        val isEmpty get() = areBoth { it == null }

        val isLeftSet get() = left != null

        val isRightSet get() = right != null

        val isBothSet get() = areBoth { it != null }

        /**
         * Prefers left, so when both sides are set the right value is ignored; null when empty.
         */
        val only get() = left ?: right

        val onlyLocus get() = when {
            left != null -> PairLoc.LEFT
            right != null -> PairLoc.RIGHT
            else -> null
        }

        override fun iterator() = sequenceOf(left, right).filterNotNull().iterator()

        /**
         * Throws NullPointerException if either side is null.
         */
        fun toNotNullable() = BiPair(left!!, right!!)

        operator fun set(locus: PairLoc, value: T?) {
            if (locus == PairLoc.LEFT) left = value
            else right = value
        }

        operator fun set(left: T?, right: T?) {
            this.left = left
            this.right = right
        }

        /**
         * Nulls are passed into transform as well.
         */
        inline fun <R: Any> mapToPair(transform: (T?) -> R?) = Nullable(left.let(transform), right.let(transform))

        override fun toString() = "[left: $left, right: $right]"
    }

    operator fun get(locus: PairLoc) = if (locus == PairLoc.LEFT) left else right

    operator fun set(locus: PairLoc, value: T) {
        if (locus == PairLoc.LEFT) left = value
        else right = value
    }

    /**
     * By default both sides keep their current values; for example, copy(RIGHT, x) sets right to x
     * and leaves left unchanged.
     */
    inline fun copy(locus: PairLoc, locusValue: T = get(locus), oppositeLocusValue: T = get(locus.opposite)) =
        BiPair(locus, locusValue, oppositeLocusValue)

    /**
     * Compares with equals: throws IllegalArgumentException when both sides match and
     * NoSuchElementException when neither does.
     */
    fun getLocus(value: T) = when {
        value == left && value == right -> throw IllegalArgumentException("Pair contains both matching elements.")
        value == left -> PairLoc.LEFT
        value == right -> PairLoc.RIGHT
        else -> throw NoSuchElementException("Pair does not contain $value.")
    }

    operator fun set(left: T, right: T) {
        this.left = left
        this.right = right
    }

    override fun iterator() = sequenceOf(left, right).iterator()

    /**
     * Returns the pair in a [Nullable] container.
     */
    fun toNullable() = Nullable(left, right)

    /**
     * Short-circuits, so predicate runs on right only if left passes.
     */
    inline fun areBoth(predicate: (T) -> Boolean) = predicate(left) && predicate(right)

    inline fun isAny(predicate: (T) -> Boolean) = predicate(left) || predicate(right)

    /**
     * Transforms run one after the other, left first.
     */
    suspend inline fun <R: Any> asyncMapToNullablePair(transform: suspend (T) -> R): Nullable<R> =
        Nullable(transform(left), transform(right))

    inline fun <R: Any> mapToNullablePair(transform: (T) -> R?): Nullable<R> =
        Nullable(transform(left), transform(right))

    inline fun <R: Any> mapToPair(transform: (T) -> R) = BiPair(transform(left), transform(right))
}
