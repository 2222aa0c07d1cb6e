package com.privario.nucleussmart.hearingaid.viewmodel

import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.sabretooth.model.BiPair

/**
 * Every state is a data class or data object, so equal states compare equal, and a StateFlow
 * holding them will not re-emit an unchanged state.
 */
sealed class ConnectState {

    /**
     * Syncing and Connecting carry no data, so one instance serves each emission.
     */
    data object Syncing : ConnectState()

    data object Connecting : ConnectState()

    /**
     * Represents the state when the devices need to be verified.
     */
    data class Verify(val devices: BiPair.Nullable<HearingDevice>) : ConnectState()

    /**
     * Represents the state when the connection has been successfully established.
     */
    data class Connected(
        val locus: HaScannedSystem.Locus?,
        val type: HearingAidType?
    ) : ConnectState()

    /**
     * Represents the state when PPT is required.
     */
    data class PptRequired(
        val type: HearingAidType,
        val isSwitchingOff: Boolean,
        val locus: HaScannedSystem.Locus,
    ) : ConnectState()

    /**
     * Represents a failure state with a specific reason.
     */
    data class Failed(
        val reason: ConnectFailedReason,
        val locus: HaScannedSystem.Locus?,
        val type: HearingAidType?,
    ) : ConnectState()
}
