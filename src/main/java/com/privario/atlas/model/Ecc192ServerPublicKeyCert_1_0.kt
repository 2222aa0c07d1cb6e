package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A server public key certificate as the sound processor reads it. Timestamps are Atlas
 * timestamps, binary values base64 strings.
 */
data class Ecc192ServerPublicKeyCert_1_0(
    @SerializedName("certType") val certType: Int,
    @SerializedName("expiryTimestamp") val expiryTimestamp: String,
    @SerializedName("flags") val flags: Int,
    @SerializedName("issueTimestamp") val issueTimestamp: String,
    @SerializedName("publicKey") val publicKey: Ecc192PublicKey_1_0,
    @SerializedName("reserved") val reserved: Int? = null,
    @SerializedName("signature") val signature: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
