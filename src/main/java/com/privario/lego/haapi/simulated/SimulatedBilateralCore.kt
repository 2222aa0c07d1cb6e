/*
 * Pairs two unilateral simulated cores and, when constructed, sets the first core's side to Left
 * and the second's to Right.
 */
package com.privario.lego.haapi.simulated

import com.privario.lego.haapi.HaSide

internal data class SimulatedBilateralCore(
    val left: SimulatedUnilateralCore,
    val right: SimulatedUnilateralCore
) : SimulatedHearingAidCore() {

    init {
        left.side = HaSide.Left
        right.side = HaSide.Right
    }
}
