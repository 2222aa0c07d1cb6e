/*
 * Maps any Boolean to the Ready state; the argument value is never inspected.
 */
package com.privario.spapi.backlink

@Suppress("JoinDeclarationAndAssignment")
private object ReadyStateMapper : Function1<Boolean, BacklinkAudioSession.State> {
    override operator fun invoke(it: Boolean): BacklinkAudioSession.State = BacklinkAudioSession.State.Ready
}
