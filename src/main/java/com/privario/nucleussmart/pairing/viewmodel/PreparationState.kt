/*
 * Steps and outcomes of preparing for pairing, with a nested logout sub-flow that has its own
 * started, done and failed states.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.service.base.location.LocationSettingsRequireResolution

sealed class PreparationState {

    class LocationPermissionRequired : PreparationState()

    class LocationServiceEnableRequired(val resolution: LocationSettingsRequireResolution) : PreparationState()

    class NearbyPermissionRequired : PreparationState()

    class BluetoothEnableRequired : PreparationState()

    sealed class LogoutState : PreparationState() {
        class Started : LogoutState()

        class Done : LogoutState()

        class Failed(val error: PreparationError) : LogoutState()
    }

    class ReadyForPairing : PreparationState()

    class ManuallyDisableStreamingRequired(val laterality: Laterality) : PreparationState()

    class Failed(val error: PreparationError) : PreparationState()

    /**
     * Equality is by identity, so a freshly created instance of the same case differs from the
     * previous one and still counts as a new value in a StateFlow.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)
}
