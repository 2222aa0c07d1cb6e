/*
 * Declares one suspending call that takes a whole device configuration record.
 */
package com.privario.cds.deviceconfiguration

interface DeviceConfigurationRepository {

    suspend fun ensureDeviceConfiguration(deviceConfiguration: DeviceConfigurationData)
}
