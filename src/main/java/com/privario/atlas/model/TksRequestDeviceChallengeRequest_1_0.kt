package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Asks for a device challenge (physical presence test) for a sound processor.
 */
data class TksRequestDeviceChallengeRequest_1_0(
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
