/*
 * Predicate that is true for session states whose isRecordingCycle flag is false.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private object IsNotRecordingCycle : Function1<BacklinkAudioSession.State, Boolean> {
    override operator fun invoke(it: BacklinkAudioSession.State): Boolean = !it.isRecordingCycle
}
