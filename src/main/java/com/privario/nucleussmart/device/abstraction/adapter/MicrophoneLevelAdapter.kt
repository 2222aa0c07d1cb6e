package com.privario.nucleussmart.device.abstraction.adapter

import com.privario.nucleussmart.device.abstraction.model.Volume

import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import kotlinx.coroutines.flow.StateFlow

/**
 * A device exposes this through AbstractDevice.getAdapter when it supports microphone level
 * control.
 */
interface MicrophoneLevelAdapter : AbstractDeviceAdapter {

    /**
     * Gets the state of the adapter. When an observer first subscribes the flow will contain the
     * current state. All subsequent values will be the updated state.
     */
    val state: StateFlow<MicrophoneLevelAdapterState>

    suspend fun setLevel(level: Volume): Unit
}
