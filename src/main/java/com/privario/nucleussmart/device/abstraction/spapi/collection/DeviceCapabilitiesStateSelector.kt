/*
 * Picks an adapter's capabilities state flow as a plain function value. It can be passed wherever
 * a mapping from adapter to flow fits.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import kotlinx.coroutines.flow.Flow

internal object DeviceCapabilitiesStateSelector : (SpapiDeviceConfigurationAdapter) -> Flow<Set<Int?>> {

    override fun invoke(adapter: SpapiDeviceConfigurationAdapter): Flow<Set<Int?>> {
        return adapter.deviceCapabilitiesStateFlow
    }
}
