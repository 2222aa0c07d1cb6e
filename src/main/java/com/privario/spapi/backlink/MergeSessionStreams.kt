/*
 * Ignores its Boolean argument and returns one stream merging the session's backlinkAudioState,
 * backlinkAudioBuffer and the given audio-input stream.
 */
package com.privario.spapi.backlink

import io.reactivex.Observable
import io.reactivex.ObservableSource

@Suppress("JoinDeclarationAndAssignment")
private class MergeSessionStreams(
        private val session: BacklinkAudioSession,
        private val currentAudioInputObservable: Observable<Boolean>
) : Function1<Boolean, ObservableSource<out Any>> {
    override operator fun invoke(it: Boolean): ObservableSource<out Any> {
        // Merged sources emit different types, hence Any; an error in any source ends the merge.
        return Observable.merge(session.backlinkAudioState, session.backlinkAudioBuffer, currentAudioInputObservable)
    }
}
