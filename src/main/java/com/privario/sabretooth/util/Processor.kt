package com.privario.sabretooth.util

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.model.SoundProcessor
import io.reactivex.Single

val DEFAULT_PROCESSOR_MODEL: SoundProcessor.Model = SoundProcessor.Model.CP1000

/**
 * The locus value for this client record
 */
val SpapiClientRecord.locusValue: Locus
    get() = locusValueOrNull!!

/**
 * Null when Locus.find has no match for locus. locusValue throws in that case through !!.
 */
val SpapiClientRecord.locusValueOrNull: Locus?
    get() = Locus.find(locus)

/**
 * Maps the [SoundProcessor.Model] collection contained within this [Single] to the model with the highest index,
 * falling back to [orDefault] when the collection is empty.
 */
fun Single<out Iterable<SoundProcessor.Model>>.getSingleProcessorModelToDisplay(): Single<SoundProcessor.Model> =
    map { models -> models.maxByOrNull { it.modelNumber }.orDefault() }

/**
 * Bilateral records pick by locus and so throw on an unrecognised locus. Other records ignore
 * locus entirely.
 */
fun <T> SpapiClientRecord.leftRightUnilateral(left: T, right: T, unilateral: T): T {
    return if (isBilateral) getLocusValue(locusValue, left, right)
    else unilateral
}

/**
 * Returns [left] for the left [locus] or [right] for the right one.
 */
fun <T> getLocusValue(
    locus: Locus,
    left: T,
    right: T
): T = when (locus) {
    // This when has no else branch, so adding a Locus value stops this from compiling until it is
    // handled.
    Locus.LEFT -> left
    Locus.RIGHT -> right
}

/**
 * Returns [unilateral] for a unilateral [laterality], otherwise [left] for the left [locus] or [right] for the right one.
 */
fun <T> getLocusValue(
    laterality: Laterality,
    locus: Locus,
    left: T,
    right: T,
    unilateral: T
): T = when (laterality) {
    is Laterality.Unilateral -> unilateral
    else -> getLocusValue(locus, left, right)
}

/**
 * Returns [left] for the left [locus], [right] for the right one, or [unilateral] otherwise.
 */
fun <T> getLocusValue(
    locus: Locus?,
    left: T,
    right: T,
    unilateral: T
): T = when (locus) {
    // A null locus, or any other value, falls to unilateral.
    Locus.LEFT -> left
    Locus.RIGHT -> right
    else -> unilateral
}
