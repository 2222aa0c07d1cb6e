/*
 * Predicate telling whether a bundle state carries release notes.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.wfu.WfuBundleFsm

internal object ReleaseNotesAvailableFilter : (WfuBundleFsm.State) -> Boolean {
    /**
     * With no else branch, a new State subtype stops this compiling until handled; Restoring and
     * UpdateNotAvailable always give false, the other three read hasReleaseNotes.
     */
    override fun invoke(messageState: WfuBundleFsm.State) = when(messageState) {
        WfuBundleFsm.State.Restoring,
        WfuBundleFsm.State.UpdateNotAvailable -> false
        is WfuBundleFsm.State.ConsentRequired -> messageState.hasReleaseNotes
        is WfuBundleFsm.State.WaitingForValidBundle -> messageState.hasReleaseNotes
        is WfuBundleFsm.State.ReadyToUpdate -> messageState.hasReleaseNotes
    }
}
