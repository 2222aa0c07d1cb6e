package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Instrument State model
 *
 * @property hearingAid the left hearing aid if present, otherwise the right one
 */
data class HaInstrumentState(
    @SerializedName(value = "leftHearingAid")
    val leftHearingAid: HaHearingAid? = null,

    @SerializedName(value = "rightHearingAid")
    val rightHearingAid: HaHearingAid? = null
) {
    /**
     * Left takes priority when both sides are set. This is a stored field, so Gson writes it out
     * too.
     */
    @SerializedName(value = "hearingAid")
    val hearingAid: HaHearingAid? = leftHearingAid ?: rightHearingAid
}
