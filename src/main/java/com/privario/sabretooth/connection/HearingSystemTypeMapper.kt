/*
 * Derives the client's hearing system type from a device configuration by turning the processor
 * settings' otherId values into a byte array for getHearingSystem.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.spapi.SpapiClient
import com.privario.spapi.util.getHearingSystem

internal object HearingSystemTypeMapper : (DeviceConfigurationContainer) -> SpapiClient.HearingSystemType {
    override fun invoke(deviceConfig: DeviceConfigurationContainer): SpapiClient.HearingSystemType {
        // Each element is truncated by toByte; a null otherId makes !! throw NullPointerException.
        return getHearingSystem(
            deviceConfig.processorSettings.otherId!!
                .get()
                .map { it.get().toByte() }
                .toByteArray()
        )
    }
}
