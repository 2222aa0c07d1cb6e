/*
 * Maps LEFT and RIGHT one-to-one between Locus, the device Side and LocusVal.Enum.
 */
package com.privario.sabretooth.model

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.model.toSide
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.`val`.LocusVal

fun Locus.toSide(): Side = when (this) {
    Locus.LEFT -> Side.LEFT
    Locus.RIGHT -> Side.RIGHT
}

fun Side.toLocus(): Locus = when (this) {
    Side.LEFT -> Locus.LEFT
    Side.RIGHT -> Locus.RIGHT
}

/**
 * Keeps the loci whose value is non-null, in Locus.values order; a pair with only the right set
 * gives [RIGHT].
 */
val BiPair.Nullable<*>.loci: List<Locus> get() = Locus.values.filter { this[it] != null }

/**
 * Goes through Side, so this relies on the library's toSide.
 */
fun LocusVal.Enum.toLocus(): Locus = toSide().toLocus()

/**
 * Each side's Option becomes its value or null.
 */
fun <T : Any> BiPair<Option<T>>.toNullablePair(): BiPair.Nullable<T> = mapToNullablePair { it.toNullable() }

fun Locus.toLocusVal(): LocusVal.Enum = when (this) {
    Locus.LEFT -> LocusVal.Enum.LEFT
    Locus.RIGHT -> LocusVal.Enum.RIGHT
}
