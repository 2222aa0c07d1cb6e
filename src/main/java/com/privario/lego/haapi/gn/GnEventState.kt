package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaDiscoverIdleStatus
import com.privario.lego.haapi.HaDiscoverState
import com.privario.lego.haapi.HaTrustedBondState

/**
 * Wrapper for state related to processing an event
 */
data class GnEventState(

    /**
     * Event that has occurred
     */
    val event: GnHearingApiEvent,

    /**
     * True when in detecting state
     */
    val detecting: Boolean,

    /**
     * Trusted bond state
     */
    val trustedBondState: HaTrustedBondState,

    /**
     * Discovery state
     */
    val discoverState: HaDiscoverState,

    /**
     * Whether or not discovery is idle.
     */
    val discoverIdleStatus: HaDiscoverIdleStatus
)
