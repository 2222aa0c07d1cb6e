/*
 * Predicate over a backlink audio state value: true when it is SUPPORTED or when isUnsupported
 * reports it, otherwise false.
 */
package com.privario.spapi.backlink

import com.privario.spapi.`val`.BacklinkAudioState2Val
import com.privario.spapi.`val`.combined.isUnsupported

@Suppress("JoinDeclarationAndAssignment")
private object IsDefiniteProbeResult : Function1<BacklinkAudioState2Val, Boolean> {
    override operator fun invoke(it: BacklinkAudioState2Val): Boolean {
        return it.`is`(BacklinkAudioState2Val.Enum.SUPPORTED) || it.isUnsupported()
    }
}
