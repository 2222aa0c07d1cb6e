/*
 * Selects the microphone level state flow from its adapter as a singleton function object, passing
 * it through unchanged.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.flow.Flow

internal object MicrophoneLevelStateSelector : (MicrophoneLevelAdapter) -> Flow<MicrophoneLevelAdapterState> {
    override fun invoke(adapter: MicrophoneLevelAdapter): Flow<MicrophoneLevelAdapterState> = adapter.state
}
