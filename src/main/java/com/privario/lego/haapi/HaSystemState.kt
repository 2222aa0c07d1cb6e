package com.privario.lego.haapi

data class HaSystemState(

    /**
     * True if a hearing aid has been paired.
     */
    val hasPaired: Boolean,

    /**
     * Discovery idle status.
     */
    val idleState: HaDiscoverIdleStatus,

    /**
     * Discovery progress.
     */
    val discoverProgress: Double,

    /**
     * Discovery state.
     */
    val discoverState: HaDiscoverState,

    val trustedBond: HaTrustedBondState,

    /**
     * The left hearing aid.
     */
    val leftHearingAid: HaHearingAid? = null,

    /**
     * The right hearing aid.
     */
    val rightHearingAid: HaHearingAid? = null,

    /**
     * All connected devices
     */
    val connected: List<HaHearingAid> = listOf()

) {
    companion object {
        /**
         * Starting value before any SDK report: no hearing aids, an empty connected list,
         * discovery Idle and the idle status NotIdle.
         */
        val Unknown = HaSystemState(
            hasPaired = false,
            idleState = HaDiscoverIdleStatus.NotIdle,
            discoverProgress = 0.0,
            discoverState = HaDiscoverState.Idle,
            trustedBond = HaTrustedBondState.None
        )
    }
}
