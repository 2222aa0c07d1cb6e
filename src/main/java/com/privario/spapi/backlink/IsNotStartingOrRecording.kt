/*
 * Predicate on session state: false for Recording or Starting, true for every other state.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private object IsNotStartingOrRecording : Function1<BacklinkAudioSession.State, Boolean> {
    override operator fun invoke(state: BacklinkAudioSession.State): Boolean {
        // The !is type checks also exclude any subclasses.
        return state !is BacklinkAudioSession.State.Recording && state !is BacklinkAudioSession.State.Starting
    }
}
