/*
 * Returns the microphone level adapter state's isEnabled flag; as a suspend operator, it must be
 * invoked from a coroutine.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState

internal class SyncAttributesMicrophoneEnabled {
    suspend operator fun invoke(state: MicrophoneLevelAdapterState): Boolean = state.isEnabled
}
