/*
 * Models one key in which kid and kty are required. The curve, exponent, modulus and coordinate
 * members default to null, so Kotlin callers may leave them out.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A JSON Web Key (RFC 7517). Only elliptic curve and RSA members are kept.
 */
data class JWK_1_0(
    @SerializedName("alg") val alg: String? = null,
    @SerializedName("crv") val crv: String? = null,
    @SerializedName("e") val e: String? = null,
    @SerializedName("kid") val kid: String,
    @SerializedName("kty") val kty: String,
    @SerializedName("n") val n: String? = null,
    @SerializedName("use") val use: String? = null,
    @SerializedName("x") val x: String? = null,
    @SerializedName("y") val y: String? = null
) : Serializable {

    companion object {
        /**
         * Java serialization compares this id when it reads the object.
         */
        private const val serialVersionUID = 5L
    }
}
