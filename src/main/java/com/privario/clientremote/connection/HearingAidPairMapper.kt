/*
 * Builds the left/right hearing aid pair from the instrument state, blanking each side where a
 * sound processor is paired.
 */
package com.privario.clientremote.connection

import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.model.BiPair

internal object HearingAidPairMapper : (
    Boolean,
    Boolean,
    HaInstrumentState
) -> BiPair.Nullable<HaHearingAid> {
    // No hearing aid is reported for a side where a sound processor is paired
    private fun getHearingAid(isSpPaired: Boolean, aid: HaHearingAid?): HaHearingAid? = if (isSpPaired) null else aid

    /**
     * Sides are handled independently: with only the left paired, the pair holds null and then the
     * state's right hearing aid.
     */
    override fun invoke(
        isLeftSpPaired: Boolean,
        isRightSpPaired: Boolean,
        haApiState: HaInstrumentState
    ): BiPair.Nullable<HaHearingAid> = BiPair.Nullable<HaHearingAid>(
        getHearingAid(isLeftSpPaired, haApiState.leftHearingAid),
        getHearingAid(isRightSpPaired, haApiState.rightHearingAid)
    )
}
