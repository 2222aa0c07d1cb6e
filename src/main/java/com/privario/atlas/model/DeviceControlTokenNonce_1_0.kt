/*
 * Pairs an issue timestamp string with a Long randomiser, and equals compares both of them.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The nonce of a device control token.
 */
data class DeviceControlTokenNonce_1_0(
    @SerializedName("issueTimestamp") val issueTimestamp: String,
    @SerializedName("randomiser") val randomiser: Long
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id.
         */
        private const val serialVersionUID = 5L
    }
}
