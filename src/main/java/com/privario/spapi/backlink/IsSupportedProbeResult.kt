/*
 * Predicate that is true only for a SUPPORTED probe value; unlike IsDefiniteProbeResult,
 * unsupported values give false.
 */
package com.privario.spapi.backlink

import com.privario.spapi.`val`.BacklinkAudioState2Val

@Suppress("JoinDeclarationAndAssignment")
private object IsSupportedProbeResult : Function1<BacklinkAudioState2Val, Boolean> {
    override operator fun invoke(probeResult: BacklinkAudioState2Val): Boolean =
            probeResult.`is`(BacklinkAudioState2Val.Enum.SUPPORTED)
}
