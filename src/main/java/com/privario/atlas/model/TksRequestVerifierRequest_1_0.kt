package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sends the sound processor's keys of a key exchange and asks for the server verifier.
 */
data class TksRequestVerifierRequest_1_0(
    @SerializedName("spEphPubKey") val spEphPubKey: Ecc192PublicKey_1_0,
    @SerializedName("spPubKey") val spPubKey: Ecc192PublicKey_1_0,
    @SerializedName("spSerialNumber") val spSerialNumber: DeviceNumber_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
