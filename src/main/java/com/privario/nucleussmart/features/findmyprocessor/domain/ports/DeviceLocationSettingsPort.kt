package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import kotlinx.coroutines.flow.Flow

/**
 * Port that provides access to the device's permissions and settings around location access.
 */
interface DeviceLocationSettingsPort {

    /**
     * Returns whether the device's background location is enabled.
     * @return true if the device's background location is enabled, false otherwise
     */
    fun getBackgroundLocationEnabled(): Boolean

    /**
     * Returns whether the user has granted location permissions.
     * @return true if the user has granted location permissions, false otherwise
     */
    fun getLocationPermissionGranted(): Boolean

    /**
     * Returns a flow that emits the current state of location services on the device.
     * @return a flow that emits true if location services are enabled, false otherwise.
     */
    fun observeLocationServicesEnabledState(): Flow<Boolean>
}
