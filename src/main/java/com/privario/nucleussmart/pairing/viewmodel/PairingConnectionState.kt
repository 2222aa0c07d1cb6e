/*
 * Immutable snapshot of connection progress; a non-null freezeState records the disconnected locus
 * and whether PPT is still needed.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.Locus

data class PairingConnectionState(
    val isUnilateral: Boolean = false,
    val progress: Float = 0f,
    val freezeState: DetectedFreezeState? = null,
    val isBondingRequired: Boolean = false,
) {

    data class DetectedFreezeState(
        val disconnectedLocus: Locus,
        val needToDoPpt: Boolean,
    )
}
