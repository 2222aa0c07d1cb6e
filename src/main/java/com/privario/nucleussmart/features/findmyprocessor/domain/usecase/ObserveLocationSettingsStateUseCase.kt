/*
 * Turns the location services state, the permission checks and the stored background-denied flag
 * into one settings state. It is evaluated again whenever either observed source emits. The
 * permission and background checks are read synchronously inside the combine, so a change in them
 * alone produces no new state.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.usecase

import com.privario.nucleussmart.features.findmyprocessor.domain.models.DomainLocationSettingsState
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationSettingsPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asFlow

/**
 * Use case that emits the state of the location settings.
 */
class ObserveLocationSettingsStateUseCase @Inject constructor (
    private val deviceLocationSettingsPort: DeviceLocationSettingsPort,
    private val settingsPort: FindMyProcessorSettingsPort
) {

    /**
     * Invoke the use case.
     *
     * @return A Flow of DomainLocationSettingsState
     */
    operator fun invoke(): Flow<DomainLocationSettingsState> {
        // The Rx observable is converted to a flow, and combine waits for a first value from both
        // sources before it emits.
        return combine(
            deviceLocationSettingsPort.observeLocationServicesEnabledState(),
            settingsPort.observeBackgroundLocationPermissionsDenied().asFlow(),
        ) { enabled, backgroundLocationPermissionsDenied ->
            when {
                // Checks run in priority order, and the first failing one wins.
                !enabled -> DomainLocationSettingsState.LOCATION_SERVICES_DISABLED
                !deviceLocationSettingsPort.getLocationPermissionGranted() -> DomainLocationSettingsState.LOCATION_PERMISSION_DENIED
                // Background-disabled is reported only if the user is not recorded as having
                // denied it. For example, background off with the denied flag true falls through
                // to OK.
                !deviceLocationSettingsPort.getBackgroundLocationEnabled() && !backgroundLocationPermissionsDenied -> DomainLocationSettingsState.BACKGROUND_LOCATION_DISABLED
                else -> DomainLocationSettingsState.OK
            }
        }
    }
}
