/*
 * Holds what the server returns in a key exchange: its ephemeral public key, the verifier string,
 * issue and expiry timestamps, and a key generation count.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server verifier the sound processor checks. Timestamps are Atlas timestamps.
 */
data class TksServerVerifier_1_0(
    @SerializedName("accessKeyGenerationCount") val accessKeyGenerationCount: Int,
    @SerializedName("expiryTimestamp") val expiryTimestamp: String,
    @SerializedName("issueTimestamp") val issueTimestamp: String,
    @SerializedName("serverEphPubKey") val serverEphPubKey: Ecc192PublicKey_1_0,
    @SerializedName("serverVerifier") val serverVerifier: String
) : Serializable {

    companion object {
        /**
         * Java serialization checks this id.
         */
        private const val serialVersionUID = 5L
    }
}
