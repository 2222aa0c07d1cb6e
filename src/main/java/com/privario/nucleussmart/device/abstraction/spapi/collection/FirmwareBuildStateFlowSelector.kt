/*
 * Selects non-null firmware build values from a configuration adapter, packaged as a singleton
 * function object.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal object FirmwareBuildStateFlowSelector : (SpapiDeviceConfigurationAdapter) -> Flow<CoreFirmwareBuildVal> {
    /**
     * Nulls are filtered out, so collectors receive only build values that are set.
     */
    override fun invoke(state: SpapiDeviceConfigurationAdapter) = state.firmwareBuildStateFlow.filterNotNull()
}
