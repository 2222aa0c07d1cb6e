/*
 * Holds one nearby sound processor's side, signal strength and sync flag.
 */
package com.privario.nucleussmart.shared.domain.soundprocessor.models

data class NearbySoundProcessor(
    val locus: DomainLocus,
    val signalStrength: Float,
    val isSynced: Boolean,
)
