package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server verifier of a key exchange.
 */
data class TksRequestVerifierResponse_1_0(
    @SerializedName("verifier") val verifier: TksServerVerifier_1_0
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
