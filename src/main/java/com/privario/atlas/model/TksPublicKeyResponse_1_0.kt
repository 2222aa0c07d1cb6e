package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The key server's public key certificate, and whether a Diffie-Hellman key exchange
 * must be made.
 */
data class TksPublicKeyResponse_1_0(
    @SerializedName("forceDiffieHellman") val isForceDiffieHellman: Boolean,
    @SerializedName("tksPubKey") val tksPubKey: Ecc192ServerPublicKeyCert_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
