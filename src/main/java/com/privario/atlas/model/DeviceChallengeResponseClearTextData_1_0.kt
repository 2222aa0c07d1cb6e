package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The clear text part of a sound processor's answer to a device challenge.
 */
data class DeviceChallengeResponseClearTextData_1_0(
    @SerializedName("error") val error: Int,
    @SerializedName("flags") val flags: Short,
    @SerializedName("requestType") val requestType: Short,
    @SerializedName("reserved") val reserved: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
