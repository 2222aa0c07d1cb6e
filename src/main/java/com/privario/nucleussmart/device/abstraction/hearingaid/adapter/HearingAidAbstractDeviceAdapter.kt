package com.privario.nucleussmart.device.abstraction.hearingaid.adapter

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import kotlinx.coroutines.flow.StateFlow

/**
 * Hearing aid specific abstract device adapter contract exposing whether the adapter is supported.
 */
interface HearingAidAbstractDeviceAdapter : AbstractDeviceAdapter {

    /**
     * State flow that emits whether this [AbstractDeviceAdapter] is supported by the hearing aid.
     */
    val isAdapterSupported: StateFlow<Boolean>
}
