/*
 * Stub settings port that always answers that background location is enabled, permission is
 * granted and location services are on.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FakeDeviceLocationSettingsPort: DeviceLocationSettingsPort {
    override fun getBackgroundLocationEnabled(): Boolean {
        return true
    }

    override fun getLocationPermissionGranted(): Boolean {
        return true
    }

    override fun observeLocationServicesEnabledState(): Flow<Boolean> {
        // Emits a single true and then completes.
        return flowOf(true)
    }
}
