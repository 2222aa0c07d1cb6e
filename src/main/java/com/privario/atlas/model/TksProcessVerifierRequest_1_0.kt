package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sends the sound processor's verifier (base64) of a key exchange to Atlas.
 */
data class TksProcessVerifierRequest_1_0(
    @SerializedName("spEphPubKey") val spEphPubKey: Ecc192PublicKey_1_0,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0,
    @SerializedName("spVerifier") val spVerifier: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
