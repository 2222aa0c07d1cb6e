/*
 * Converts values between the domain models and the service library's models: loci map one to one
 * both ways, location and pair fields are copied by name, and laterality converts only toward the
 * domain.
 */
package com.privario.nucleussmart.shared.services.soundprocessor

import com.privario.nucleussmart.shared.domain.DomainLaterality
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainBiPair
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.Location

/**
 * The when has no else branch, so a new constant in either enum stops this from compiling until it
 * is mapped here.
 */
fun Locus.toDomainModel(): DomainLocus = when(this) {
    Locus.LEFT -> DomainLocus.LEFT
    Locus.RIGHT -> DomainLocus.RIGHT
}

fun DomainLocus.toServiceModel(): Locus = when(this) {
    DomainLocus.LEFT -> Locus.LEFT
    DomainLocus.RIGHT -> Locus.RIGHT
}

/**
 * Only Bilateral carries data (its split); Bimodal and Unilateral map to newly built domain
 * values.
 */
fun Laterality.toDomainModel(): DomainLaterality = when (this) {
    is Laterality.Bilateral -> DomainLaterality.Bilateral(this.split)
    Laterality.Bimodal -> DomainLaterality.Bimodal()
    Laterality.Unilateral -> DomainLaterality.Unilateral()
}

fun DomainLocation.toServiceModel(): Location = Location(
    timestamp = timestamp,
    latitude = latitude,
    longitude = longitude,
    accuracy = this.accuracy
)

fun <T : Any>DomainBiPair<T>.toServiceModel(): BiPair<T> = BiPair(
    left = left,
    right = right
)

fun Location.toDomainModel(): DomainLocation = DomainLocation(
    timestamp = timestamp,
    latitude = latitude,
    longitude = longitude,
    accuracy = this.accuracy
)

fun <T : Any>BiPair<T>.toDomainModel(): DomainBiPair<T> = DomainBiPair(
    left = left,
    right = right
)
