package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Whether the sound processor certificate is valid.
 */
data class TksDeviceCertificateResponse_1_0(
    @SerializedName("valid") val valid: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
