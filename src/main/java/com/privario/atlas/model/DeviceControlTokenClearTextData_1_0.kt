/*
 * Holds a control token's clear fields. The access mask is a Long, so masks beyond Int range fit,
 * and the expiry stays a raw string.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The clear text part of a device control token.
 */
data class DeviceControlTokenClearTextData_1_0(
    @SerializedName("accessKeyGenerationCount") val accessKeyGenerationCount: Int,
    @SerializedName("accessMask") val accessMask: Long,
    @SerializedName("expiryTimestamp") val expiryTimestamp: String,
    @SerializedName("flags") val flags: Int,
    @SerializedName("reserved") val reserved: Int
) : Serializable {

    companion object {
        /**
         * This id must match when the object is deserialized.
         */
        private const val serialVersionUID = 5L
    }
}
