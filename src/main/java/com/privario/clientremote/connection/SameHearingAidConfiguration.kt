/*
 * Compares two instrument states by hearing aid firmware version, model and brand only.
 */
package com.privario.clientremote.connection

import com.privario.lego.haapi.HaInstrumentState

internal object SameHearingAidConfiguration : (
    HaInstrumentState,
    HaInstrumentState
) -> Boolean {
    /**
     * Two states both lacking a hearing aid compare null to null on all three and so count as the
     * same.
     */
    override fun invoke(
        prev: HaInstrumentState,
        curr: HaInstrumentState
    ): Boolean = prev.hearingAid?.firmwareVersion ==
            curr.hearingAid?.firmwareVersion &&
            prev.hearingAid?.model ==
            curr.hearingAid?.model &&
            prev.hearingAid?.brand ==
            curr.hearingAid?.brand
}
