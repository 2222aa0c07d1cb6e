package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Requests a device control token with the given access mask, valid for ttl seconds.
 */
data class TksRequestTokenRequest_1_0(
    @SerializedName("accessMask") val accessMask: Long,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0,
    @SerializedName("ttl") val ttl: Long
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
