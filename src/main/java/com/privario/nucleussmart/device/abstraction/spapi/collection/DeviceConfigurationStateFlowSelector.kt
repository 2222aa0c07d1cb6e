/*
 * Selects the non-null device configuration values from a configuration adapter, packaged as a
 * singleton function object.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal object DeviceConfigurationStateFlowSelector : (SpapiDeviceConfigurationAdapter) -> Flow<DeviceConfigurationContainer> {
    /**
     * Null entries are dropped, so collectors only see configuration values that are set.
     */
    override fun invoke(state: SpapiDeviceConfigurationAdapter) = state.deviceConfigurationStateFlow.filterNotNull()
}
