package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether Atlas accepted the sound processor's verifier.
 */
data class TksProcessVerifierResponse_1_0(
    @SerializedName("ok") val isOk: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
