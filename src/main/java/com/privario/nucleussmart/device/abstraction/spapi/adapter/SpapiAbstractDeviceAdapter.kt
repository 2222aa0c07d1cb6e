package com.privario.nucleussmart.device.abstraction.spapi.adapter

import com.privario.nucleussmart.device.abstraction.adapter.AbstractDeviceAdapter
import kotlinx.coroutines.flow.StateFlow

/**
 * SPAPI-specific adapter interface for device abstraction.
 *
 * This interface extends the base [AbstractDeviceAdapter] contract with the
 * SPAPI-specific support state of the adapter.
 */
internal interface SpapiAbstractDeviceAdapter : AbstractDeviceAdapter {

    /**
     * Reflects the current support status for this specific adapter based on SPAPI capabilities.
     *
     * @return StateFlow representing the current support status for this adapter
     */
    public val isAdapterSupported: StateFlow<Boolean>
}
