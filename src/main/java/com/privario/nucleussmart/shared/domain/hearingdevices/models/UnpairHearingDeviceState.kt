package com.privario.nucleussmart.shared.domain.hearingdevices.models

import com.privario.analytics.properties.SideProperty

/**
 * Sealed, so a when over these states must cover all four; only Completed carries data, which
 * feeds analytics once the process ends.
 */
sealed interface UnpairHearingDeviceState {
    data object Started: UnpairHearingDeviceState

    /**
     * An error state when bluetooth needs to be enabled before completing unpairing.
     */
    data object TurnOnBluetooth : UnpairHearingDeviceState

    /**
     * A state for when the HSC is ready to unpair.
     */
    data object ReadyToUnpair : UnpairHearingDeviceState

    /**
     * A terminal state when the process has ended. Provides the information needed for
     * analytics.
     *
     * @property numberOfStreamingDevices is the total number of streaming devices
     * @property unpairedSide is the side that will be unpaired as a [SideProperty]
     */
    data class Completed(
        val numberOfStreamingDevices: Int,
        val unpairedSide: SideProperty?
    ): UnpairHearingDeviceState
}
