package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An ECC P-192 public key; each coordinate is a base64 string.
 */
data class Ecc192PublicKey_1_0(
    @SerializedName("x") val x: String,
    @SerializedName("y") val y: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
