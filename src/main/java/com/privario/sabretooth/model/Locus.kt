package com.privario.sabretooth.model

import com.privario.common.util.IndexedBy
import kotlin.enums.EnumEntries

/**
 * Sides use indices -1 and 1, so each side's index is the negation of its opposite's.
 */
enum class Locus(override val index: Int) : IndexedBy<Int> {

    LEFT(-1),

    RIGHT(1);

    /** Retrieves the opposite [Locus]. */
    val opposite: Locus
        get() = when (this) {
            LEFT -> RIGHT
            RIGHT -> LEFT
        }

    /**
     * Finds [Locus] values by their index and maps both sides to a [BiPair].
     */
    companion object: IndexedBy.Finder<Int, Locus> {

        override val values: EnumEntries<Locus>
            get() = entries

        /**
         * Maps [LEFT] and [RIGHT] with [transform] into a [BiPair].
         */
        inline fun <R : Any> map(transform: (Locus) -> R): BiPair<R> {
            // LEFT is always transformed before RIGHT.
            return BiPair(transform(LEFT), transform(RIGHT))
        }

        /**
         * Maps [LEFT] and [RIGHT] with [transform] into a [BiPair.Nullable].
         */
        inline fun <R : Any> mapNullable(transform: (Locus) -> R?): BiPair.Nullable<R> {
            return BiPair.Nullable(transform(LEFT), transform(RIGHT))
        }

    }

}
