/*
 * Works like TksRequestTokenRequest_1_0 but also carries the remote assist sessionId. The
 * accessMask and ttl are Longs and are sent as given.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Requests a device control token for a remote assist session.
 */
data class RemoteAssistTksRequestTokenRequest_1_1(
    @SerializedName("accessMask") val accessMask: Long,
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0,
    @SerializedName("ttl") val ttl: Long
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id when it reads the object.
         */
        private const val serialVersionUID = 5L
    }
}
