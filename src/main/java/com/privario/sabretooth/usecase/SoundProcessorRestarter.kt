package com.privario.sabretooth.usecase

import io.reactivex.Observable

/**
 * Restarts the connected sound processors when they need it (e.g. after a remote session left
 * them in another mode), and reports how the restart goes.
 */
interface SoundProcessorRestarter {

    /**
     * The state of the restart operation, each time it changes.
     */
    val operationStateObservable: Observable<OperationState>

    /**
     * The current state of the restart operation, or null before any.
     */
    val operationState: OperationState?

    /**
     * Reads the processors' modes and raises the need for a restart if one is not in its normal
     * mode.
     */
    fun checkIfRestartRequired()

    /**
     * Restarts the processors that need it.
     */
    fun restartSoundProcessors()
}
